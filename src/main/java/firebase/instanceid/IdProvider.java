/*
 * Deprecated contract for an object that supplies a non-null string id.
 */
package firebase.instanceid;

import androidx.annotation.NonNull;

@Deprecated
public interface IdProvider {
    @NonNull
    String getId();
}

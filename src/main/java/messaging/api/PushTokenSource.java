/*
 * Source of a push token, returned either as a Task or directly, with a hook to register a
 * FirebaseInstanceIdInternal.NewTokenListener. TokenCallback receives a token string.
 */
package messaging.api;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

public interface PushTokenSource {
    @NonNull
    Task<String> getTokenTask();
    String getToken();
    void setMessageListener(FirebaseInstanceIdInternal.NewTokenListener listener);

    public interface TokenCallback {
        void onToken(String token);
    }
}

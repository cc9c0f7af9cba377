/*
 * Marker annotation with no members, allowed on types and type uses, and kept at runtime so
 * reflection can find it.
 */
package app.data.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomSerializable {
}

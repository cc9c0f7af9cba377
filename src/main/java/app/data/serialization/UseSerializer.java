/*
 * Documented, runtime-retained annotation for types and type uses that names a KSerializer class
 * in with. If with is left unset, it holds the KSerializer interface itself.
 */
package app.data.serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlinx.serialization.KSerializer;

@Documented
@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface UseSerializer {
  Class<? extends KSerializer> with() default KSerializer.class;
}

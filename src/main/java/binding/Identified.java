/*
 * Runtime-retained annotation carrying an optional id, empty by default.
 */
package binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Identified {
    String id() default "";
}

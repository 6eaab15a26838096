/*
 * The value a preference getter returns while nothing is stored under its key.
 */
package de.alrador.esperandro.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Default {
    boolean ofBoolean() default false;

    String ofString() default "";

    int ofInt() default 0;
}

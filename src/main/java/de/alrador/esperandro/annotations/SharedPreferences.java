/*
 * Marks an interface as a preference file: its name and mode.
 */
package de.alrador.esperandro.annotations;

import de.alrador.esperandro.SharedPreferenceMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SharedPreferences {
    String name() default "";

    SharedPreferenceMode mode() default SharedPreferenceMode.PRIVATE;
}

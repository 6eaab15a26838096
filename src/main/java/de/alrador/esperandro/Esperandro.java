/*
 * Hands out the implementation of a preference interface: the class named after the interface
 * with "$$Impl" appended, built once with a Context and then cached.
 */
package de.alrador.esperandro;

import android.content.Context;

import de.alrador.esperandro.serialization.GsonSerializer;
import de.alrador.esperandro.serialization.Serializer;

import java.util.HashMap;
import java.util.Map;

public class Esperandro {

    private static final String SUFFIX = "$$Impl";

    private static final Map<Class<?>, Object> preferenceCache = new HashMap<>();

    private static final Serializer serializer = new GsonSerializer();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getPreferences(Class<T> preferenceClass, Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Object preferences = preferenceCache.get(preferenceClass);
        if (preferences == null) {
            try {
                Class<?> implClass = Class.forName(preferenceClass.getName() + SUFFIX, true, preferenceClass.getClassLoader());
                preferences = implClass.getConstructor(Context.class).newInstance(appContext);
            } catch (Exception e) {
                throw new RuntimeException("no implementation for " + preferenceClass.getName(), e);
            }
            preferenceCache.put(preferenceClass, preferences);
        }
        return (T) preferences;
    }

    public static Serializer getSerializer() {
        return serializer;
    }
}

/*
 * Stand-in for esperandro's Gson add-on (de.devland.esperandro:esperandro-gson-addon, not served by any
 * reachable repository). Esperandro loads this class by name as its default Serializer: JSON through Gson.
 */
package de.devland.esperandro.serialization;

import com.google.gson.Gson;

public class GsonSerializer implements Serializer {

    private final Gson gson = new Gson();

    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T deserialize(String serializedObject, Class<T> clazz) {
        return gson.fromJson(serializedObject, clazz);
    }
}

/*
 * Turns objects stored in preferences into strings and back.
 */
package de.alrador.esperandro.serialization;

public interface Serializer {

    String serialize(Object object);

    <T> T deserialize(String serializedObject, Class<T> clazz);
}

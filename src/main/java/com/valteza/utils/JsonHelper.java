package com.valteza.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON conversion of the protocol beans with Gson; keys are the beans' field names.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static String objectToString(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Returns null for an empty or malformed string instead of throwing.
     */
    public static <T> T strToObject(String str, Class<T> cls) {
        try {
            return gson.fromJson(str, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

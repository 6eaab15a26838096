/*
 * Parses JSON into a given class using one shared Gson instance.
 */
package com.valteza.ct.utils;

import com.google.gson.Gson;

public class GsonHelper {

    private static final Gson gson = new Gson();

    public static <T> T strToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}

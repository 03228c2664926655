package com.pelvorio.v5.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson reading for JsonConvert. Only the Type form: a Class<T> overload would be picked for a
 * Class<?> argument and its result could not be assigned to JsonConvert's T.
 */
public class Convert {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}

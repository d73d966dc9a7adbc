package com.calvaria.app.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 描述：json转换工具
 */
public class JsonUtils {

    private static Gson gson;

    /**
     * Builds one shared Gson lazily, taking the lock only while it is still unset.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * 描述：json转换成对象.
     *
     * @param <T>       the generic type
     * @param json      the json
     * @param classOfT  the class of t
     * @return the object
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Any failure, including malformed JSON, yields null instead of an exception. A null input
        // also gives null.
        T t = null;
        try {
            t = getGson().fromJson(json, classOfT);
        } catch (Throwable e) {
        }
        return t;
    }


    public static <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        try {
            t = getGson().fromJson(json, typeOfT);
        } catch (Throwable e) {
        }
        return t;
    }

    /**
     * 描述：对象转换成json.
     *
     * @param src the src
     * @return the string
     */
    public static String toJson(Object src) {
        // A serialization failure returns an empty string. This differs from the text "null" that
        // Gson writes for a null object.
        String s = "";
        try {
            s = getGson().toJson(src);
        } catch (Throwable e) {
        }
        return s;
    }


    public static String toJson(Object src, Type typeOfT) {
        String s = "";
        try {
            s = getGson().toJson(src, typeOfT);
        } catch (Throwable e) {
        }
        return s;
    }
}

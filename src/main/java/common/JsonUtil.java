/*
 * Parses a JSON array into a list whose elements Gson builds as the given class rather than as
 * generic maps.
 */
package common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}

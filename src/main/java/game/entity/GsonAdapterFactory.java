/*
 * Serializes every enum through one adapter per enum type, built on demand with a map from
 * lower-cased constant names to constants. Writing lowercases the constant's name, and reading
 * lowercases the JSON string before looking it up in that map.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes enum constants by their lower-case names and reads them back; other types are left to
 * the adapters Gson already has.
 */
public class GsonAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so Gson asks its
        // other factories.
        if (!rawType.isEnum()) {
            return null;
        }
        final Map<String, T> byName = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            // Locale.ROOT keeps lowercasing the same under every system locale. Two constants that
            // differ only in case share one key, and the later one in declaration order wins.
            byName.put(toLowerCase(constant), (T) constant);
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(toLowerCase(value));
                }
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // Reading ignores case: "North_East" finds NORTH_EAST. A name with no matching
                // constant yields null rather than an exception.
                return byName.get(in.nextString().toLowerCase(Locale.ROOT));
            }
        };
    }

    private static String toLowerCase(Object constant) {
        return ((Enum<?>) constant).name().toLowerCase(Locale.ROOT);
    }
}

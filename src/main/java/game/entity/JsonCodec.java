/*
 * Contract for turning a value of type T into fields of a JsonObject and reading it back with Gson
 * contexts.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public interface JsonCodec<T>
{
    T deserialize(JsonObject json, JsonDeserializationContext context);

    void serialize(JsonObject json, T state, JsonSerializationContext context);
}

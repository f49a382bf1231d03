/*
 * Pairs a type name with parsing a JsonObject into T.
 */
package game.entity;

import com.google.gson.JsonObject;

public interface TypedJsonReader<T> {
   String getType();

   T parse(JsonObject json);
}

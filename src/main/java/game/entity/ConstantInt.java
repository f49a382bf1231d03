/*
 * Integer provider that always returns the one value it was built with and reports the CONSTANT
 * type from getType. The nested adapter plugs into Gson: serialize writes the value as a bare JSON
 * number, and deserialize hands the element to read, which builds a new instance from
 * GsonHelper.getAsInt.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Random;

public final class ConstantInt implements IntProvider, RandomIntGenerator {
   static final ResourceLocation TYPE = CONSTANT;
   final int value;

   @Override
   public int sample(Random random) {
      // The Random is never touched, so sampling does not advance it.
      return this.value;
   }

   @Override
   public ResourceLocation getType() {
      return TYPE;
   }

   public static ConstantInt of(int value) {
      return new ConstantInt(value);
   }

   public ConstantInt(int value) {
      this.value = value;
   }

   public static class ConstantIntAdapter implements JsonDeserializer, JsonSerializer {
      /**
       * Reads the element itself, the bare number that write gives, as an integer.
       */
      public ConstantInt read(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return new ConstantInt(GsonHelper.getAsInt(element, "value"));
      }

      public JsonElement write(ConstantInt constantInt, Type type, JsonSerializationContext context) {
         return new JsonPrimitive(constantInt.value);
      }

      @Override
      public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
         // The cast is unchecked, so passing any object that is not a ConstantInt throws
         // ClassCastException.
         return this.write((ConstantInt)object, type, context);
      }

      @Override
      public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return this.read(element, type, context);
      }
   }
}

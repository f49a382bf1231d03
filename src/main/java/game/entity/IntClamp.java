/*
 * Integer operator that clamps to an optional minimum, maximum, both or neither. The constructor
 * picks one lambda from the bounds that are present, so applyAsInt does no null checks. The boxed
 * bounds are kept only so the JSON adapter can write them back.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.function.IntUnaryOperator;

public class IntClamp implements IntUnaryOperator {
   private final IntUnaryOperator operator;
   /**
    * Null means no upper bound; the adapter reads this when writing.
    */
   final Integer max;
   final Integer min;

   public static IntClamp range(int pMin, int pMax) {
      return new IntClamp(pMin, pMax);
   }

   IntClamp(Integer pMin, Integer pMax) {
      this.min = pMin;
      this.max = pMax;
      if (pMin == null) {
         if (pMax == null) {
            // With neither bound, a case reachable only through the adapter when the JSON has no
            // min and no max, values pass through unchanged.
            this.operator = (value) -> {
               return value;
            };
         } else {
            int i = pMax;
            // Only a maximum: atMost(5) maps 7 to 5 and leaves 3 unchanged.
            this.operator = (value) -> {
               return Math.min(i, value);
            };
         }
      } else {
         int j = pMin;
         if (pMax == null) {
            this.operator = (value) -> {
               return Math.max(j, value);
            };
         } else {
            int k = pMax;
            this.operator = (value) -> {
               // Both bounds: range(0, 10) maps -3 to 0, 15 to 10 and 4 to 4.
               return MathHelper.clamp(value, j, k);
            };
         }
      }

   }

   public static IntClamp atMost(int pMax) {
      return new IntClamp((Integer)null, pMax);
   }

   public int applyAsInt(int pOperand) {
      return this.operator.applyAsInt(pOperand);
   }

   public static IntClamp atLeast(int pMin) {
      return new IntClamp(pMin, (Integer)null);
   }

   /**
    * Gson adapter whose JSON form is an object with optional integer min and max keys. Absent keys
    * become null bounds, so writing and then reading gives back the same bounds.
    */
   public static class IntClampAdapter implements JsonDeserializer<IntClamp>, JsonSerializer<IntClamp> {
      public IntClamp readJson(JsonElement pJson, Type pType, JsonDeserializationContext pContext) throws JsonParseException {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(pJson, "value");
         Integer integer = jsonobject.has("min") ? GsonHelper.getAsInt(jsonobject, "min") : null;
         Integer integer1 = jsonobject.has("max") ? GsonHelper.getAsInt(jsonobject, "max") : null;
         return new IntClamp(integer, integer1);
      }

      public JsonElement writeJson(IntClamp pSrc, Type pTypeOfSrc, JsonSerializationContext pContext) {
         JsonObject jsonobject = new JsonObject();
         // Only non-null bounds are written, so a clamp with no bounds serialises as an empty
         // object.
         if (pSrc.max != null) {
            jsonobject.addProperty("max", pSrc.max);
         }

         if (pSrc.min != null) {
            jsonobject.addProperty("min", pSrc.min);
         }

         return jsonobject;
      }

      @Override
      public JsonElement serialize(IntClamp pSrc, Type pTypeOfSrc, JsonSerializationContext pContext) {
         return this.writeJson(pSrc, pTypeOfSrc, pContext);
      }

      @Override
      public IntClamp deserialize(JsonElement pJson, Type pType, JsonDeserializationContext pContext) throws JsonParseException {
         return this.readJson(pJson, pType, pContext);
      }
   }
}

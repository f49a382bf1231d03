/*
 * Holds a float interval with inclusive bounds that can be tested against ints, sampled as an int
 * or a float, and read from or written to JSON through Gson. A range whose min equals max is
 * written as a bare number, any other range as an object with min and max fields, and the
 * deserializer accepts both shapes.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Random;

public class FloatRange2 implements IntProvider, RandomIntGenerator {
    static final ResourceLocation TYPE = UNIFORM;
    final float min;
    final float max;

    /**
     * Makes a single-value range with min and max equal, the same shape the serializer writes as a
     * bare number.
     */
    public FloatRange2(float floatValue) {
        this.min = floatValue;
        this.max = floatValue;
    }

    @Override
    public int sample(Random density) {
        // Both bounds are floored before sampling, so min 1.7 and max 3.2 sample from between 1
        // and 3.
        return MathHelper.nextInt(density, MathHelper.floor(this.min), MathHelper.floor(this.max));
    }

    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    public FloatRange2(float startIn, float endIn) {
        this.min = startIn;
        this.max = endIn;
    }

    /**
     * Compares the int with the float bounds inclusively: for 1.5 to 2.5 only 2 passes, and for
     * 2.0 to 2.0 so does 2.
     */
    public boolean test(int value) {
        return value <= this.max && value >= this.min;
    }

    public boolean contains(int value) {
        return this.test(value);
    }

    public float getMin() {
        return this.min;
    }

    public float getMax() {
        return this.max;
    }

    public float randomFloat(Random rand) {
        return MathHelper.nextFloat(rand, this.min, this.max);
    }

    public static FloatRange2 of(float min, float max) {
        return new FloatRange2(min, max);
    }

    /**
     * Bridges Gson's untyped serialize and deserialize methods to the typed toJson and fromJson.
     */
    public static class Serializer implements JsonDeserializer, JsonSerializer {
        public JsonElement toJson(FloatRange2 baseConfiguredFeature, Type type, JsonSerializationContext jsonSerializationContext) {
            // Exact float equality selects the compact bare-number form.
            if (baseConfiguredFeature.min == baseConfiguredFeature.max) {
                return new JsonPrimitive(baseConfiguredFeature.min);
            }
            JsonObject jsonobject = new JsonObject();
            jsonobject.addProperty("min", baseConfiguredFeature.min);
            jsonobject.addProperty("max", baseConfiguredFeature.max);
            return jsonobject;
        }

        public FloatRange2 fromJson(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException {
            // A JSON number becomes a single-value range; anything else is read as an object with
            // min and max taken as floats.
            if (GsonHelper.isNumberValue(jsonElement)) {
                return new FloatRange2(GsonHelper.convertToFloat(jsonElement, "value"));
            }
            JsonObject jsonobject = GsonHelper.getAsJsonObject(jsonElement, "value");
            float a = GsonHelper.getAsFloat(jsonobject, "min");
            float b = GsonHelper.getAsFloat(jsonobject, "max");
            return new FloatRange2(a, b);
        }

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
            return this.toJson((FloatRange2) object, type, jsonSerializationContext);
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException {
            return this.fromJson(jsonElement, type, deserializationContext);
        }
    }
}

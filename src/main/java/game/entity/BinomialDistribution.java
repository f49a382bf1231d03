/*
 * Models a binomial random integer: sample runs count independent trials, each succeeding with
 * probability chance, and returns how many succeeded. The nested Serializer maps instances to and
 * from a JSON object with keys "n" (trial count) and "p" (success chance). The untyped Gson entry
 * points deserialize and serialize cast and forward to the typed fromJson and toJson.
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
import java.util.Random;

public final class BinomialDistribution implements RandomIntGenerator {
    final float chance;
    final int count;

    @Override
    public ResourceLocation getType() {
        return BINOMIAL;
    }

    /**
     * Factory with the same argument order as the constructor: count first, then chance.
     */
    public static BinomialDistribution of(int count, float chance) {
        return new BinomialDistribution(count, chance);
    }

    public BinomialDistribution(int n, float p) {
        this.count = n;
        this.chance = p;
    }

    @Override
    public int sample(Random random) {
        int successes = 0;

        for(int i = 0; i < this.count; ++i) {
            if (random.nextFloat() < this.chance) {
                ++successes;
            }
        }

        return successes;
    }

    public static class Serializer implements JsonDeserializer, JsonSerializer {
        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return this.fromJson(element, type, context);
        }

        /**
         * Writes the same "n" and "p" keys that fromJson reads, so the two round-trip.
         */
        public JsonElement toJson(BinomialDistribution distribution, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("n", distribution.count);
            json.addProperty("p", distribution.chance);
            return json;
        }

        @Override
        public JsonElement serialize(Object value, Type type, JsonSerializationContext context) {
            return this.toJson((BinomialDistribution)value, type, context);
        }

        public BinomialDistribution fromJson(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            // The element must be a JSON object, and fromJson reads both "n" and "p" from it.
            JsonObject json = GsonHelper.getAsJsonObject(element, "value");
            int count = GsonHelper.getAsInt(json, "n");
            float chance = GsonHelper.getAsFloat(json, "p");
            return new BinomialDistribution(count, chance);
        }
    }
}

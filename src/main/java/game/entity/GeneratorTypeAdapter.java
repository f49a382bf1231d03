/*
 * Converts RandomIntGenerator values to and from JSON through Gson contexts, using a type id in
 * the object to name the class. A plain primitive reads as ConstantInt, and an object with no type
 * reads as the UNIFORM kind.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.util.Map;

public class GeneratorTypeAdapter {
	/**
	 * Maps each type id to the class that deserialize hands to Gson; an id missing from this map
	 * is rejected.
	 */
	private static final Map<ResourceLocation, Class<? extends RandomIntGenerator>> TYPES = Maps.newHashMap();

	static {
		TYPES.put(RandomIntGenerator.UNIFORM, FloatRange2.class);
		TYPES.put(RandomIntGenerator.BINOMIAL, BinomialDistribution.class);
		TYPES.put(RandomIntGenerator.CONSTANT, ConstantInt.class);
	}

	public static JsonElement serialize(RandomIntGenerator numberProvider, JsonSerializationContext jsonSerializationContext) {
		JsonElement jsonElement = jsonSerializationContext.serialize(numberProvider);
		// The type id is added only when the serialized form is an object; a primitive result is
		// returned bare.
		if (jsonElement.isJsonObject()) {
			jsonElement.getAsJsonObject().addProperty("type", numberProvider.getType().toString());
		}
		return jsonElement;
	}

	public static RandomIntGenerator deserialize(JsonElement jsonElement, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		if (jsonElement.isJsonPrimitive()) {
			return jsonDeserializationContext.deserialize(jsonElement, ConstantInt.class);
		}
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		String string = GsonHelper.getAsString(jsonObject, "type", RandomIntGenerator.UNIFORM.toString());
		Class<? extends RandomIntGenerator> clazz = TYPES.get(new ResourceLocation(string));
		// An id that is not in TYPES gives null here and is reported as a JsonParseException
		// naming the string.
		if (clazz == null) {
			throw new JsonParseException("Unknown generator: " + string);
		}
		return jsonDeserializationContext.deserialize(jsonObject, clazz);
	}
}

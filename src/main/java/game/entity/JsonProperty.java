/*
 * Pairs a JSON key with a function that turns values into JSON elements. bind attaches one value,
 * and the resulting BoundValue later writes key and serialized value into a JsonObject.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

public class JsonProperty<T> {
	final Function<T, JsonElement> serializer;
	final String key;

	public JsonProperty<T>.BoundValue bind(T value) {
		return new BoundValue(value);
	}

	@Override
	public String toString() {
		return key;
	}

	public JsonProperty(String key, Function<T, JsonElement> serializer) {
		this.key = key;
		this.serializer = serializer;
	}

	public class BoundValue {
		private final T value;

		public void writeTo(JsonObject object) {
			// The serializer runs only when this is called, not when the value is bound.
			object.add(key, serializer.apply(value));
		}

		@Override
		public String toString() {
			return JsonProperty.this.key + "=" + value;
		}


		public BoundValue(T value) {
			this.value = value;
		}
	}
}

package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class PropertyBuilder implements Supplier {
	/**
	 * Linked map keeps insertion order, so JSON fields appear in the order properties were added.
	 */
	private final Map<JsonProperty<?>, JsonProperty<?>.BoundValue> entries = Maps.newLinkedHashMap();

	/**
	 * Converts a list of builders into json; a single builder becomes its own object.
	 *
	 * @param obj a list of property builder
	 * @return a json element to be created
	 */
	public static JsonElement toJson(List<PropertyBuilder> obj) {
		// A single builder gives a bare object rather than a one-element array. An empty list
		// gives an empty array.
		if (obj.size() == 1) {
			return obj.get(0).toJsonObject();
		}
		JsonArray jsonArray = new JsonArray();
		obj.forEach(propertyBuilder -> jsonArray.add(propertyBuilder.toJsonObject()));
		return jsonArray;
	}

	/**
	 * Writes the values of this builder into a json object.
	 *
	 * @return a created json object
	 */
	public JsonElement toJsonObject() {
		JsonObject jsonObject = new JsonObject();
		this.entries.values().forEach(boundValue -> boundValue.writeTo(jsonObject));
		return jsonObject;
	}

	public static PropertyBuilder create() {
		return new PropertyBuilder();
	}

	/**
	 * Puts a new property into the builder.
	 *
	 * @param property the property to be inserted
	 * @param state the value to be bound to the property
	 * @return this builder
	 * @throws IllegalStateException if the property already has a value
	 */
	public <T> PropertyBuilder with(JsonProperty<T> property, T state) {
		// put runs before the check, so on a duplicate the new value has already replaced the old
		// one when the exception is thrown.
		JsonProperty.BoundValue boundValue = this.entries.put(property, property.bind(state));
		if (boundValue != null) {
			throw new IllegalStateException("Replacing value of " + boundValue + " with " + state);
		}
		return this;
	}

	/**
	 * A method that puts both the old and the new one into a new one.
	 *
	 * @param builder the old builder
	 * @param builder2 the new builder
	 * @return an new builder that has both
	 */
	public static PropertyBuilder merge(PropertyBuilder builder, PropertyBuilder builder2) {
		PropertyBuilder merged = new PropertyBuilder();
		// On shared properties, entries of builder2 win without any duplicate check; neither input
		// is changed.
		merged.entries.putAll(builder.entries);
		merged.entries.putAll(builder2.entries);
		return merged;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return the property object
	 */
	@Override
	public Object get() {
		// Builds a fresh JsonObject on each call.
		return this.toJsonObject();
	}
}

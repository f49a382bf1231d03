/*
 * Builds a JSON object whose "multipart" array holds one entry per added part, in the order the
 * parts were added. Each part lists its variants under "apply", and conditional parts also write
 * their condition under "when". Before serializing, toJson passes the block's state container to
 * every part's applyTo, so each call repeats that step.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Supplier;

public class MultipartBuilder implements JsonSupplier {
	private final Block definition;
	private final List<MultipartBuilder.VariantPart> parts = Lists.newArrayList();

	public JsonElement toJson() {
		StateContainer<?, ?> statecontainer = this.definition.getStateDefinition();
		this.parts.forEach((part) -> {
			part.applyTo(statecontainer);
		});
		JsonArray jsonarray = new JsonArray();
		this.parts.stream().map(MultipartBuilder.VariantPart::toJson).forEach(jsonarray::add);
		JsonObject jsonobject = new JsonObject();
		jsonobject.add("multipart", jsonarray);
		return jsonobject;
	}

	public MultipartBuilder addWhen(Condition condition, PropertyBuilder variant) {
		return this.addConditionalPart(condition, ImmutableList.of(variant));
	}

	@Override
	public JsonElement get() {
		return this.toJson();
	}

	public static MultipartBuilder create(Block block) {
		return new MultipartBuilder(block);
	}

	/**
	 * ImmutableList.copyOf copies the array and, like ImmutableList.of in the single-variant
	 * adders, throws NullPointerException on a null variant.
	 */
	public MultipartBuilder addWhenMulti(Condition condition, PropertyBuilder... variants) {
		return this.addConditionalPart(condition, ImmutableList.copyOf(variants));
	}

	private MultipartBuilder(Block definition) {
		this.definition = definition;
	}

	/**
	 * The list is kept as given, not copied, so later changes to a mutable list show up in later
	 * toJson output.
	 */
	public MultipartBuilder addPart(List<PropertyBuilder> variants) {
		this.parts.add(new MultipartBuilder.VariantPart(variants));
		return this;
	}

	public MultipartBuilder addSinglePart(PropertyBuilder variant) {
		return this.addPart(ImmutableList.of(variant));
	}

	public MultipartBuilder addConditionalPart(Condition condition, List<PropertyBuilder> variants) {
		this.parts.add(new MultipartBuilder.ConditionalPart(condition, variants));
		return this;
	}

	@Override
	public Block getRegistryName() {
		return this.definition;
	}

	/** The condition of a part: its JSON under "when", and the check of it against the block's states. */
	public interface Condition extends Supplier<JsonElement> {
		void applyTo(StateContainer<?, ?> stateContainer);
	}

	static class ConditionalPart extends MultipartBuilder.VariantPart {
		private final Condition condition;

		/**
		 * toJson calls writeExtra before adding "apply", so "when" comes first in each conditional
		 * part's object.
		 */
		@Override
		public void writeExtra(JsonObject json) {
			json.add("when", this.condition.get());
		}

		@Override
		public void applyTo(StateContainer<?, ?> stateContainer) {
			this.condition.applyTo(stateContainer);
		}

		ConditionalPart(Condition condition, List<PropertyBuilder> variants) {
			super(variants);
			this.condition = condition;
		}
	}

	static class VariantPart implements Supplier {
		private final List<PropertyBuilder> variants;

		@Override
		public Object get() {
			return this.toJson();
		}

		/**
		 * Unconditional parts have nothing to apply or write, so these hooks are empty here and
		 * overridden in ConditionalPart.
		 */
		public void applyTo(StateContainer<?, ?> stateContainer) {
		}

		public void writeExtra(JsonObject json) {
		}
		
		VariantPart(List<PropertyBuilder> variants) {
			this.variants = variants;
		}

		public JsonElement toJson() {
			JsonObject jsonobject = new JsonObject();
			this.writeExtra(jsonobject);
			jsonobject.add("apply", PropertyBuilder.toJson(this.variants));
			return jsonobject;
		}
	}
}

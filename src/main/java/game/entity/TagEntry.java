/*
 * A loot entry drawn from an item tag. When the entry is expandable, expand first checks the
 * entry's conditions. It then offers one choice per item in the tag, and each choice yields a
 * single new stack of its item. When it is not expandable, the base expand is used, and
 * generateLoot yields one stack for every item in the tag at once. The serializer reads and writes
 * the tag's name and the expand flag as JSON.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.util.function.Consumer;

public class TagEntry extends WeightedFunctions {
	final ElementTag<Item> tag;
	final boolean expandable;

	@Override
	public MenuContainer getType() {
		return RuleTypes.TAG;
	}

	/**
	 * Returns false, offering no choices, when the conditions fail. The base expand is not
	 * consulted on this path.
	 */
	private boolean expandTag(LootContext context, Consumer<LootSource> choiceConsumer) {
		if (!this.matches(context)) {
			return false;
		} else {
			for (final Item item : this.tag.getValues()) {
				// Each anonymous choice captures its own item, so choices stay independent after
				// the loop.
				choiceConsumer.accept(new WeightedFunctions.ValueScaler() {
					@Override
					public void collectDrops(Consumer<ItemStack> stackConsumer, LootContext context) {
						stackConsumer.accept(new ItemStack(item));
					}
				});
			}

			return true;
		}
	}

	@Override
	public boolean expand(LootContext context, Consumer<LootSource> choiceConsumer) {
		return this.expandable ? this.expandTag(context, choiceConsumer) : super.expand(context, choiceConsumer);
	}

	/**
	 * Used when the entry is not expandable. It yields one stack per tag item, in the tag's value
	 * order, and an empty tag gives nothing.
	 */
	@Override
	public void generateLoot(Consumer<ItemStack> lootConsumer, LootContext context) {
		this.tag.getValues().forEach((item) -> {
			lootConsumer.accept(new ItemStack(item));
		});
	}

	TagEntry(ElementTag<Item> name, boolean expand, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
		super(weight, quality, conditions, functions);
		this.tag = name;
		this.expandable = expand;
	}

	/**
	 * The builder always sets expand to true. Only JSON can create a non-expanding entry.
	 */
	public static WeightedFunctions.Builder<?> builder(ElementTag<Item> name) {
		return create((weight, quality, conditions, functions) -> {
			return new TagEntry(name, true, weight, quality, conditions, functions);
		});
	}

	public static class TagEntrySerializer extends WeightedFunctions.Serializer {
		protected TagEntry createEntry(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
			ResourceLocation identifier = new ResourceLocation(JsonHelper.getAsString(json, "name"));
			ElementTag<Item> tagKey = RegistryHolder.getRegistry().<Item>getTagRegistry().getTag(identifier);
			// A name with no registered tag stops deserialization with a JsonParseException that
			// names the identifier.
			if (tagKey == null) {
				throw new JsonParseException("Can't find tag: " + identifier);
			} else {
				boolean bl = JsonHelper.getAsBoolean(json, "expand");
				return new TagEntry(tagKey, bl, weight, quality, conditions, functions);
			}
		}

		@Override
		protected WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
			return this.createEntry(json, context, weight, quality, conditions, functions);
		}

		/**
		 * Both base overloads cast to TagEntry and forward. Passing any other entry type throws
		 * ClassCastException.
		 */
		@Override
		public void serialize(JsonObject json, ConditionalGroup entry, JsonSerializationContext context) {
			this.serialize(json, (TagEntry) entry, context);
		}

		public void serialize(JsonObject json, TagEntry entry, JsonSerializationContext context) {
			super.serialize(json, entry, context);
			// The name is written back from the tag registry's key for the tag, so reading and
			// then writing round-trips through that registry.
			json.addProperty("name", RegistryHolder.getRegistry().<Item>getTagRegistry().getKey(entry.tag).toString());
			json.addProperty("expand", entry.expandable);
		}

		@Override
		public void serialize(JsonObject json, WeightedFunctions entry, JsonSerializationContext context) {
			this.serialize(json, (TagEntry) entry, context);
		}
	}
}

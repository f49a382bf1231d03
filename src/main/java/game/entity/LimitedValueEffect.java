/*
 * A loot function that grows a stack by a random amount scaled by the enchantment level of the
 * context's THIS_ENTITY, optionally capping the count. Both the Builder and the Serializer produce
 * it. A limit of 0 or below means no cap, and the serializer writes limit only when a cap exists,
 * so an uncapped function reads back with the default 0 and stays uncapped.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

public class LimitedValueEffect extends ConditionalFunction {
	final int limit;
	final FloatRange2 count;

	@Override
	public ItemStack applyFunction(ItemStack stack, LootContext context) {
		Entity entity = context.getParameter(LootContextParams.THIS_ENTITY);
		// Only an Entity2 has its level read; any other entity, or none, leaves the stack
		// unchanged.
		if (entity instanceof Entity2) {
			int level = EnchantmentHelper.getEnchantmentLevel((Entity2)entity);
			if (level == 0) {
				return stack;
			}

			// Example: level 3 and a random factor of 1.4 gives round(4.2) = 4 extra items.
			stack.grow(Math.round(level * this.count.randomFloat(context.getRandom())));
			// The cap is checked after growth, so with limit 5 a stack grown to 7 is set back to
			// 5.
			if (this.hasLimit() && stack.getCount() > this.limit) {
				stack.setCount(this.limit);
			}
		}

		return stack;
	}

	LimitedValueEffect(LootCondition[] conditions, FloatRange2 count, int limit) {
		super(conditions);
		this.count = count;
		this.limit = limit;
	}

	@Override
	public ContainerWrapper getResult() {
		return LootItemFunctions.LOOTING_ENCHANT;
	}

	boolean hasLimit() {
		return this.limit > 0;
	}

	@Override
	public Set<ParameterHolder<?>> getReferencedContextParams() {
		return ImmutableSet.of(LootContextParams.THIS_ENTITY);
	}

	public static Builder builder(FloatRange2 count) {
		return new Builder(count);
	}

	public static class Builder extends ConditionalFunction.Builder {
		private final FloatRange2 count;
		/**
		 * Stays 0, meaning uncapped, unless setLimit is called.
		 */
		private int limit = 0;

		public Builder(FloatRange2 count) {
			this.count = count;
		}

		@Override
		protected ConditionalFunction.Builder self() {
			return this.thisBuilder();
		}

		protected Builder thisBuilder() {
			return this;
		}

		@Override
		public CombinableBiFunction create() {
			return new LimitedValueEffect(this.buildConditions(), this.count, this.limit);
		}

		public Builder setLimit(int limit) {
			this.limit = limit;
			return this;
		}
	}

	public static class Serializer extends ConditionalFunction.Serializer {
		@Override
		public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
			// Routes to the typed overload; an argument of any other class fails the cast.
			this.serialize(json, (LimitedValueEffect)function, context);
		}

		public LimitedValueEffect read(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
			// A missing "limit" reads as 0, which means no cap.
			int limit = GsonHelper.getAsInt(json, "limit", 0);
			return new LimitedValueEffect(conditions, GsonHelper.getAsObject(json, "count", context, FloatRange2.class), limit);
		}

		@Override
		public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
			return this.read(json, context, conditions);
		}

		@Override
		public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
			this.serialize(json, (LimitedValueEffect)function, context);
		}

		public void serialize(JsonObject json, LimitedValueEffect function, JsonSerializationContext context) {
			super.serialize(json, function, context);
			json.add("count", context.serialize(function.count));
			if (function.hasLimit()) {
				json.add("limit", context.serialize(function.limit));
			}

		}
	}
}

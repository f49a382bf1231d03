/*
 * A loot function that replaces a stack's count with whatever its IntClamp returns for the current
 * count, and hands back that same stack. The nested Serializer writes the base condition data and
 * then the clamp under "limit". Reading that key back rebuilds the function with the given
 * conditions.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public class LimitCountFunction extends ConditionalFunction {
	
	final IntClamp limiter;

	LimitCountFunction(LootCondition[] conditions, IntClamp range) {
		super(conditions);
		this.limiter = range;
	}

	@Override
	public ContainerWrapper getResult() {
		return LootItemFunctions.LIMIT_COUNT;
	}

	@Override
	public ItemStack applyFunction(ItemStack item, LootContext loot) {
		int i = item.getCount();
		item.setCount(this.limiter.applyAsInt(i));
		return item;
	}
	
	/**
	 * Wraps the constructor in a lambda from conditions to function, so the base builder can
	 * supply the conditions later.
	 */
	public static ConditionalFunction.Builder<?> builder(IntClamp clamper) {
		return builder(conditions -> new LimitCountFunction(conditions, clamper));
	}
	
	public static class Serializer extends ConditionalFunction.Serializer {

		@Override
		public void serialize(JsonObject json, ConditionalFunction value, JsonSerializationContext ctx) {
			this.serializeLimit(json, (LimitCountFunction)value, ctx);
		}

		public LimitCountFunction deserializeLimit(JsonObject json, JsonDeserializationContext ctx, LootCondition[] conditions) {
			IntClamp range = GsonHelper.getAsObject(json, "limit", ctx, IntClamp.class);
			return new LimitCountFunction(conditions, range);
		}

		public void serializeLimit(JsonObject json, LimitCountFunction value, JsonSerializationContext ctx) {
			super.serialize(json, value, ctx);
			json.add("limit", ctx.serialize(value.limiter));
		}

		@Override
		public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext ctx, LootCondition[] conditions) {
			return this.deserializeLimit(json, ctx, conditions);
		}

	}
}

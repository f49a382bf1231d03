/*
 * Criterion trigger fired when an item is used on a block. trigger reads the block state at the
 * position and lets each listener's Conditions test the location and the item. Conditions are
 * built from the "location" and "item" JSON keys in parseInstance, which createInstance delegates
 * to, and serialize writes them back under the same keys.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

public class ItemUsedOnBlockTrigger extends AbstractCriterionTrigger<ItemUsedOnBlockTrigger.Conditions> {
	static final ResourceLocation TRIGGER_ID = new ResourceLocation("item_used_on_block");

	public void trigger(ServerPlayer player, BlockPos pos, ItemStack item) {
		// The state is read once, before any listener runs, and every listener gets that same
		// value.
		BlockStateImpl blockstate = player.getLevel().getBlockState(pos);
		this.triggerListeners(player, (listener) -> {
			return listener.matches(blockstate, player.getLevel(), pos, item);
		});
	}

	public ItemUsedOnBlockTrigger.Conditions parseInstance(JsonObject json, PredicateArray entityPredicate, AdvancementCriteria predicate) {
		LocationPredicate locationpredicate = LocationPredicate.fromJson(json.get("location"));
		ItemPredicate itempredicate = ItemPredicate.fromJson(json.get("item"));
		return new ItemUsedOnBlockTrigger.Conditions(entityPredicate, locationpredicate, itempredicate);
	}

	@Override
	public ItemUsedOnBlockTrigger.Conditions createInstance(JsonObject json, PredicateArray entityPredicate, AdvancementCriteria predicate) {
		return this.parseInstance(json, entityPredicate, predicate);
	}

	@Override
	public ResourceLocation getId() {
		return TRIGGER_ID;
	}

	public static class Conditions extends AbstractCriterionInstance {
		private final LocationPredicate location;
		private final ItemPredicate item;

		public Conditions(PredicateArray entityPredicate, LocationPredicate location, ItemPredicate item) {
			super(ItemUsedOnBlockTrigger.TRIGGER_ID, entityPredicate);
			this.location = location;
			this.item = item;
		}

		@Override
		public JsonObject serialize(JsonSerializationContext2 conditions) {
			JsonObject jsonobject = super.serialize(conditions);
			// These keys must match the ones parseInstance reads, or saved conditions will not
			// load back the same.
			jsonobject.add("location", this.location.toJson());
			jsonobject.add("item", this.item.toJson());
			return jsonobject;
		}

		public boolean matches(BlockStateImpl state, ServerWorld world, BlockPos pos, ItemStack item) {
			// The location is tested at the block's centre: pos (3, 64, -2) is checked as (3.5,
			// 64.5, -1.5).
			if (!this.location.matches(world, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D)) {
				return false;
			} else {
				// The item is tested only after the location passes.
				return this.item.matches(item);
			}
		}

		public static ItemUsedOnBlockTrigger.Conditions create(LocationPredicate.Builder location, ItemPredicate.Builder item) {
			// Built with PredicateArray.EMPTY as the entity part.
			return new ItemUsedOnBlockTrigger.Conditions(PredicateArray.EMPTY, location.build(), item.build());
		}
	}
}

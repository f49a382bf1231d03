/*
 * Advancement trigger registered under the id "villager_trade". Parsing an instance reads entity
 * predicates from the JSON key "villager" and an item predicate from the key "item". trigger
 * builds one loot context from the player and the villager, and then notifies the listeners using
 * a test that checks the villager predicate against that context and the item predicate against
 * the traded stack. serialize writes both predicates back under the same keys.
 */
package game.entity;

import com.google.gson.JsonObject;

public class VillagerTradeTrigger extends AbstractCriterionTrigger<VillagerTradeTrigger.Instance> {
	static final ResourceLocation ID = new ResourceLocation("villager_trade");

	@Override
	public ResourceLocation getId() {
		return ID;
	}

	@Override
	public VillagerTradeTrigger.Instance createInstance(final JsonObject json, final EntityPredicate.PredicateArray array, final AdvancementCriteria criteria) {
		return parseInstance(json, array, criteria);
	}

	public VillagerTradeTrigger.Instance parseInstance(final JsonObject object, final EntityPredicate.PredicateArray array, final AdvancementCriteria lootContext) {
		// Reads the "villager" key, parsing it with the supplied criteria.
		final EntityPredicate.PredicateArray playerpredicate = EntityPredicate.PredicateArray.fromJsonProperty(object, "villager", lootContext);
		final ItemPredicate itempredicate = ItemPredicate.fromJson(object.get("item"));
		return new VillagerTradeTrigger.Instance(array, playerpredicate, itempredicate);
	}

	public void trigger(final Animal player, final AbstractTrader villager, final ItemStack stack) {
		// Built once per trade and shared by every listener's check, so all instances test the
		// same player and villager pair.
		final LootContext context = EntityPredicate.createTargetTask(player, villager);
		// The lambda is the test handed to triggerListeners; each instance is checked against this
		// context and stack.
		triggerListeners(player, (instance) -> instance.matches(context, stack));
	}

	public static class Instance extends AbstractCriterionInstance {
		private final ItemPredicate itemPredicate;
		private final EntityPredicate.PredicateArray villagerPredicate;

		public Instance(final EntityPredicate.PredicateArray array, final EntityPredicate.PredicateArray playerpredicate, final ItemPredicate itempredicate) {
			super(VillagerTradeTrigger.ID, array);
			villagerPredicate = playerpredicate;
			itemPredicate = itempredicate;
		}

		public static VillagerTradeTrigger.Instance defaultInstance() {
			// Uses EMPTY for both predicate arrays and ItemPredicate.ANY for the item.
			return new VillagerTradeTrigger.Instance(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY, ItemPredicate.ANY);
		}

		public boolean matches(final LootContext context, final ItemStack stack) {
			// Behaves like &&: the item predicate is only tested when the villager predicate
			// passes.
			return villagerPredicate.test(context) ? itemPredicate.matches(stack) : false;
		}

		@Override
		public JsonObject serialize(final JsonSerializationContext2 context) {
			// Starts from the base class's JSON and adds "item" and "villager", the keys
			// parseInstance reads.
			final JsonObject jsonobject = super.serialize(context);
			jsonobject.add("item", itemPredicate.toJson());
			jsonobject.add("villager", villagerPredicate.toJson(context));
			return jsonobject;
		}
	}
}

/*
 * Advancement criterion with the id "summoned_entity" that tests a player and an entity against
 * each instance's entity predicate. createInstance reads that predicate from the JSON "entity"
 * field. trigger builds a LootContext and asks triggerListeners to test each instance against it.
 * serialize writes the predicate back under the same "entity" key, so parsed and serialized forms
 * use one layout.
 */
package game.entity;

import com.google.gson.JsonObject;

public class SummonedEntityTrigger extends AbstractCriterionTrigger<SummonedEntityTrigger.Instance> {
	static final ResourceLocation TRIGGER_ID = new ResourceLocation("summoned_entity");

	@Override
	public ResourceLocation getId() {
		return TRIGGER_ID;
	}

	@Override
	public SummonedEntityTrigger.Instance createInstance(JsonObject json, EntityPredicate.PredicateArray entityPredicate,
			AdvancementCriteria conditionsParser) {
		return this.parseInstance(json, entityPredicate, conditionsParser);
	}

	public SummonedEntityTrigger.Instance parseInstance(JsonObject json,
			EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria conditionsParser) {
		// A missing or empty "entity" field is handled by fromJsonProperty. The player predicate
		// is passed through unchanged.
		EntityPredicate.PredicateArray entityPredicate = EntityPredicate.PredicateArray.fromJsonProperty(
				json, "entity", conditionsParser);
		return new SummonedEntityTrigger.Instance(playerPredicate, entityPredicate);
	}

	public void trigger(Animal player, Entity entity) {
		// Built once per trigger call and shared by every instance tested.
		LootContext lootcontext = EntityPredicate.createTargetTask(player, entity);
		this.triggerListeners(player,
				(instance) -> instance.matches(lootcontext));
	}

	public static class Instance extends AbstractCriterionInstance {
		private final EntityPredicate.PredicateArray entityPredicate;

		public Instance(EntityPredicate.PredicateArray playerPredicate,
				EntityPredicate.PredicateArray entityPredicate) {
			super(SummonedEntityTrigger.TRIGGER_ID, playerPredicate);
			this.entityPredicate = entityPredicate;
		}

		public static SummonedEntityTrigger.Instance create(EntityPredicate.Builder builder) {
			// Instances built this way carry an EMPTY player predicate, so only the entity
			// condition constrains them.
			return new SummonedEntityTrigger.Instance(EntityPredicate.PredicateArray.EMPTY,
					EntityPredicate.PredicateArray.wrap(builder.build()));
		}

		public boolean matches(LootContext context) {
			// Tests only the entity predicate against the shared context.
			return this.entityPredicate.test(context);
		}

		@Override
		public JsonObject serialize(JsonSerializationContext2 context) {
			// Extends the base JSON with the "entity" field, which is the key parseInstance reads.
			JsonObject jsonobject = super.serialize(context);
			jsonobject.add("entity", this.entityPredicate.toJson(context));
			return jsonobject;
		}
	}
}

/*
 * Advancement criterion trigger with id "player_hurt_entity" for a player hurting an entity.
 * Instances are read from the JSON "damage" and "entity" fields and serialized back under the same
 * keys. trigger builds one loot context for the hurt entity and hands triggerListeners a test that
 * passes only for instances whose damage predicate and entity predicate both match.
 */
package game.entity;

import com.google.gson.JsonObject;

public class PlayerHurtEntityTrigger extends AbstractCriterionTrigger<PlayerHurtEntityTrigger.Instance> {
   static final ResourceLocation TRIGGER_ID = new ResourceLocation("player_hurt_entity");

   @Override
   public ResourceLocation getId() {
      return TRIGGER_ID;
   }

   @Override
   public PlayerHurtEntityTrigger.Instance createInstance(JsonObject json, EntityPredicate.PredicateArray conditions, AdvancementCriteria parser) {
      return this.deserializeTrigger(json, conditions, parser);
   }

   public PlayerHurtEntityTrigger.Instance deserializeTrigger(JsonObject json, EntityPredicate.PredicateArray conditions, AdvancementCriteria parser) {
      DamagePredicate damage = DamagePredicate.deserialize(json.get("damage"));
      EntityPredicate.PredicateArray entityPredicate = EntityPredicate.PredicateArray.fromJsonProperty(json, "entity", parser);
      return new PlayerHurtEntityTrigger.Instance(conditions, damage, entityPredicate);
   }

   public void trigger(Animal player, Entity entity, DamageSource source, float dealt, float taken, boolean blocked) {
      // Built once per call and shared by every instance's test.
      LootContext context = EntityPredicate.createTargetTask(player, entity);
      this.triggerListeners(player, (instance) -> {
         return instance.test(player, context, source, dealt, taken, blocked);
      });
   }

   public static class Instance extends AbstractCriterionInstance {
      private final DamagePredicate damagePredicate;
      private final EntityPredicate.PredicateArray entityPredicate;

      public static PlayerHurtEntityTrigger.Instance forDamage(DamagePredicate.Builder builder) {
         // Uses PredicateArray.EMPTY for both the conditions and the entity, leaving only the
         // damage check set.
         return new PlayerHurtEntityTrigger.Instance(EntityPredicate.PredicateArray.EMPTY, builder.build(), EntityPredicate.PredicateArray.EMPTY);
      }

      public Instance(EntityPredicate.PredicateArray conditions, DamagePredicate damagePredicate, EntityPredicate.PredicateArray entityPredicate) {
         super(PlayerHurtEntityTrigger.TRIGGER_ID, conditions);
         this.damagePredicate = damagePredicate;
         this.entityPredicate = entityPredicate;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         // Base fields first, then the same two keys that deserializeTrigger reads.
         JsonObject json = super.serialize(context);
         json.add("damage", this.damagePredicate.serialize());
         json.add("entity", this.entityPredicate.toJson(context));
         return json;
      }

      public boolean test(Animal player, LootContext context, DamageSource source, float dealt, float taken, boolean blocked) {
         // Damage is checked first; the entity predicate is evaluated only when it matches.
         if (!this.damagePredicate.test(player, source, dealt, taken, blocked)) {
            return false;
         } else {
            return this.entityPredicate.test(context);
         }
      }
   }
}

/*
 * An advancement trigger for a player using an item on an entity. createInstance builds an
 * Instance from JSON, and trigger runs each listening instance against the held stack and a loot
 * context made from the player and entity. serialize writes the same two keys back.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

/**
 * Criteria for a player using an item on an entity: the item in hand, and the entity.
 */
public class PlayerInteractedWithEntityTrigger extends AbstractCriterionTrigger<PlayerInteractedWithEntityTrigger.Instance> {
   static final ResourceLocation ID = new ResourceLocation("player_interacted_with_entity");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   @Override
   protected PlayerInteractedWithEntityTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      // A missing "item" key is passed to ItemPredicate.fromJson as null, and the entity predicate
      // is read from the "entity" property with the criteria context.
      return new PlayerInteractedWithEntityTrigger.Instance(playerPredicate, ItemPredicate.fromJson(json.get("item")), PredicateArray.fromJsonProperty(json, "entity", context));
   }

   public void trigger(ServerPlayer player, ItemStack stack, Entity entity) {
      // The context is built once per call and shared by every listening instance.
      LootContext context = EntityPredicate.createTargetTask(player, entity);
      // Only instances whose matches returns true count for this player.
      this.triggerListeners(player, (instance) -> instance.matches(stack, context));
   }

   public static class Instance extends AbstractCriterionInstance {
      private final ItemPredicate item;
      private final PredicateArray entity;

      public Instance(PredicateArray playerPredicate, ItemPredicate item, PredicateArray entity) {
         super(PlayerInteractedWithEntityTrigger.ID, playerPredicate);
         this.item = item;
         this.entity = entity;
      }

      public boolean matches(ItemStack stack, LootContext context) {
         // The item is tested first, and when it fails the entity predicate is not evaluated.
         return this.item.matches(stack) && this.entity.test(context);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         // The superclass fields are written first, then "item" and "entity", the same keys
         // createInstance reads.
         JsonObject json = super.serialize(context);
         json.add("item", this.item.toJson());
         json.add("entity", this.entity.toJson(context));
         return json;
      }
   }
}

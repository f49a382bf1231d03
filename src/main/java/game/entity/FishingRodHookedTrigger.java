/*
 * Advancement trigger for a fishing catch: deserializeInstance reads the rod, entity and item
 * predicates from JSON, and serialize writes them back under the same keys. trigger builds a loot
 * context whose target is the hooked entity, or the bobber when nothing is hooked. It then passes
 * the rod, that context and the caught items to the listeners' Instance.matches.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.util.Collection;

public class FishingRodHookedTrigger extends AbstractCriterionTrigger<FishingRodHookedTrigger.Instance> {
   static final ResourceLocation ID = new ResourceLocation("fishing_rod_hooked");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   public FishingRodHookedTrigger.Instance deserializeInstance(JsonObject json, EntityPredicate.PredicateArray player, AdvancementCriteria context) {
      ItemPredicate itempredicate = ItemPredicate.fromJson(json.get("rod"));
      EntityPredicate.PredicateArray entityPredicate = EntityPredicate.PredicateArray.fromJsonProperty(json, "entity", context);
      ItemPredicate itempredicate1 = ItemPredicate.fromJson(json.get("item"));
      // The arguments follow the constructor order: player, rod, entity, item.
      return new FishingRodHookedTrigger.Instance(player, itempredicate, entityPredicate, itempredicate1);
   }

   @Override
   public FishingRodHookedTrigger.Instance createInstance(JsonObject json, EntityPredicate.PredicateArray player, AdvancementCriteria context) {
      return this.deserializeInstance(json, player, context);
   }

   public void trigger(Animal player, ItemStack rod, FishingBobberEntity bobber, Collection<ItemStack> items) {
      LootContext lootcontext = EntityPredicate.createTargetTask(player, bobber.getHookedEntity() != null ? bobber.getHookedEntity() : bobber);
      this.triggerListeners(player, (instance) -> {
         return instance.matches(rod, lootcontext, items);
      });
   }

   public static class Instance extends AbstractCriterionInstance {
      private final ItemPredicate itemPredicate;
      private final EntityPredicate.PredicateArray entityPredicate;
      private final ItemPredicate rodPredicate;

      /**
       * Checks run in the order rod, entity, item. The item step is skipped when the predicate is
       * ItemPredicate.ANY; otherwise it passes if the context's THIS_ENTITY is an ItemEntity whose
       * item matches, or if any caught stack matches.
       */
      public boolean matches(ItemStack rod, LootContext context, Collection<ItemStack> items) {
         if (!this.rodPredicate.matches(rod)) {
            return false;
         } else if (!this.entityPredicate.test(context)) {
            return false;
         } else if (this.itemPredicate != ItemPredicate.ANY) {
            boolean flag = false;
            Entity entity = context.getParam(LootContextParams.THIS_ENTITY);
            if (entity instanceof ItemEntity) {
               ItemEntity itementity = (ItemEntity)entity;
               if (this.itemPredicate.matches(itementity.getItem())) {
                  flag = true;
               }
            }

            // The loop runs even when the entity check has already set flag, and stops at the
            // first caught stack that matches.
            for(ItemStack itemstack : items) {
               if (this.itemPredicate.matches(itemstack)) {
                  flag = true;
                  break;
               }
            }

            return flag;
         } else {
            return true;
         }
      }

      public static FishingRodHookedTrigger.Instance create(ItemPredicate rod, EntityPredicate entity, ItemPredicate item) {
         // Factory for use from code: the player condition is PredicateArray.EMPTY and the single
         // entity predicate is wrapped into a PredicateArray.
         return new FishingRodHookedTrigger.Instance(EntityPredicate.PredicateArray.EMPTY, rod, EntityPredicate.PredicateArray.wrap(entity), item);
      }

      public Instance(EntityPredicate.PredicateArray player, ItemPredicate rodPredicate, EntityPredicate.PredicateArray entityPredicate, ItemPredicate itemPredicate) {
         super(FishingRodHookedTrigger.ID, player);
         this.rodPredicate = rodPredicate;
         this.entityPredicate = entityPredicate;
         this.itemPredicate = itemPredicate;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject jsonobject = super.serialize(context);
         jsonobject.add("rod", this.rodPredicate.serialize());
         jsonobject.add("entity", this.entityPredicate.toJson(context));
         jsonobject.add("item", this.itemPredicate.serialize());
         return jsonobject;
      }
   }
}

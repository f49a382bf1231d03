/*
 * Advancement criterion for consumed items. Criterion JSON becomes a ConsumeItemInstance holding
 * an ItemPredicate read from the "item" key. trigger passes triggerListeners a test that matches
 * the consumed stack against each instance's predicate, and serialize writes the predicate back
 * under the same key.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

public class ConsumeItemTrigger extends AbstractCriterionTrigger<ConsumeItemTrigger.ConsumeItemInstance> {
   static final ResourceLocation ID = new ResourceLocation("consume_item");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   public ConsumeItemTrigger.ConsumeItemInstance deserializeTrigger(JsonObject object, PredicateArray predicates, AdvancementCriteria criteria) {
      // A missing "item" key is handed to ItemPredicate.fromJson as null.
      ItemPredicate item = ItemPredicate.fromJson(object.get("item"));
      return new ConsumeItemTrigger.ConsumeItemInstance(predicates, item);
   }

   /** Advancements are judged on the server, where every player is a ServerPlayer. */
   public void trigger(Animal player, ItemStack stack) {
      this.trigger((ServerPlayer) player, stack);
   }

   public void trigger(ServerPlayer player, ItemStack stack) {
      this.triggerListeners(player, (instance) -> {
         return instance.matches(stack);
      });
   }

   @Override
   public ConsumeItemTrigger.ConsumeItemInstance createInstance(JsonObject object, PredicateArray predicates, AdvancementCriteria criteria) {
      // Both creation paths go through deserializeTrigger, so changes to parsing belong there.
      return this.deserializeTrigger(object, predicates, criteria);
   }

   public static class ConsumeItemInstance extends AbstractCriterionInstance {
      private final ItemPredicate item;

      public ConsumeItemInstance(PredicateArray predicates, ItemPredicate item) {
         super(ConsumeItemTrigger.ID, predicates);
         this.item = item;
      }

      /**
       * Matches any consumed item, with no player conditions.
       */
      public static ConsumeItemTrigger.ConsumeItemInstance any() {
         return new ConsumeItemTrigger.ConsumeItemInstance(PredicateArray.EMPTY, ItemPredicate.ANY);
      }

      public static ConsumeItemTrigger.ConsumeItemInstance create(ItemLike item) {
         // Predicate that checks only the item's properties: no tag, unbounded number ranges, no
         // enchantment or component conditions and any NBT.
         return new ConsumeItemTrigger.ConsumeItemInstance(PredicateArray.EMPTY, new ItemPredicate((TagKey)null, item.getProperties(), NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, EnchantmentPredicate.NONE, EnchantmentPredicate.NONE, (ComponentList)null, NbtPredicate.ANY));
      }

      public boolean matches(ItemStack stack) {
         return this.item.matches(stack);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         // The base class writes the shared fields first, and the item predicate is added under
         // the same "item" key that deserializeTrigger reads.
         JsonObject object = super.serialize(context);
         object.add("item", this.item.toJson());
         return object;
      }
   }
}

/*
 * Advancement criterion that checks a player's inventory against slot-count ranges and item
 * predicates whenever it changes. trigger scans every slot once to count empty, occupied and full
 * slots. testSlots then passes those counts, with the changed stack, to each listening
 * TriggerInstance through triggerListeners. Instances come from JSON through parseInstance, or
 * from code through of and ofItems. serialize writes back only the parts that actually constrain
 * something.
 */
package game.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Predicate;

public class InventoryChangeTrigger extends AbstractCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
   static final ResourceLocation ID = new ResourceLocation("inventory_changed");

   /**
    * A missing "slots" object is replaced by an empty JsonObject, so the three range lookups still
    * run and each receives a null element.
    */
   public TriggerInstance parseInstance(JsonObject object, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria context) {
      JsonObject slots = GsonHelper.getAsJsonObject(object, "slots", new JsonObject());
      NumberRange.IntRange occupied = NumberRange.IntRange.fromJson(slots.get("occupied"));
      NumberRange.IntRange full = NumberRange.IntRange.fromJson(slots.get("full"));
      NumberRange.IntRange empty = NumberRange.IntRange.fromJson(slots.get("empty"));
      ItemPredicate[] items = ItemPredicate.fromJsonArray(object.get("items"));
      return new TriggerInstance(playerPredicate, occupied, full, empty, items);
   }

   private void testSlots(ServerPlayer player, Inventory inventory, ItemStack stack, int full, int empty, int occupied) {
      triggerListeners(player, (instance) -> {
         return instance.matches(inventory, stack, full, empty, occupied);
      });
   }

   @Override
   public InventoryChangeTrigger.TriggerInstance createInstance(JsonObject object, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria context) {
      return parseInstance(object, playerPredicate, context);
   }

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   /**
    * A slot counts as full only when it is occupied and its count reaches its max stack size. For
    * example, 16 of 16 is occupied and full, while 63 of 64 is occupied but not full. So full
    * never exceeds occupied, and empty plus occupied equals the inventory size.
    */
   public void trigger(ServerPlayer player, Inventory inventory, ItemStack stack) {
      int full = 0;
      int empty = 0;
      int occupied = 0;

      for(int slot = 0; slot < inventory.getSize(); ++slot) {
         ItemStack stackInSlot = inventory.getStack(slot);
         if (stackInSlot.isEmpty3()) {
            ++empty;
         } else {
            ++occupied;
            if (stackInSlot.getCount() >= stackInSlot.getMaxStackSize()) {
               ++full;
            }
         }
      }

      testSlots(player, inventory, stack, full, empty, occupied);
   }

   public static class TriggerInstance extends AbstractCriterionInstance {
      private final NumberRange.IntRange full;
      private final NumberRange.IntRange occupied;
      private final NumberRange.IntRange empty;
      private final ItemPredicate[] items;

      /**
       * The argument order is occupied, full, empty, which differs from the field declaration
       * order; parseInstance and of both follow the argument order.
       */
      public TriggerInstance(EntityPredicate.PredicateArray playerPredicate, NumberRange.IntRange occupied, NumberRange.IntRange full, NumberRange.IntRange empty, ItemPredicate[] items) {
         super(InventoryChangeTrigger.ID, playerPredicate);
         this.occupied = occupied;
         this.full = full;
         this.empty = empty;
         this.items = items;
      }

      /**
       * Builds one predicate per item that checks only that item's properties. Every other
       * constraint is passed as UNBOUNDED, NONE, ANY or null, and no player predicate is set.
       */
      public static TriggerInstance ofItems(PropertiesSupplier... items) {
         ItemPredicate[] predicates = new ItemPredicate[items.length];

         for(int i = 0; i < items.length; ++i) {
            predicates[i] = new ItemPredicate((ElementTag)null, items[i].getProperties(), NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, EnchantmentPredicate.NONE, EnchantmentPredicate.NONE, (ComponentList)null, NbtPredicate.ANY);
         }

         return of(predicates);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject object = super.serialize(context);
         // The slots object is written only if at least one range is bounded. When it is written,
         // all three ranges go in, including the unbounded ones.
         if (!occupied.isUnbounded() || !full.isUnbounded() || !empty.isUnbounded()) {
            JsonObject slots = new JsonObject();
            slots.add("occupied", occupied.toJson());
            slots.add("full", full.toJson());
            slots.add("empty", empty.toJson());
            object.add("slots", slots);
         }

         // An empty predicate array leaves out the "items" key entirely.
         if (items.length > 0) {
            JsonArray array = new JsonArray();

            for(ItemPredicate item : items) {
               array.add(item.serializeToJson());
            }

            object.add("items", array);
         }

         return object;
      }

      public static TriggerInstance of(ItemPredicate... items) {
         return new TriggerInstance(EntityPredicate.PredicateArray.EMPTY, NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, items);
      }

      /**
       * The three range checks run first and short-circuit, so items are examined only when every
       * count passes.
       */
      public boolean matches(Inventory inventory, ItemStack stack, int fullCount, int emptyCount, int occupiedCount) {
         if (!full.matches(fullCount)) {
            return false;
         } else if (!empty.matches(emptyCount)) {
            return false;
         } else if (!occupied.matches(occupiedCount)) {
            return false;
         } else {
            int length = items.length;
            // With no item predicates, passing the counts is enough to match.
            if (length == 0) {
               return true;
            } else if (length != 1) {
               // Copies the predicates into a mutable list, so matched ones can be removed without
               // changing the instance's array.
               List list = new ObjectArrayList(items);
               int size = inventory.getSize();

               for(int slot = 0; slot < size; ++slot) {
                  if (list.isEmpty()) {
                     return true;
                  }

                  ItemStack stackInSlot = inventory.getStack(slot);
                  if (!stackInSlot.isEmpty3()) {
                     list.removeIf((Predicate<ItemPredicate>) (itemPredicate) -> {
                        return itemPredicate.test(stackInSlot);
                     });
                  }
               }

               // Reached after the last slot, or at once for an inventory with no slots; true only
               // if every predicate was matched.
               return list.isEmpty();
            } else {
               // A single predicate is tested only against the stack that changed, not the whole
               // inventory, and an empty changed stack never matches.
               return !stack.isEmpty3() && items[0].test(stack);
            }
         }
      }
   }
}

/*
 * Runs every pool of a table in order against one context and collects all stacks in one list;
 * fill then scatters that list over a container's empty slots.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * What a chest, a block or a mob gives: each pool hands the stacks it rolls to a consumer. EMPTY
 * gives nothing.
 */
public class LootTable {
   public static final LootTable EMPTY = new LootTable(ImmutableList.of());
   private final List<BiConsumer<Consumer<ItemStack>, LootContext>> pools;

   /**
    * The list is kept as given, not copied; Builder passes an immutable copy.
    */
   public LootTable(List<BiConsumer<Consumer<ItemStack>, LootContext>> pools) {
      this.pools = pools;
   }

   public List<ItemStack> getRandomItems(LootContext context) {
      List<ItemStack> items = Lists.newArrayList();
      for (BiConsumer<Consumer<ItemStack>, LootContext> pool : this.pools) {
         // All pools draw from the same Random, so each pool's draws move the numbers the next
         // pool sees.
         pool.accept(items::add, context);
      }

      return items;
   }

   public List<ItemStack> generate(LootContext context) {
      return this.getRandomItems(context);
   }

   /**
    * Each rolled stack goes into a random empty slot; stacks without room are dropped.
    */
   public void fill(ItemContainer container, LootContext context) {
      Random random = context.getRandom();
      List<Integer> emptySlots = Lists.newArrayList();
      // Empty slots are found before any stack is rolled or placed.
      for (int i = 0; i < container.getSize(); ++i) {
         if (container.getItem(i).isEmpty()) {
            emptySlots.add(i);
         }
      }

      for (ItemStack stack : this.getRandomItems(context)) {
         if (emptySlots.isEmpty()) {
            return;
         }

         // nextInt returns an int, so remove(int) takes out by index and returns the slot number:
         // with slots [2, 5, 7] and a draw of 1, the stack goes to slot 5 and [2, 7] remain.
         container.setItem(emptySlots.remove(random.nextInt(emptySlots.size())), stack);
      }
   }

   public static LootTable.Builder builder() {
      return new LootTable.Builder();
   }

   /**
    * Collects pools in the order given; the table rolls them in that order.
    */
   public static class Builder {
      private final List<BiConsumer<Consumer<ItemStack>, LootContext>> pools = Lists.newArrayList();

      public LootTable.Builder addPool(LootPool.Builder pool) {
         this.pools.add(pool.build());
         return this;
      }

      public LootTable.Builder withPool(LootPool.Builder pool) {
         return this.addPool(pool);
      }

      public LootTable build() {
         return new LootTable(ImmutableList.copyOf(this.pools));
      }
   }
}

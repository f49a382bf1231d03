/*
 * Rolls one pool: accept samples how many times to roll, and each roll expands every entry against
 * the context into a fresh list of choices, picks one by weight and lets it add its stacks to the
 * consumer. All randomness comes from the context's Random.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * One pool of a loot table: it rolls a number of times, and each roll picks one of the choices
 * that its entries offer, by weight, and hands that choice's stacks on.
 */
public class LootPool implements BiConsumer<Consumer<ItemStack>, LootContext> {
   private final List<ConditionalGroup> entries;
   private final RandomIntGenerator rolls;

   LootPool(List<ConditionalGroup> entries, RandomIntGenerator rolls) {
      this.entries = entries;
      this.rolls = rolls;
   }

   @Override
   public void accept(Consumer<ItemStack> consumer, LootContext context) {
      Random random = context.getRandom();
      // A sample of zero or less skips the loop, so the pool gives nothing.
      int count = this.rolls.sample(random);

      for (int i = 0; i < count; ++i) {
         this.addRandomItem(consumer, context);
      }
   }

   /**
    * Weights only matter relative to one another: a choice of weight w comes up w times in the
    * total of the weights of all choices offered.
    */
   private void addRandomItem(Consumer<ItemStack> consumer, LootContext context) {
      // The choices are rebuilt on every roll, since expanding runs against the context each time.
      List<LootSource> choices = Lists.newArrayList();
      int total = 0;

      for (ConditionalGroup entry : this.entries) {
         entry.expand(context, choices::add);
      }

      float luck = context.getLuck();
      for (LootSource choice : choices) {
         total += choice.getWeightFor(luck);
      }

      if (choices.isEmpty() || total <= 0) {
         return;
      }

      // Walking the choices and subtracting weights maps pick to one choice: with weights 3 and 1,
      // picks 0 to 2 land on the first and 3 on the second.
      int pick = context.getRandom().nextInt(total);
      for (LootSource choice : choices) {
         // getWeightFor is asked again with the same luck; it must give the same value as in the
         // sum, or the walk can end with no choice.
         pick -= choice.getWeightFor(luck);
         if (pick < 0) {
            choice.collectDrops(consumer, context);
            return;
         }
      }
   }

   public static LootPool.Builder lootPool() {
      return new LootPool.Builder();
   }

   public static LootPool.Builder builder() {
      return lootPool();
   }

   /**
    * A pool whose rolls are not set rolls once.
    */
   public static class Builder {
      private final List<ConditionalGroup> entries = Lists.newArrayList();
      private RandomIntGenerator rolls = ConstantInt.of(1);

      public LootPool.Builder rolls(RandomIntGenerator rolls) {
         this.rolls = rolls;
         return this;
      }

      /**
       * The entry is built at once, so later changes to its builder do not reach this pool.
       */
      public LootPool.Builder add(ConditionalGroup.ConditionBuilder<?> entry) {
         this.entries.add(entry.build());
         return this;
      }

      public LootPool build() {
         return new LootPool(ImmutableList.copyOf(this.entries), this.rolls);
      }
   }
}

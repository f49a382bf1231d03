/*
 * Wraps a stack sink in a Consumer that forwards each stack unchanged and in order.
 */
package game.entity;

import java.util.function.Consumer;

/**
 * Turns the stacks that loot entries generate into entries of a list or container.
 */
public final class EntryFactory {
   private EntryFactory() {
   }

   /**
    * A consumer that hands each generated stack on to sink as one entry, in the order generated.
    */
   public static Consumer<ItemStack> create(Consumer<ItemStack> sink) {
      // The result is a new consumer that forwards each stack to sink; it keeps no state.
      return (stack) -> {
         sink.accept(stack);
      };
   }
}

/*
 * Pairs an id with a fixed array of entries, which the manager runs against a command source and a
 * deque of pending frames. A FunctionReference runs another function by putting that function's
 * entries at the front of the deque, within maxChainLength.
 */
package game.entity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayDeque;

/**
 * A function: a named list of entries that the function manager runs in order.
 */
public class FunctionEntry {
   private final ResourceLocation id;
   private final FunctionEntry.CommandEntry[] entries;

   public FunctionEntry(ResourceLocation id, FunctionEntry.CommandEntry[] entries) {
      this.id = id;
      this.entries = entries;
   }

   public ResourceLocation getId() {
      return this.id;
   }

   /**
    * Returns the held array itself, so a change made through it alters the function.
    */
   public FunctionEntry.CommandEntry[] expand() {
      return this.entries;
   }

   /**
    * One entry of a function, run by the manager with the source that the function runs as.
    */
   public interface CommandEntry {
      void execute(FunctionManager manager, CommandSourceStack source, ArrayDeque<FunctionManager.CommandFrame> frames, int maxChainLength) throws CommandSyntaxException;
   }

   /**
    * An entry that calls another function: its entries go to the front of the queue, in order,
    * as far as the chain limit leaves room.
    */
   public static class FunctionReference implements FunctionEntry.CommandEntry {
      private final FunctionEntry function;

      public FunctionReference(FunctionEntry function) {
         this.function = function;
      }

      @Override
      public void execute(FunctionManager manager, CommandSourceStack source, ArrayDeque<FunctionManager.CommandFrame> frames, int maxChainLength) {
         FunctionEntry.CommandEntry[] entries = this.function.expand();
         // Room left is maxChainLength minus the frames already queued: with 5 entries, a limit of
         // 10 and 7 frames queued, only entries 0 to 2 go in. Pushing from the last index down
         // leaves entry 0 at the front, so they run in their own order, ahead of what was queued.
         // At or over the limit, count is zero or negative and nothing is added.
         int count = Math.min(entries.length, maxChainLength - frames.size());
         for (int i = count - 1; i >= 0; --i) {
            frames.addFirst(new FunctionManager.CommandFrame(manager, source, entries[i]));
         }
      }

      @Override
      public String toString() {
         return String.valueOf(this.function.getId());
      }
   }
}

/*
 * Runs command functions for the server: each tick it runs every function tagged tick, and on the
 * first tick after construction or a reload it also runs those tagged load. execute flattens a
 * function into command frames on a deque and runs them from the front, so frames a command pushes
 * run before the rest; a nested execute call during a run is queued as deferred and spliced in
 * after the current frame. The executing flag, deque and deferred list belong to one run and are
 * cleared when it ends, and the max command chain length game rule caps the frames per run.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class FunctionManager {
   private static final ResourceLocation TICK = new ResourceLocation("tick");
   private static final ResourceLocation LOAD = new ResourceLocation("load");
   private FunctionLibrary functionLibrary;
   private final MinecraftServer server;
   private boolean executing;
   /**
    * Set by reload so that tick runs the load functions once, then clears it.
    */
   private boolean needsReload;
   private final List<FunctionEntry> functions = Lists.newArrayList();
   private final ArrayDeque<FunctionManager.CommandFrame> frames = new ArrayDeque<>();
   /**
    * Frames queued by nested execute calls while the current frame runs; moved to the front of
    * frames after it.
    */
   private final List<FunctionManager.CommandFrame> deferredEntries = Lists.newArrayList();

   public FunctionManager(MinecraftServer server, FunctionLibrary functionLibrary) {
      this.server = server;
      this.functionLibrary = functionLibrary;
      this.reload(functionLibrary);
   }

   public int getMaxCommandChainLength() {
      return this.server.getGameRules().getInt(GameRules.MAX_COMMAND_CHAIN_LENGTH);
   }

   public CommandDispatcher<CommandSourceStack> getDispatcher() {
      return this.server.getCommands().getDispatcher();
   }

   public void tick() {
      this.runFunctions(this.functions, TICK);
      if (this.needsReload) {
         this.needsReload = false;
         // The load tag is looked up from the current library when run, not kept like the tick
         // list.
         Collection<FunctionEntry> loadFunctions = this.functionLibrary.getTagManager().getTagOrEmpty(LOAD).getValues();
         this.runFunctions(loadFunctions, LOAD);
      }

   }

   private void runFunctions(Collection<FunctionEntry> functions, ResourceLocation profilerName) {
      this.server.getProfiler().push(profilerName::toString);

      for(FunctionEntry function : functions) {
         this.execute(function, this.getSource());
      }

      this.server.getProfiler().pop();
   }

   public int execute(FunctionEntry function, CommandSourceStack source) {
      int maxChainLength = this.getMaxCommandChainLength();
      // Re-entrant call: nothing runs now and 0 is returned; the function is dropped when frames
      // plus deferred entries already reach the limit.
      if (this.executing) {
         if (this.frames.size() + this.deferredEntries.size() < maxChainLength) {
            this.deferredEntries.add(new FunctionManager.CommandFrame(this, source, new FunctionEntry.FunctionReference(function)));
         }

         return 0;
      } else {
         int result;
         try {
            this.executing = true;
            int executed = 0;
            FunctionEntry.CommandEntry[] entries = function.expand();

            // Pushing in reverse leaves the first command at the head: entries [a, b, c] push c,
            // b, then a.
            for(int i = entries.length - 1; i >= 0; --i) {
               this.frames.push(new FunctionManager.CommandFrame(this, source, entries[i]));
            }

            while(true) {
               if (this.frames.isEmpty()) {
                  result = executed;
                  break;
               }

               try {
                  FunctionManager.CommandFrame frame = this.frames.removeFirst();
                  this.server.getProfiler().push(frame::toString);
                  frame.execute(this.frames, maxChainLength);
                  if (!this.deferredEntries.isEmpty()) {
                     // Reversing before addFirst keeps deferred order: deferred [x, y] adds y then
                     // x, leaving x, y ahead of older frames.
                     Lists.reverse(this.deferredEntries).forEach(this.frames::addFirst);
                     this.deferredEntries.clear();
                  }
               } finally {
                  this.server.getProfiler().pop();
               }

               ++executed;
               // Counts frames, not functions; reaching the limit ends the run and any leftover
               // frames are discarded in the finally block.
               if (executed >= maxChainLength) {
                  result = executed;
                  break;
               }
            }
         } finally {
            // Runs even if the loop is cut short or something throws, so the next call starts with
            // empty state.
            this.frames.clear();
            this.deferredEntries.clear();
            this.executing = false;
         }

         return result;
      }
   }

   public void onReload(FunctionLibrary functionLibrary) {
      this.functionLibrary = functionLibrary;
      this.reload(functionLibrary);
   }

   private void reload(FunctionLibrary functionLibrary) {
      this.functions.clear();
      this.functions.addAll(functionLibrary.getTagManager().getTagOrEmpty(TICK).getValues());
      this.needsReload = true;
   }

   public CommandSourceStack getSource() {
      // tick and load functions run with this source: permission level 2, output silenced.
      return this.server.createCommandSourceStack().withPermissionLevel(2).withSilent();
   }

   public Optional<FunctionEntry> getFunction(ResourceLocation id) {
      return this.functionLibrary.getFunction(id);
   }

   public ElementTag<FunctionEntry> getTag(ResourceLocation id) {
      return this.functionLibrary.getTag(id);
   }

   public Iterable<ResourceLocation> getFunctionNames() {
      return this.functionLibrary.getFunctions().keySet();
   }

   public Iterable<ResourceLocation> getTagNames() {
      return this.functionLibrary.getTagManager().getTagNames();
   }

   public static class CommandFrame {
      private final FunctionManager owner;
      private final CommandSourceStack source;
      private final FunctionEntry.CommandEntry entry;

      public CommandFrame(FunctionManager owner, CommandSourceStack source, FunctionEntry.CommandEntry entry) {
         this.owner = owner;
         this.source = source;
         this.entry = entry;
      }

      public void execute(ArrayDeque<FunctionManager.CommandFrame> frames, int maxChainLength) {
         try {
            this.entry.execute(this.owner, this.source, frames, maxChainLength);
         } catch (Throwable ignored) {
            // failures of a single command are swallowed so the chain keeps running
         }

      }

      @Override
      public String toString() {
         return this.entry.toString();
      }
   }
}

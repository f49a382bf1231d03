/*
 * Keeps a mob's goals with their priorities and on each tick stops, starts and then ticks them, so
 * that each control flag is held by at most one running goal. lockedFlags maps a flag to the goal
 * that last took it, availableGoals holds the wrappers in insertion order, and disabledFlags keeps
 * out every goal that uses a listed flag. Goals are visited in the order they were added, not by
 * priority; priority only decides which goal may take a flag from which.
 */
package game.entity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Runs a mob's goals by priority: each tick it stops the goals that may not go on, and starts each
 * goal that can run whose controls are free or held by a goal of lower priority (a higher number).
 */
public class GoalSelector {
   private final Map<Goal2.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal2.Flag.class);
   private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
   private final EnumSet<Goal2.Flag> disabledFlags = EnumSet.noneOf(Goal2.Flag.class);

   /**
    * The profiler supplier is not kept.
    */
   public GoalSelector(Supplier<?> profiler) {
   }

   public GoalSelector() {
   }

   /**
    * WrappedGoal does not override equality, so each call adds a new entry; adding the same goal
    * twice lists it twice.
    */
   public void addGoal(int priority, Goal2 goal) {
      this.availableGoals.add(new WrappedGoal(priority, goal));
   }

   public void removeGoal(Goal2 goal) {
      for (WrappedGoal wrapped : this.availableGoals) {
         if (wrapped.goal == goal && wrapped.running) {
            wrapped.stop();
         }
      }
      // Wrappers are matched by goal identity. Lock entries that still point at a removed wrapper
      // are dropped at the next tick, because that wrapper is no longer running.
      this.availableGoals.removeIf(wrapped -> wrapped.goal == goal);
   }

   public void tick() {
      // These loops iterate availableGoals directly, so a goal that adds or removes goals from its
      // canUse, start, stop or tick makes the iteration throw ConcurrentModificationException.
      for (WrappedGoal wrapped : this.availableGoals) {
         if (wrapped.running && (this.isDisabled(wrapped) || !wrapped.goal.canContinueToUse())) {
            wrapped.stop();
         }
      }
      // Dropping locks whose holder has stopped frees those flags before any goal is started.
      this.lockedFlags.entrySet().removeIf(entry -> !entry.getValue().running);
      for (WrappedGoal wrapped : this.availableGoals) {
         // Example: a priority-2 goal added before a priority-1 goal, both wanting MOVE and both
         // able to run. The first starts and locks MOVE. The second then finds a holder with
         // priority 2, greater than 1, that is interruptible, so it stops the first and takes
         // MOVE, all in the same tick.
         if (!wrapped.running && !this.isDisabled(wrapped) && this.canReplaceAll(wrapped) && wrapped.goal.canUse()) {
            for (Goal2.Flag flag : wrapped.goal.getFlags()) {
               WrappedGoal old = this.lockedFlags.get(flag);
               // A holder stopped here keeps its other flag entries until the next tick's cleanup;
               // canReplaceAll ignores those entries because it checks running.
               if (old != null && old.running) {
                  old.stop();
               }
               this.lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
         }
      }
      for (WrappedGoal wrapped : this.availableGoals) {
         if (wrapped.running) {
            wrapped.goal.tick();
         }
      }
   }

   private boolean isDisabled(WrappedGoal wrapped) {
      for (Goal2.Flag flag : wrapped.goal.getFlags()) {
         if (this.disabledFlags.contains(flag)) {
            return true;
         }
      }
      return false;
   }

   private boolean canReplaceAll(WrappedGoal wrapped) {
      for (Goal2.Flag flag : wrapped.goal.getFlags()) {
         WrappedGoal holder = this.lockedFlags.get(flag);
         // Equal priority blocks a takeover: with both goals at 3, holder.priority <= 3 holds, so
         // the goal that started first keeps the flag. A goal with no flags always passes.
         if (holder != null && holder.running && (holder.priority <= wrapped.priority || !holder.goal.isInterruptable())) {
            return false;
         }
      }
      return true;
   }

   public void disableControlFlag(Goal2.Flag flag) {
      this.disabledFlags.add(flag);
   }

   public void enableControlFlag(Goal2.Flag flag) {
      this.disabledFlags.remove(flag);
   }

   public void setControlFlag(Goal2.Flag flag, boolean enabled) {
      if (enabled) {
         this.enableControlFlag(flag);
      } else {
         this.disableControlFlag(flag);
      }
   }

   public Set<WrappedGoal> getAvailableGoals() {
      return this.availableGoals;
   }

   public static class WrappedGoal {
      final int priority;
      final Goal2 goal;
      boolean running;

      WrappedGoal(int priority, Goal2 goal) {
         this.priority = priority;
         this.goal = goal;
      }

      void start() {
         this.running = true;
         this.goal.start();
      }

      void stop() {
         this.running = false;
         this.goal.stop();
      }

      public int getPriority() {
         return this.priority;
      }

      public Goal2 getGoal() {
         return this.goal;
      }

      public boolean isRunning() {
         return this.running;
      }
   }
}

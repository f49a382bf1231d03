/*
 * Runs a group of child behaviours as one. onStart picks which children to start. onTick ticks or
 * stops each child that is running. canContinue keeps the group alive while some running child can
 * continue. onStop stops the running children and then erases the listed memories from the
 * entity's brain. Each child is paired with an integer weight, which only the shuffled order
 * reads.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A behaviour made of other behaviours. On start it goes through them in their order, or in a
 * random order where a heavier one tends to come first, and starts either the first that can
 * start or every one that can. It runs while one of them runs; when it stops it stops them and
 * forgets the memories it was given.
 */
public class TaskList<E extends Entity2> extends CooldownBehavior<E> {
   private final Set<MemoryModuleType<?>> exitErasedMemories;
   private final Order order;
   private final RunMode runMode;
   /**
    * Each pair is a child and its weight. In ORDERED mode the list order is the start order.
    */
   private final List<Pair<CooldownBehavior<? super E>, Integer>> tasks;

   public TaskList(Map<MemoryModuleType<?>, MemoryStatus> conditions, Set<MemoryModuleType<?>> exitErasedMemories, Order order, RunMode runMode, List<Pair<CooldownBehavior<? super E>, Integer>> tasks) {
      super(conditions);
      this.exitErasedMemories = exitErasedMemories;
      this.order = order;
      this.runMode = runMode;
      this.tasks = tasks;
   }

   @Override
   protected boolean canContinue(ServerWorld level, E entity, long gameTime) {
      for (Pair<CooldownBehavior<? super E>, Integer> task : this.tasks) {
         // A child that is running but can no longer continue does not keep the group alive; the
         // group continues only if at least one running child does.
         if (task.getFirst().getStatus() == Status.RUNNING && task.getFirst().canContinue(level, entity, gameTime)) {
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean isOnCooldown(long gameTime) {
      // Always false, so the group itself never waits out a cooldown between runs.
      return false;
   }

   @Override
   protected void onStart(ServerWorld level, E entity, long gameTime) {
      // The order is built anew on each start, so SHUFFLED gives a fresh random order every time.
      List<CooldownBehavior<? super E>> ordered = this.order == Order.ORDERED ? firsts(this.tasks) : shuffled(this.tasks, level.getRandom());
      for (CooldownBehavior<? super E> task : ordered) {
         // A child that is not STOPPED is skipped without a start attempt, because the && stops
         // early. In RUN_ONE the loop ends at the first child that starts. In TRY_ALL every
         // stopped child gets one try.
         if (task.getStatus() == Status.STOPPED && task.tryStart(level, entity, gameTime) && this.runMode == RunMode.RUN_ONE) {
            break;
         }
      }
   }

   @Override
   protected void onTick(ServerWorld level, E entity, long gameTime) {
      for (Pair<CooldownBehavior<? super E>, Integer> task : this.tasks) {
         if (task.getFirst().getStatus() == Status.RUNNING) {
            task.getFirst().tickOrStop(level, entity, gameTime);
         }
      }
   }

   @Override
   protected void onStop(ServerWorld level, E entity, long gameTime) {
      for (Pair<CooldownBehavior<? super E>, Integer> task : this.tasks) {
         if (task.getFirst().getStatus() == Status.RUNNING) {
            task.getFirst().doStop(level, entity, gameTime);
         }
      }
      // Runs after the children have stopped, so their doStop calls still see these memories.
      this.exitErasedMemories.forEach(entity.getBrain()::eraseMemory);
   }

   private static <E extends Entity2> List<CooldownBehavior<? super E>> firsts(List<Pair<CooldownBehavior<? super E>, Integer>> tasks) {
      List<CooldownBehavior<? super E>> list = new ArrayList<>();
      tasks.forEach(task -> list.add(task.getFirst()));
      return list;
   }

   /** Each task draws random^(1/weight); the highest draws come first. */
   private static <E extends Entity2> List<CooldownBehavior<? super E>> shuffled(List<Pair<CooldownBehavior<? super E>, Integer>> tasks, Random random) {
      List<Pair<CooldownBehavior<? super E>, Double>> keyed = new ArrayList<>();
      for (Pair<CooldownBehavior<? super E>, Integer> task : tasks) {
         // Weights below 1 count as 1. For example, a weight-4 task drawing 0.5 gets 0.5^(1/4) ≈
         // 0.84 and beats a weight-1 task drawing 0.6, which keeps 0.6. Higher weights push keys
         // toward 1.
         keyed.add(Pair.of(task.getFirst(), Math.pow(random.nextDouble(), 1.0D / Math.max(1, task.getSecond()))));
      }
      // reversed() puts the highest key first.
      keyed.sort(Comparator.comparingDouble((Pair<CooldownBehavior<? super E>, Double> task) -> task.getSecond()).reversed());
      List<CooldownBehavior<? super E>> list = new ArrayList<>();
      keyed.forEach(task -> list.add(task.getFirst()));
      return list;
   }

   public enum Order {
      ORDERED,
      SHUFFLED;
   }

   public enum RunMode {
      RUN_ONE,
      TRY_ALL;
   }
}

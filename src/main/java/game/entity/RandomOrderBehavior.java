/*
 * Task list that shuffles its task-and-integer pairs and runs only one of them per run, with every
 * other setting fixed in the super call.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;

public class RandomOrderBehavior<E extends Entity2> extends TaskList<E> {
    public RandomOrderBehavior(Map<MemoryModuleType<?>, MemoryStatus> memoryState, List<Pair<CooldownBehavior<? super E>, Integer>> delayedTasks) {
        super(memoryState, ImmutableSet.of(), TaskList.Order.SHUFFLED, TaskList.RunMode.RUN_ONE, delayedTasks);
    }

    /**
     * Form with no memory requirements: an empty memory-state map is passed on.
     */
    public RandomOrderBehavior(List<Pair<CooldownBehavior<? super E>, Integer>> tasks) {
        this(ImmutableMap.of(), tasks);
    }
}

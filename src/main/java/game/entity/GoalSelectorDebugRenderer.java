/*
 * Stores, for each entity id, the goal descriptions last given for that mob; each description
 * holds a position, priority, name and running state fixed when it is built.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * The goals of each mob, by entity id.
 */
public class GoalSelectorDebugRenderer {
    final Map<Integer, List<GoalSelectorDebugRenderer.GoalInfo>> goalSelectors = Maps.newHashMap();

    /**
     * put replaces any earlier list for the id and keeps the given list itself, so later changes
     * the caller makes to it show here.
     */
    public void setGoalSelectorList(int entityId, List<GoalSelectorDebugRenderer.GoalInfo> goals) {
        this.goalSelectors.put(entityId, goals);
    }

    public static class GoalInfo {
        final BlockPos pos;
        final int priority;
        final String name;
        final boolean running;

        public GoalInfo(BlockPos pos, int priority, String name, boolean running) {
            this.pos = pos;
            this.priority = priority;
            this.name = name;
            this.running = running;
        }
    }
}

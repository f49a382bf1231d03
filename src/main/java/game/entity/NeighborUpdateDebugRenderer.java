/*
 * Counts neighbour updates per position within each game time, and keeps the times in ascending
 * order.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The blocks that got a neighbour update, by the game time of the update, with how often each did.
 */
public class NeighborUpdateDebugRenderer {
    final Map<Long, Map<BlockPos, Integer>> updates = Maps.newTreeMap();

    public void addNeighborUpdate(long time, BlockPos pos) {
        // The first update of a position at a time stores 1, and each repeat adds 1.
        this.updates.computeIfAbsent(time, key -> Maps.newHashMap()).merge(pos, 1, Integer::sum);
    }
}

/*
 * Collects per-bee and per-hive snapshots in two maps, keyed by bee UUID and by hive position.
 * Adding a snapshot under a key that is already present replaces the old one, so each map holds
 * the latest snapshot for each bee and hive.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bees, by their id, and hives, by their position.
 */
public class BeeDebugRenderer {
    /**
     * This is keyed by BeeInfo.uuid, so one bee never has two entries.
     */
    final Map<UUID, BeeDebugRenderer.BeeInfo> bees = Maps.newHashMap();
    /**
     * This is keyed by HiveInfo.pos, so the latest hive snapshot at a position replaces the
     * earlier one.
     */
    final Map<BlockPos, BeeDebugRenderer.HiveInfo> hives = Maps.newHashMap();

    public void addBee(BeeDebugRenderer.BeeInfo bee) {
        this.bees.put(bee.uuid, bee);
    }

    public void addHive(BeeDebugRenderer.HiveInfo hive) {
        this.hives.put(hive.pos, hive);
    }

    /**
     * This is one bee's snapshot. The constructor fixes everything except the two lists, which
     * start empty and are filled by the caller afterwards.
     */
    public static class BeeInfo {
        final UUID uuid;
        final int entityId;
        final Position position;
        final NavigationPath path;
        final BlockPos hivePos;
        final BlockPos flowerPos;
        final int travelTicks;
        /**
         * The list is final but mutable. Only the list reference is fixed, so callers add entries
         * directly.
         */
        public final List<String> goals = Lists.newArrayList();
        public final List<BlockPos> blacklistedHives = Lists.newArrayList();

        public BeeInfo(UUID uuid, int entityId, Position position, NavigationPath path, BlockPos hivePos, BlockPos flowerPos, int travelTicks) {
            this.uuid = uuid;
            this.entityId = entityId;
            this.position = position;
            this.path = path;
            this.hivePos = hivePos;
            this.flowerPos = flowerPos;
            this.travelTicks = travelTicks;
        }
    }

    /**
     * This is one hive's snapshot. All its fields are fixed at construction.
     */
    public static class HiveInfo {
        final BlockPos pos;
        final String type;
        final int occupantCount;
        final int honeyLevel;
        final boolean sedated;
        final long time;

        public HiveInfo(BlockPos pos, String type, int occupantCount, int honeyLevel, boolean sedated, long time) {
            this.pos = pos;
            this.type = type;
            this.occupantCount = occupantCount;
            this.honeyLevel = honeyLevel;
            this.sedated = sedated;
            this.time = time;
        }
    }
}

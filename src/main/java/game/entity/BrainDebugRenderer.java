/*
 * Collects debug data about villagers: points of interest keyed by block position and brain
 * snapshots keyed by entity UUID. Adding under an existing key replaces the old entry, and ticket
 * counts update only a point that was already added. Nothing in this class draws; both maps have
 * package access.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The brains of villagers and the points of interest that they use.
 */
public class BrainDebugRenderer {
    /**
     * One entry per position; after removePointOfInterest, setFreeTicketCount on that position
     * does nothing.
     */
    final Map<BlockPos, BrainDebugRenderer.PointOfInterest> pointsOfInterest = Maps.newHashMap();
    /**
     * Nothing in this class removes a brain; addBrain replaces one only when the UUID is the same.
     */
    final Map<UUID, BrainDebugRenderer.BrainInfo> brains = Maps.newHashMap();

    public void addPointOfInterest(BrainDebugRenderer.PointOfInterest pointOfInterest) {
        this.pointsOfInterest.put(pointOfInterest.pos, pointOfInterest);
    }

    public void removePointOfInterest(BlockPos pos) {
        this.pointsOfInterest.remove(pos);
    }

    public void setFreeTicketCount(BlockPos pos, int freeTicketCount) {
        BrainDebugRenderer.PointOfInterest pointOfInterest = this.pointsOfInterest.get(pos);
        if (pointOfInterest != null) {
            // The only field of a point that changes after it is created; pos and type are final.
            pointOfInterest.freeTicketCount = freeTicketCount;
        }
    }

    public void addBrain(BrainDebugRenderer.BrainInfo brain) {
        this.brains.put(brain.uuid, brain);
    }

    public static class PointOfInterest {
        final BlockPos pos;
        final String type;
        int freeTicketCount;

        public PointOfInterest(BlockPos pos, String type, int freeTicketCount) {
            this.pos = pos;
            this.type = type;
            this.freeTicketCount = freeTicketCount;
        }
    }

    public static class BrainInfo {
        final UUID uuid;
        final int entityId;
        final String name;
        final String profession;
        final int experience;
        final float health;
        final float maxHealth;
        final Position position;
        final String inventory;
        final NavigationPath path;
        final boolean wantsGolem;
        /**
         * These lists start empty and are filled through their public references, not through the
         * constructor.
         */
        public final List<String> possibleActivities = Lists.newArrayList();
        public final List<String> runningTasks = Lists.newArrayList();
        public final List<String> memories = Lists.newArrayList();
        public final List<String> gossips = Lists.newArrayList();
        public final List<BlockPos> pointsOfInterest = Lists.newArrayList();
        public final List<BlockPos> potentialJobSites = Lists.newArrayList();

        public BrainInfo(UUID uuid, int entityId, String name, String profession, int experience, float health, float maxHealth, Position position, String inventory, NavigationPath path, boolean wantsGolem) {
            this.uuid = uuid;
            this.entityId = entityId;
            this.name = name;
            this.profession = profession;
            this.experience = experience;
            this.health = health;
            this.maxHealth = maxHealth;
            this.position = position;
            this.inventory = inventory;
            this.path = path;
            this.wantsGolem = wantsGolem;
        }
    }
}

/*
 * Holds the debug views of the level that the debug-channel handlers fill. Each view keeps its
 * data in maps, lists or sets until reset clears them all together, which is what happens on
 * joining a level. Keyed views replace what they had under the same key, the structure list only
 * grows, and the raid list is swapped whole.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The debug views of the level that the server feeds over its debug channels. Each view keeps
 * what it was last told until the client leaves the level.
 */
public class DebugRenderer {
    /**
     * Each view is created once with this object and reused; reset empties them but never replaces
     * them.
     */
    public final DebugRenderer.PathfindingRenderer pathfindingRenderer = new DebugRenderer.PathfindingRenderer();
    public final NeighborUpdateDebugRenderer neighborUpdateRenderer = new NeighborUpdateDebugRenderer();
    public final DebugRenderer.CaveRenderer caveRenderer = new DebugRenderer.CaveRenderer();
    public final DebugRenderer.StructureRenderer structureRenderer = new DebugRenderer.StructureRenderer();
    public final WorldGenAttemptDebugRenderer worldGenAttemptRenderer = new WorldGenAttemptDebugRenderer();
    public final DebugRenderer.VillageSectionsRenderer villageSectionsRenderer = new DebugRenderer.VillageSectionsRenderer();
    public final BrainDebugRenderer brainRenderer = new BrainDebugRenderer();
    public final GoalSelectorDebugRenderer goalSelectorRenderer = new GoalSelectorDebugRenderer();
    public final DebugRenderer.RaidCenterRenderer raidCenterRenderer = new DebugRenderer.RaidCenterRenderer();
    public final BeeDebugRenderer beeRenderer = new BeeDebugRenderer();
    public final DebugRenderer.GameTestRenderer gameTestRenderer = new DebugRenderer.GameTestRenderer();

    /** Forgets everything that the views were told, as on joining a level. */
    public void reset() {
        // A path and its distance are cleared together, so the two maps always share the same ids.
        this.pathfindingRenderer.paths.clear();
        this.pathfindingRenderer.maxDistances.clear();
        this.neighborUpdateRenderer.updates.clear();
        this.caveRenderer.caves.clear();
        this.structureRenderer.structures.clear();
        this.worldGenAttemptRenderer.boxes.clear();
        this.villageSectionsRenderer.sections.clear();
        this.brainRenderer.pointsOfInterest.clear();
        this.brainRenderer.brains.clear();
        this.goalSelectorRenderer.goalSelectors.clear();
        this.raidCenterRenderer.raidCenters.clear();
        this.beeRenderer.bees.clear();
        this.beeRenderer.hives.clear();
        // The game test view has its own clear, which empties both of its maps.
        this.gameTestRenderer.clear();
    }

    /** The path that each mob follows, by entity id. */
    public static class PathfindingRenderer {
        /**
         * Both maps are keyed by the same entity id and filled together by addPath.
         */
        final Map<Integer, NavigationPath> paths = Maps.newHashMap();
        final Map<Integer, Float> maxDistances = Maps.newHashMap();

        public void addPath(int entityId, NavigationPath path, float maxDistance) {
            // A new path for the same entity replaces its old path and distance.
            this.paths.put(entityId, path);
            this.maxDistances.put(entityId, maxDistance);
        }
    }

    /** The carved points of each cave, by its start. */
    public static class CaveRenderer {
        final Map<BlockPos, List<BlockPos>> caves = Maps.newHashMap();

        public void addCave(BlockPos start, List<BlockPos> positions, List<Float> sizes) {
            // A cave with the same start replaces the earlier one; the sizes are not stored.
            this.caves.put(start, positions);
        }
    }

    /** The boxes of each structure and its pieces. */
    public static class StructureRenderer {
        final List<List<MutableBoundingBox>> structures = Lists.newArrayList();

        public void addStructure(MutableBoundingBox box, List<MutableBoundingBox> pieces, List<Boolean> starts, DimensionType dimension) {
            // The overall box goes first and its pieces follow it in the same list.
            List<MutableBoundingBox> boxes = Lists.newArrayList(box);
            boxes.addAll(pieces);
            // Appended every time, so a structure sent twice is held twice until reset.
            this.structures.add(boxes);
        }
    }

    /** The sections that belong to villages. */
    public static class VillageSectionsRenderer {
        final Set<SectionPos> sections = Sets.newHashSet();

        public void addSection(SectionPos pos) {
            this.sections.add(pos);
        }

        public void removeSection(SectionPos pos) {
            this.sections.remove(pos);
        }
    }

    /** The centres of the raids going on. */
    public static class RaidCenterRenderer {
        final List<BlockPos> raidCenters = Lists.newArrayList();

        public void setRaidCenters(Collection<BlockPos> centers) {
            // The old centres are dropped first, so the list is always exactly the last set
            // received.
            this.raidCenters.clear();
            this.raidCenters.addAll(centers);
        }
    }

    /** The markers that game tests put on blocks, with the time they stay. */
    public static class GameTestRenderer {
        final Map<BlockPos, String> markers = Maps.newHashMap();
        final Map<BlockPos, Integer> durations = Maps.newHashMap();

        public void clear() {
            this.markers.clear();
            this.durations.clear();
        }

        public void addMarker(BlockPos pos, int color, String message, int duration) {
            // The same position gets a new message and duration, replacing the old ones; the
            // colour is not stored.
            this.markers.put(pos, message);
            this.durations.put(pos, duration);
        }
    }
}

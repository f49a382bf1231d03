/*
 * Registers the generation steps in the order they are declared; each gets the next index and
 * appends itself to the shared list. A step's range is how far around a chunk it reaches into
 * chunks at the step before. After every constant exists, the static block totals these ranges
 * backwards from FULL into the distance that callers use to decide which status a chunk needs.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.EnumSet;
import java.util.List;

/**
 * The steps a chunk passes through while it is generated, in order, up to FULL. Each step may need
 * its neighbours out to a range at the step before, so a chunk that is to reach FULL needs chunks
 * further out at earlier steps: a status's distance from FULL says how far.
 */
public class ChunkStatus {
   /**
    * The steps up to CARVERS keep only the world-generation heightmaps; from LIQUID_CARVERS on,
    * the final heightmaps are used.
    */
   private static final EnumSet<Heightmap.Types> PRE_FEATURES = EnumSet.of(Heightmap.Types.OCEAN_FLOOR_WG, Heightmap.Types.WORLD_SURFACE_WG);
   private static final EnumSet<Heightmap.Types> POST_FEATURES = EnumSet.of(Heightmap.Types.OCEAN_FLOOR, Heightmap.Types.WORLD_SURFACE, Heightmap.Types.MOTION_BLOCKING, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES);
   /**
    * Has to be declared before the constants, because each constructor adds to it and static
    * fields start in the order they are written.
    */
   private static final List<ChunkStatus> STATUSES = new java.util.ArrayList<>();
   public static final ChunkStatus EMPTY = new ChunkStatus("empty", 0, PRE_FEATURES);
   public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus("structure_starts", 0, PRE_FEATURES);
   public static final ChunkStatus STRUCTURE_REFERENCES = new ChunkStatus("structure_references", 8, PRE_FEATURES);
   public static final ChunkStatus BIOMES = new ChunkStatus("biomes", 0, PRE_FEATURES);
   public static final ChunkStatus NOISE = new ChunkStatus("noise", 8, PRE_FEATURES);
   public static final ChunkStatus SURFACE = new ChunkStatus("surface", 0, PRE_FEATURES);
   public static final ChunkStatus CARVERS = new ChunkStatus("carvers", 0, PRE_FEATURES);
   public static final ChunkStatus LIQUID_CARVERS = new ChunkStatus("liquid_carvers", 0, POST_FEATURES);
   public static final ChunkStatus FEATURES = new ChunkStatus("features", 8, POST_FEATURES);
   public static final ChunkStatus LIGHT = new ChunkStatus("light", 1, POST_FEATURES);
   public static final ChunkStatus SPAWN = new ChunkStatus("spawn", 0, POST_FEATURES);
   public static final ChunkStatus HEIGHTMAPS = new ChunkStatus("heightmaps", 0, POST_FEATURES);
   public static final ChunkStatus FULL = new ChunkStatus("full", 0, POST_FEATURES);
   /**
    * Sized once all 13 constants exist; placed above them, it would be too small.
    */
   private static final int[] DISTANCE = new int[STATUSES.size()];
   private final String name;
   private final int index;
   private final int range;
   private final EnumSet<Heightmap.Types> heightmapTypes;

   static {
      // A status's chunks must reach out as far as every later step needs.
      for (int i = STATUSES.size() - 2; i >= 0; --i) {
         // Each status's distance is the next status's distance plus that next step's range:
         // FEATURES gets 0 + 1 = 1, LIQUID_CARVERS 1 + 8 = 9, BIOMES 9 + 8 = 17, STRUCTURE_STARTS
         // 17 + 8 = 25, and EMPTY also 25.
         DISTANCE[i] = DISTANCE[i + 1] + STATUSES.get(i + 1).range;
      }
   }

   private ChunkStatus(String name, int range, EnumSet<Heightmap.Types> heightmapTypes) {
      this.name = name;
      // The index is the status's place in declaration order, which isOrAfter compares.
      this.index = STATUSES.size();
      this.range = range;
      this.heightmapTypes = heightmapTypes;
      STATUSES.add(this);
   }

   public static List<ChunkStatus> getStatusList() {
      // Returns a copy, so callers cannot change the registered order.
      return ImmutableList.copyOf(STATUSES);
   }

   /**
    * The most advanced status whose chunks lie at least distance rings from a FULL chunk; EMPTY
    * beyond the last.
    */
   public static ChunkStatus byDistanceFromFull(int distance) {
      // Searching from FULL downwards finds the latest status whose distance still covers the
      // request: 0 gives FULL, 1 gives FEATURES, 2 gives LIQUID_CARVERS, 10 gives BIOMES and 26
      // finds none and gives EMPTY.
      for (int i = STATUSES.size() - 1; i >= 0; --i) {
         if (DISTANCE[i] >= distance) {
            return STATUSES.get(i);
         }
      }
      return EMPTY;
   }

   public static int getDistanceFromFull(ChunkStatus status) {
      return DISTANCE[status.index];
   }

   public static int getMaxDistance() {
      // EMPTY's distance, 25 with the current ranges, which ChunkMap.MAX_LEVEL builds on.
      return DISTANCE[0];
   }

   public int getIndex() {
      return this.index;
   }

   public boolean isOrAfter(ChunkStatus status) {
      // A status counts as at or after itself.
      return this.index >= status.index;
   }

   public EnumSet<Heightmap.Types> getHeightmapTypes() {
      return this.heightmapTypes;
   }

   @Override
   public String toString() {
      return this.name;
   }
}

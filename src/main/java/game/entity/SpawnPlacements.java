/*
 * Answers every spawn placement question with the same fixed value, whatever type, level, position
 * or random is passed.
 */
package game.entity;

import java.util.Random;

/**
 * Where each kind of entity may spawn naturally: on the ground, in water, in lava or anywhere;
 * which height map finds the spot; and whether the kind's own rule allows the spot. No kind
 * registers a placement of its own here, so every kind may spawn anywhere, on the highest block
 * that blocks motion, with no further rule.
 */
public final class SpawnPlacements {
   /**
    * Private, because every member is static.
    */
   private SpawnPlacements() {
   }

   public static PlacementType getPlacementType(EntityType<?> type) {
      return PlacementType.NO_RESTRICTIONS;
   }

   public static Heightmap.Types getHeightmapType(EntityType<?> type) {
      return Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
   }

   /**
    * Ignores every argument, so no rule ever refuses a spot.
    */
   public static boolean checkSpawnRules(EntityType<?> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      return true;
   }

   public enum PlacementType {
      ON_GROUND,
      IN_WATER,
      IN_LAVA,
      NO_RESTRICTIONS;
   }
}

/*
 * Has no instances; sendBroadcast accepts a level and a position and returns at once without using
 * them.
 */
package game.entity;

/**
 * Debug data about points of interest for a debug viewer. No debug viewer is connected to this
 * client, so nothing is sent.
 */
public final class WorldEvents {
   private WorldEvents() {
   }

   public static void sendBroadcast(ServerWorld level, BlockPos pos) {
   }
}

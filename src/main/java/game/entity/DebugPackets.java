/*
 * Sends debug data about mobs; both methods return at once, so calls to them do nothing.
 */
package game.entity;

/**
 * Debug data about mobs for a debug viewer. No debug viewer is connected to this client, so
 * nothing is sent.
 */
public final class DebugPackets {
   private DebugPackets() {
   }

   public static void sendGoalSelector(WorldBase level, LivingEntity4 mob, GoalSelector goals) {
   }

   public static void sendBee(Bee bee) {
   }
}

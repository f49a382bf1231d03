package game.entity;

/**
 * A player on the server side; its connection sits in the player array at 14.
 */
public class ServerPlayer extends Player2 {
   public ServerPlayer(EntityType<?> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void attack(Entity arg0) {
   }

   public void broadcastCarriedItem() {
   }

   public boolean canUseGameMasterBlocks() {
      return false;
   }

   public void checkMovementStatistics(double arg0, double arg1, double arg2) {
   }

   public void disconnect() {
   }

   public void doCloseContainer() {
   }

   public void doTick() {
   }

   public void dropSelectedItem(boolean arg0) {
   }

   public long getLastActionTime() {
      return 0;
   }

   public StatsCounter getStats() {
      return null;
   }

   public boolean hasChangedDimension() {
      return false;
   }

   public boolean isChangingDimension() {
      return false;
   }

   public void jumpFromGround() {
   }

   public void releaseUsingItem() {
   }

   public void resetLastActionTime() {
   }

   public void setPlayerInput(float arg0, float arg1, boolean arg2, boolean arg3) {
   }

   public void setShiftKeyDown(boolean arg0) {
   }

   public void stopFallFlying() {
   }

   public void stopSleepInBed(boolean arg0, boolean arg1) {
   }

   public void swing(Hand arg0, boolean arg1) {
   }

   public void teleportTo(ServerWorld arg0, double arg1, double arg2, double arg3, float arg4, float arg5) {
   }

   public boolean tryToStartFallFlying() {
      return false;
   }
}

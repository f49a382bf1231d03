/*
 * Runs the dragon's sitting scan. reset sets the counter to zero, and each stop call counts one
 * step and looks for the nearest player within SCAN_RANGE of the dragon's position, in the level
 * read from owner.fields[26]. A found player moves the phase to SITTING_FLAMING; otherwise the
 * hundredth step moves it to TAKEOFF.
 */
package game.entity;

/**
 * The dragon sits on its landing place and looks for a player: one in reach is breathed at,
 * and when none comes near in time the dragon takes off again.
 */
public class ScanningPhase extends PathEvaluator {
   /**
    * A single static selector with range 20 serves every instance.
    */
   private static final TargetSelector SCAN_RANGE = new TargetSelector().setRange(20.0D);
   private int scanTicks;

   public ScanningPhase(DragonEntity dragon) {
      super(dragon);
   }

   @Override
   public void reset() {
      this.scanTicks = 0;
   }

   @Override
   public void stop() {
      // The count rises before the checks, so the 100th call without a player gives scanTicks 100
      // and triggers takeoff.
      ++this.scanTicks;
      WorldBase level = (WorldBase) this.owner.fields[26];
      Animal player = level.getNearestPlayer(SCAN_RANGE, this.owner.getX(), this.owner.getY(), this.owner.getZ());
      // A player in range wins over the count, even on the 100th call.
      if (player != null) {
         this.owner.getPhaseManager().setPhase(DragonPhaseType.SITTING_FLAMING);
      } else if (this.scanTicks >= 100) {
         // Five seconds without a player in reach.
         this.owner.getPhaseManager().setPhase(DragonPhaseType.TAKEOFF);
      }
   }

   @Override
   public DragonPhaseType<ScanningPhase> getNavigator() {
      return DragonPhaseType.SITTING_SCANNING;
   }
}

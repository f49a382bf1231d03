/*
 * Runs as an AI goal. canUse checks the owner and the mob's state, start records the owner and
 * clears the landed flag, and tick tries the transfer until it succeeds.
 */
package game.entity;

/**
 * Lands a shoulder-riding mob on its owner once it may sit there again: when their boxes meet, it
 * moves onto the owner.
 */
public class LandOnOwnerGoal extends Goal2 {
   private final ShoulderEntity entity;
   private Animal owner;
   private boolean isSittingOnShoulder;

   public LandOnOwnerGoal(ShoulderEntity entity) {
      this.entity = entity;
   }

   @Override
   public boolean canUse() {
      Entity2 owner = this.entity.getOwner();
      return owner instanceof Animal && !this.entity.isOrderedToSit() && !owner.isSpectator() && !owner.isInWater() && this.entity.isExpired();
   }

   @Override
   public boolean isInterruptable() {
      // Once the mob has landed, the goal can no longer be interrupted.
      return !this.isSittingOnShoulder;
   }

   @Override
   public void start() {
      this.owner = (Animal) this.entity.getOwner();
      this.isSittingOnShoulder = false;
   }

   @Override
   public void tick() {
      // Tries only while the mob has not landed, is not sitting and is not leashed, and only when
      // its box touches the owner's. tryTransfer's result decides whether later ticks keep trying.
      if (!this.isSittingOnShoulder && !this.entity.isInSittingPose() && !this.entity.isLeashed()
         && this.entity.getBoundingBox().intersects(this.owner.getBoundingBox())) {
         this.isSittingOnShoulder = this.entity.tryTransfer(this.owner);
      }
   }
}

/*
 * Goal that sets the entity's FireAttribute active while it runs and inactive when it stops. It
 * may start only in dim light, with an empty head slot, and when FireRegistry.canSwim holds.
 */
package game.entity;

public class SwimGoal extends Goal2 {
   private final MovingEntity entity;

   public SwimGoal(MovingEntity entity) {
      this.entity = entity;
   }

   @Override
   public boolean canUse() {
      return ((WorldBase) this.entity.entityData[26]).isLightLevelDim() && this.entity.getEquipment(EquipmentSlot2.HEAD).isEmpty3() && FireRegistry.canSwim(this.entity);
   }

   @Override
   public void stop() {
      if (FireRegistry.canSwim(this.entity)) {
         ((FireAttribute)this.entity.getFireAttribute()).setActive(false);
      }
   }

   @Override
   public void start() {
      ((FireAttribute)this.entity.getFireAttribute()).setActive(true);
   }
}

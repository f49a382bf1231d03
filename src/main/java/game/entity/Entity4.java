/*
 * Extends AbstractTameableRideable without adding any state, passing type and level straight up
 * and adding default hooks for breeding, eating, following and inventory that all answer false, 0
 * or null.
 */
package game.entity;

/**
 * The mount of {@link AbstractTameableRideable} under the name that part of its subclasses extend.
 */
public abstract class Entity4 extends AbstractTameableRideable {
   /**
    * The type is bounded to Entity4 subtypes, so only a matching entity type can be passed in.
    */
   protected Entity4(EntityType<? extends Entity4> type, WorldBase level) {
      super(type, level);
   }

   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean canParent() {
      return false;
   }

   public AgeableMob createChild(ServerWorld arg0, AgeableMob arg1) {
      return null;
   }

   protected double followLeashSpeed() {
      return 0;
   }

   protected ResourceHolder getEatSound() {
      return null;
   }

   protected double getFollowDistance() {
      return 0;
   }

   public int getInventoryColumns() {
      return 0;
   }

   public boolean isEating() {
      return false;
   }

   public boolean isWearingArmor() {
      return false;
   }

   protected void playEatingSound() {
   }

   public void update(Entity2 arg0, float arg1) {
   }

}

/*
 * Ties a skeleton's footsteps to one abstract sound hook that each kind supplies, played at volume
 * 0.15 and pitch 1.0 on every step. Its other hooks return null or false, or do nothing, until a
 * subclass overrides them.
 */
package game.entity;

/**
 * A skeleton: a hostile mob that shoots arrows from a bow.
 */
public abstract class AbstractSkeletonEntity extends Monster {
   public AbstractSkeletonEntity(EntityType<? extends AbstractSkeletonEntity> type, WorldBase level) {
      super(type, level);
   }

   /** The sound of this skeleton's steps. */
   abstract ResourceHolder getStepSound();

   @Override
   protected void playStepSound(BlockPos pos, BlockState state) {
      this.playSound(this.getStepSound(), 0.15F, 1.0F);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   protected boolean canDespawn() {
      return false;
   }

   protected AbstractArrow createArrow(ItemStack arg0, float arg1) {
      return null;
   }

   protected void dropDeathLoot(DamageSource arg0, int arg1, boolean arg2) {
   }

   protected ResourceHolder getIdleSound() {
      return null;
   }

   protected ItemStack getRenderType() {
      return null;
   }

   public boolean tickEntity(Entity arg0) {
      return false;
   }

   public void updateAttackGoals() {
   }
}

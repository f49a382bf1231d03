package game.entity;

/**
 * The path-finding mob under another of its names; see {@link EquippedMob}.
 */
public abstract class PathfinderMob extends EquippedMob {
   protected PathfinderMob(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   protected int adjustTreasureTime(int arg0) {
      return 0;
   }

   public boolean canBreed() {
      return false;
   }

   protected boolean canPickUpLoot(Entity arg0) {
      return false;
   }

   protected ResourceHolder getHurtSound() {
      return null;
   }

   protected SoundEvent getSplashSound() {
      return null;
   }

   protected SoundEvent getStepSound() {
      return null;
   }

   protected ResourceHolder getStepSound(DamageSource arg0) {
      return null;
   }

   protected SoundEvent getSwimSound(DamageSource arg0) {
      return null;
   }

   public int getTreasureCooldown() {
      return 0;
   }

   public boolean isActive() {
      return false;
   }

   protected boolean isLeaderless() {
      return false;
   }

   public boolean isTouchingWater() {
      return false;
   }

   public void onTouchedEntity(Animal arg0) {
   }

   protected void playerKilled(BlockPos arg0, BlockStateImpl arg1) {
   }

   public void updateMobTick() {
   }
}

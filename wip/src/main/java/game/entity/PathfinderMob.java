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

   public void applyMovement(double arg0, double arg1, double arg2) {
   }

   protected boolean canPickUpLoot(Entity arg0) {
      return false;
   }

   protected ResourceHolder getHurtSound() {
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

   protected boolean isLeaderless() {
      return false;
   }

   public boolean isNearGround() {
      return false;
   }

   public boolean isOnCooldown() {
      return false;
   }

   public boolean isPathFinding() {
      return false;
   }

   public boolean isTouchingWater() {
      return false;
   }

   public void onTouchedEntity(Animal arg0) {
   }

   protected void playerKilled(BlockPos arg0, BlockStateImpl arg1) {
   }

   public void setAge(int arg0) {
   }

   public void setAirSupply(int arg0) {
   }

   public void setMaxHealthBonus(float arg0) {
   }

   public void setTreasureCooldown(int arg0) {
   }

   public void takeItem(Entity arg0, int arg1) {
   }

   public void updateMobTick() {
   }
}

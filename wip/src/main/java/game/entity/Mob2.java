package game.entity;

/**
 * A path-finding mob that some animals and mounts extend.
 */
public abstract class Mob2 extends PathfinderMob {
   protected Mob2(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void applyFlag(Entity arg0, boolean arg1) {
   }

   protected void applySpeed(float arg0) {
   }

   protected int calculateFallDamage(float arg0, float arg1) {
      return 0;
   }

   public boolean canBeControlledByRider() {
      return false;
   }

   public boolean canBeLeashed3() {
      return false;
   }

   public boolean canMateWith(Mob2 arg0) {
      return false;
   }

   public boolean canReleasePassenger() {
      return false;
   }

   public boolean canStandUp() {
      return false;
   }

   protected PathFinder createNodeEvaluator(int arg0) {
      return null;
   }

   public Vec3 findDismountLocation(LivingEntity5 arg0) {
      return null;
   }

   protected SoundEvent getDeathSound2() {
      return null;
   }

   public Vec3 getDismountOffset(LivingEntity5 arg0) {
      return null;
   }

   protected float getJumpPenalty() {
      return 0;
   }

   public double getPassengersRidingOffset() {
      return 0;
   }

   public float getRiddenSpeed() {
      return 0;
   }

   protected ResourceHolder getSkeletonSound() {
      return null;
   }

   protected boolean isAllowedPathType(PathType arg0) {
      return false;
   }

   public boolean isBreedingItem(ItemStack arg0) {
      return false;
   }

   protected boolean isImmobile() {
      return false;
   }

   public boolean isInvulnerableSource(DamageSource arg0) {
      return false;
   }

   public boolean isNoAi2() {
      return false;
   }

   public boolean isPanicking() {
      return false;
   }

   public boolean isReadyToRide() {
      return false;
   }

   public boolean isRideable() {
      return false;
   }

   public boolean isStableDestination(BlockPos arg0) {
      return false;
   }

   public boolean isSteerable() {
      return false;
   }

   protected ResourceHolder onHurtStand(DamageSource arg0) {
      return null;
   }

   public void onInventoryChanged(ItemContainer arg0) {
   }

   public void onJumpStart(int arg0) {
   }

   public void openInventory(Entity arg0) {
   }

   protected void playStepSoundAt(BlockPos arg0, BlockState arg1) {
   }

   public void setInLove(Entity arg0) {
   }

   protected void setMoveSpeed2(float arg0) {
   }

   public boolean shouldUseDefaultInteraction() {
      return false;
   }

   public void tickEating() {
   }

   public void travelAlong(Vec3 arg0) {
   }

   public void travelRidden(Vec3 arg0) {
   }

   protected void updateMoveControl() {
   }

   public void updateRiderPosition(Entity arg0) {
   }
}

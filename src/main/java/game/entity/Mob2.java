/*
 * Extends BreedableAnimal with a stored jumping flag, offspring made as a fresh entity of this
 * animal's own type, and a mating check with two overloads. A Mob2 partner is routed through the
 * overload that subclasses override. Running particles and the movement speed factor both read the
 * block directly below blockPosition. Most remaining members are do-nothing hooks, or return
 * false, zero or null, for subclasses to override.
 */
package game.entity;

/**
 * The animal of {@link BreedableAnimal} under the name that some animals and mounts extend.
 */
public abstract class Mob2 extends BreedableAnimal {
   /** Whether the animal is jumping, as the last setJumping call left it. */
   protected boolean jumping;

   protected Mob2(EntityType<? extends Mob2> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public void setJumping(boolean jumping) {
      // Only stores the value; this class never reads it back.
      this.jumping = jumping;
   }

   /** The young is a new animal of the same type. */
   @Override
   public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob partner) {
      // The partner plays no part: the young is always made from this animal's own type.
      Entity child = this.getType().create(level);
      // Null when the type creates no entity or one that is not an AgeableMob.
      return child instanceof AgeableMob ? (AgeableMob)child : null;
   }

   /** The mating check under the name that these animals override; both names are one check. */
   public boolean canMateWith(Mob2 other) {
      // The super call is not virtual, so it runs BreedableAnimal's check directly and never loops
      // back through the override below.
      return super.canMateWith(other);
   }

   @Override
   public boolean canMateWith(BreedableAnimal other) {
      // Routes a Mob2 partner through the Mob2 overload, so a subclass that overrides only that
      // overload also governs calls made with the wider type. Any other partner gets the parent's
      // check.
      return other instanceof Mob2 ? this.canMateWith((Mob2)other) : super.canMateWith(other);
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

   /** Kicks up a bit of the block under the feet, behind the way the mob moves. */
   protected void createRunningParticles() {
      BlockStateImpl state = this.getLevel().getBlockState(this.blockPosition().down());
      Vec3 motion = this.getDeltaMovement();
      // If nextFloat lies in [0, 1), each offset falls within half the bounding-box width either
      // side. For a width of 1.4, that is up to 0.7.
      double dx = ((double)this.getRandom().nextFloat() - 0.5D) * (double)this.getBbWidth();
      double dz = ((double)this.getRandom().nextFloat() - 0.5D) * (double)this.getBbWidth();
      // Particles start 0.1 above the feet and fly at -4 times the horizontal motion, so they move
      // backwards, with a fixed upward speed of 1.5.
      this.getLevel().addParticle(new BlockParticleOptions(ParticleTypes.BLOCK, state), this.getX() + dx, this.getY() + 0.1D, this.getZ() + dz, motion.x * -4.0D, 1.5D, motion.z * -4.0D);
   }

   /** The speed factor of the block the mob stands on. */
   protected float getMovementSpeedFactor() {
      // Reads the block one below blockPosition, the same block that createRunningParticles uses.
      return this.getLevel().getBlockState(this.blockPosition().down()).getBlock().getSpeedFactor();
   }

   /** Whether this side moves the mob itself, rather than a rider's side. */
   public boolean canBeLeashed() {
      return this.isControlledByLocalInstance();
   }

   public boolean canBeLeashed3() {
      return false;
   }

   public boolean canReleasePassenger() {
      return false;
   }

   public boolean canStandUp() {
      return false;
   }

   protected PathFinder createNodeEvaluator(int arg0) {
      // Returns null for any argument, so callers get no evaluator unless a subclass supplies one.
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

   protected ResourceHolder getSkeletonSound() {
      return null;
   }

   protected boolean isAllowedPathType(PathType arg0) {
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

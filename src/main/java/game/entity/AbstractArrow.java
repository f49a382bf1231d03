/*
 * Base of shot projectiles. The shooter constructor places the arrow at the shooter and records
 * the owner. shoot sets the velocity and facing. checkLeftOwner and findHitEntity both search the
 * box the arrow sweeps this tick, one for the owner and one for targets.
 */
package game.entity;

/**
 * A shot arrow or trident: it flies until it hits, and may then be picked up as its pickup status allows.
 */
public abstract class AbstractArrow extends OwnedProjectile {
   /**
    * Starts DISALLOWED; only the shooter constructor raises it, and only when the shooter is an
    * Animal.
    */
   public PickupStatus pickup = PickupStatus.DISALLOWED;
   /** Whether the arrow is stuck in a block, and for how many ticks it has been flying or lying there. */
   protected boolean inGround;
   protected int ticksInAir;
   private double damage;
   /** The ticks that the arrow still shakes for after it has stuck. */
   public int shake;

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, WorldBase level) {
      super(type, level);
   }

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, WorldBase level) {
      this(type, level);
      this.setPos(x, y, z);
   }

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, Entity2 shooter, WorldBase level) {
      // Starts at the shooter's x and z, 0.1 below its eye height.
      this(type, shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ(), level);
      this.setOwner(shooter);
      if (shooter instanceof Animal) {
         this.pickup = PickupStatus.ALLOWED;
      }
   }

   /**
    * 1 once no part of the arrow's owner is in its way any more, else 0; an arrow without an
    * owner has always left it.
    */
   public int checkLeftOwner() {
      Entity owner = this.getOwner();
      if (owner != null) {
         // The search box is the arrow's box stretched along this tick's movement and grown by 1
         // on every side. Any entity with the same root entity as the owner counts as the owner.
         for (Entity entity : this.getLevel().getEntities(this, this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0D), (other) -> !other.isSpectator() && other.isPickable())) {
            if (entity.getRootEntity() == owner.getRootEntity()) {
               return 0;
            }
         }
      }
      return 1;
   }

   public double getDamage() {
      return this.damage;
   }

   public void setDamage(double damage) {
      this.damage = damage;
   }

   /** Sets off along x, y, z at the velocity, spread at random by the inaccuracy, and faces that way. */
   public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
      // Spread is 0.0075 per unit of inaccuracy. It is added as gaussian noise to the unit
      // direction before scaling, so with inaccuracy 0 the arrow flies exactly along (x, y, z) at
      // the given speed.
      double spread = 0.0075D * (double) inaccuracy;
      Vec3 motion = new Vec3(x, y, z).normalize().add(this.getRandom().nextGaussian() * spread, this.getRandom().nextGaussian() * spread, this.getRandom().nextGaussian() * spread).scale((double) velocity);
      this.setDeltaMovement(motion);
      // Yaw comes from atan2(x, z) and pitch from atan2(y, horizontal length), both in degrees.
      // Motion (0, 1, 1) gives yaw 0 and pitch 45.
      this.setYRot((float) (Math.atan2(motion.x, motion.z) * (180.0D / Math.PI)));
      this.setXRot((float) (Math.atan2(motion.y, Math.sqrt(getHorizontalDistanceSqr(motion))) * (180.0D / Math.PI)));
   }

   /** The nearest entity that the flight from start to end passes through, or null. */
   protected EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
      // Uses the same swept box as checkLeftOwner, but only the owner itself is left out, by
      // identity.
      return Targeting.findNearestTarget(this.getLevel(), this, start, end, this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0D),
         entity -> !entity.isSpectator() && entity.isAlive() && entity.isPickable() && entity != this.getOwner());
   }

   protected void onHitEntity(EntityHitResult result) {
   }

   public static enum PickupStatus {
      DISALLOWED,
      ALLOWED,
      CREATIVE_ONLY;

      public static PickupStatus getByOrdinal(int ordinal) {
         // Ordinals below 0 fall back to DISALLOWED; 0, 1 and 2 select the constants in
         // declaration order.
         return ordinal < 0 || ordinal > values().length ? DISALLOWED : values()[ordinal];
      }
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   protected void doPostHurtEffects(Entity2 arg0) {
   }

   protected SoundEvent getDefaultHitGroundSoundEvent() {
      return null;
   }

   protected ItemStack getPickupItem() {
      return null;
   }

   protected float getWaterInertia() {
      return 0;
   }

   public boolean isAlwaysInRange(double arg0, double arg1, double arg2) {
      return false;
   }

   public boolean isCritical() {
      return false;
   }

   public boolean isNoPhysics() {
      return false;
   }

   public boolean isStillInBlock() {
      return false;
   }

   public void setCritArrow(boolean arg0) {
   }

   public void setEnchantmentEffects(Entity arg0, float arg1) {
   }

   public void setLife(int arg0) {
   }

   public void setNoPhysics(boolean arg0) {
   }

   public void setPunchLevel(int arg0) {
   }

   public LivingEntity3 spawnAtLocation(ItemStack stack, float offsetY) {
      return super.spawnAtLocation(stack, offsetY);
   }

   public void tickDespawn() {
   }
}

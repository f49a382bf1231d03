package game.entity;

/**
 * A shot arrow or trident: it flies until it hits, and may then be picked up as its pickup status allows.
 */
public abstract class AbstractArrow extends Entity {
   public PickupStatus pickup = PickupStatus.DISALLOWED;
   private Entity owner;

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, WorldBase level) {
      super(type, level);
   }

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, WorldBase level) {
      this(type, level);
      this.setPos(x, y, z);
   }

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, Entity2 shooter, WorldBase level) {
      this(type, shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ(), level);
      this.owner = shooter;
      if (shooter instanceof Animal) {
         this.pickup = PickupStatus.ALLOWED;
      }
   }

   public Entity getOwner() {
      return this.owner;
   }

   public void setOwner(Entity owner) {
      this.owner = owner;
   }

   public static enum PickupStatus {
      DISALLOWED,
      ALLOWED,
      CREATIVE_ONLY;

      public static PickupStatus getByOrdinal(int ordinal) {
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

   public LivingEntity3 spawnAtLocation(ItemStack arg0, float arg1) {
      return null;
   }

   public void tickDespawn() {
   }
}

/*
 * Supplies default answers for the mob hooks. Every boolean query returns false, counters return
 * 0, and sound getters return null. Setters other than those for movement and air do nothing. Only
 * the air supply holds state, starting at 300, and subclasses override whichever hooks they need.
 */
package game.entity;

/**
 * The path-finding mob under another of its names; see {@link MovingEntity}.
 */
public abstract class PathfinderMob extends MovingEntity {
   /**
    * Starts full at 300; the getter and setter apply no bounds, so any int is accepted.
    */
   private int airSupply = 300;

   @SuppressWarnings("unchecked")
   protected PathfinderMob(EntityType<? extends LivingEntity4> type, WorldBase level) {
      // The cast is unchecked, so the type argument is not verified at runtime.
      super((EntityType<? extends MovingEntity>)type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   protected int adjustTreasureTime(int arg0) {
      return 0;
   }

   /** Sets the motion the mob moves by. */
   public void applyMovement(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
   }

   protected boolean canPickUpLoot(Entity arg0) {
      return false;
   }

   /**
    * Both sound getters return null by default.
    */
   protected ResourceHolder getHurtSound() {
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

   /**
    * The empty hooks below do nothing until a subclass overrides them.
    */
   public void onTouchedEntity(Animal arg0) {
   }

   protected void playerKilled(BlockPos arg0, BlockStateImpl arg1) {
   }

   public void setAge(int arg0) {
   }

   /** The air left, which water mobs count down and refill to 300. */
   public int getAirSupply() {
      return this.airSupply;
   }

   public void setAirSupply(int airSupply) {
      this.airSupply = airSupply;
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

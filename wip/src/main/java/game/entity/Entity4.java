package game.entity;

/**
 * A mount that carries a chest, under the name its subclasses extend.
 */
public abstract class Entity4 extends Mob2 {
   protected Entity4(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void accept(ItemContainer arg0) {
   }

   protected void addSwimGoal() {
   }

   protected boolean applyFoodEffects(Animal arg0, ItemStack arg1) {
      return false;
   }

   public boolean canParent() {
      return false;
   }

   public boolean canPerformRearAttack() {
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

   protected int getInventorySize() {
      return 0;
   }

   public int getMaxTemper() {
      return 0;
   }

   protected SoundEvent getRandomSound() {
      return null;
   }

   protected SoundEvent getStandSound() {
      return null;
   }

   public void handleAiStep() {
   }

   public boolean isEating() {
      return false;
   }

   public boolean isValidSaddle(ItemStack arg0) {
      return false;
   }

   public boolean isWearingArmor() {
      return false;
   }

   protected void playEatingSound() {
   }

   protected void tryAttackNearby() {
   }

   public void update(Entity2 arg0, float arg1) {
   }

   protected void updateContainerEquipment() {
   }
}

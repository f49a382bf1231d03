package game.entity;

/**
 * A villager: a path-finding mob with a brain, trades and a profession.
 */
public class Villager extends PathfinderMob implements Holder {
   public final Object[] flags = fields;
   private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, LevelType.NONE, 1);
   /** What the villager carries, such as the seeds that it plants; as many slots as a trader's. */
   private final Inventory inventory = new Inventory(8);

   public Villager(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void addGossipData(Tag arg0) {
   }

   public int countFoodItems(Entity arg0) {
      return 0;
   }

   /** A new villager, the child of this one and the partner, in the given level; not yet added to it. */
   public Villager createOffspring(ServerWorld world, Villager partner) {
      return new Villager(EntityType.villager, world);
   }

   public void digestFood() {
   }

   public java.util.Random getRandomGenerator() {
      return this.random;
   }

   /** The player the villager deals with: its target, when that target is a player. */
   @Override
   public Animal getTarget() {
      return super.getTarget() instanceof Animal player ? player : null;
   }

   public boolean isBusy() {
      return false;
   }

   public boolean isRestocking() {
      return false;
   }

   public Inventory getInventoryContents() {
      return this.inventory;
   }

   public void setOffers(RecipeList arg0) {
   }

   public void setVillagerData(VillagerData villagerData) {
      this.villagerData = villagerData;
   }

   public VillagerData getVillagerData() {
      return this.villagerData;
   }

   @Override
   public VillagerData getInventory() {
      return this.villagerData;
   }

   /** The trading experience the villager has gathered. */
   private int xp;

   public void setXp(int xp) {
      this.xp = xp;
   }

   public int getSlot() {
      return this.xp;
   }

   public boolean shouldRestock() {
      return false;
   }

   public void startRestock() {
   }

   public void tryBreedNearby(ServerWorld arg0, long arg1, int arg2) {
   }

   public void updateBrain(ServerWorld arg0) {
   }

   public void updateMemory(MemoryModuleType<GlobalBlockPos> arg0) {
   }

   public void updateProfession() {
   }
}

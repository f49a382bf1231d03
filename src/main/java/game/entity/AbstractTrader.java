/*
 * Base for trading mobs. It holds the current customer, a list of offers built on first use, its
 * own item inventory and one synced integer. Subclasses supply fillTrades, which getItems runs
 * when the offers are first needed, and addTrade, which setListener calls after a trade's use
 * count goes up; addRandomTrades is a helper for filling. Offers and inventory are written and
 * read with the entity's extra data. cooldownTicks is shared by setListener and setItem to space
 * out trade sounds.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

public abstract class AbstractTrader extends AgeableMob implements Pipeline, MarkerInterface {
   protected RecipeList trades;
   /**
    * The player being served, or null; clearCustomer sets it back to null when onSave or
    * getLootTable runs.
    */
   private Animal customer;
   private final Inventory inventory = new Inventory(8);
   /**
    * Synced integer, defined as 0 in registerData; setSeed writes it and resetCooldownTimer reads
    * it back.
    */
   private static final EntityDataAccessor<Integer> OFFER_FLAGS = SynchedEntityData.defineId(AbstractTrader.class, EntityDataSerializers.integer);

   public AbstractTrader(EntityType<? extends AbstractTrader> type, WorldBase level) {
      super(type, level);
      this.setPathfindingMalus(PathType.DANGER_FIRE, 16.0F);
      this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
   }

   @Override
   public void setSlot(int slot) {
   }

   @Override
   public void setTradingPlayer(Animal player) {
      this.customer = player;
   }

   @Override
   public Animal getTradingPlayer() {
      return this.customer;
   }

   public boolean hasCustomer() {
      return this.customer != null;
   }

   @Override
   public RecipeList getItems() {
      // trades is assigned before fillTrades fills it. Any getItems call made during filling
      // returns this list, so filling runs only once.
      if (this.trades == null) {
         this.trades = new RecipeList();
         this.fillTrades();
      }

      return this.trades;
   }

   /**
    * Subclass hook that adds to trades; getItems runs it only while trades is null, so not at all
    * when readExtraData loaded saved offers first.
    */
   protected abstract void fillTrades();

   @Override
   public void setItems(RecipeList offers) {
   }

   @Override
   public int getSlot() {
      return 0;
   }

   @Override
   public void setListener(MerchantOffer offer) {
      // The use count rises before addTrade runs, so the subclass sees the offer already counted;
      // the trigger fires only for a ServerPlayer customer.
      offer.incrementUses();
      // Each trade resets the ambient sound counter to minus its interval.
      this.cooldownTicks = -this.getSpawnDistanceLimit();
      this.addTrade(offer);
      if (this.customer instanceof ServerPlayer) {
         Triggers.VILLAGER_TRADE.trigger((ServerPlayer)this.customer, this, offer.getSellItem());
      }

   }

   protected abstract void addTrade(MerchantOffer offer);

	@Override
	public boolean isRunning() {
      return true;
   }

   @Override
   public void setItem(ItemStack stack) {
      // Runs only on the server. The sound plays only once the ambient sound counter is more than 20
      // above its reset value, and the reset here starts that gap again.
      if (!((WorldBase)this.fields[26]).isClientSide && this.cooldownTicks > -this.getSpawnDistanceLimit() + 20) {
         this.cooldownTicks = -this.getSpawnDistanceLimit();
         // A non-empty stack picks VILLAGER_YES through getTradeSound(true), an empty one
         // VILLAGER_NO.
         this.playSound(this.getTradeSound(!stack.isEmpty3()), this.getSoundVolume(), this.getVoicePitch());
      }

   }

   protected SoundEvent getTradeSound(boolean success) {
      return success ? SoundEvents.VILLAGER_YES : SoundEvents.VILLAGER_NO;
   }

   public void playNoSound() {
      this.playSound(SoundEvents.VILLAGER_NO_SOUND, this.getSoundVolume(), this.getVoicePitch());
   }

   /**
    * Stores randomSeed in the SynchedEntityData held in fields[9], under OFFER_FLAGS.
    */
   public void setSeed(int randomSeed) {
      ((SynchedEntityData)this.fields[9]).set(OFFER_FLAGS, randomSeed);
   }

   @Override
   public boolean canBeLeashedBy(Animal player) {
      return false;
   }

   @Override
   protected void registerData() {
      // super.registerData runs first, then OFFER_FLAGS is defined with 0 in the same
      // SynchedEntityData that setSeed and resetCooldownTimer use.
      super.registerData();
      ((SynchedEntityData)this.fields[9]).define(OFFER_FLAGS, 0);
   }

   @Override
   public void onSave(DamageSource cause) {
      super.onSave(cause);
      this.clearCustomer();
   }

   protected void clearCustomer() {
      this.setTradingPlayer((Animal)null);
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // Going through getItems rather than the field means a trader whose offers were never built
      // runs fillTrades here; an empty list writes no Offers entry.
      RecipeList merchantoffers = this.getItems();
      if (!merchantoffers.isEmpty()) {
         tag.put("Offers", merchantoffers.save());
      }

      tag.put("Inventory", this.inventory.saveItems());
   }

   @Override
   public void readExtraData(CompoundTag compound) {
      super.readExtraData(compound);
      // Without a matching Offers entry trades keeps its value, and if it is still null getItems
      // later builds it by fillTrades. The inventory is read in every case.
      if (compound.contains("Offers", 10)) {
         this.trades = new RecipeList(compound.getCompound("Offers"));
      }

      this.inventory.readItems(compound.getList("Inventory", 10));
   }

   @Override
   public Entity getLootTable(ServerWorld level) {
      // The customer is dropped before the superclass call, while onSave drops it after.
      this.clearCustomer();
      return super.getLootTable(level);
   }

   @Override
   public boolean setSlotItem(int slot, ItemStack stack) {
      if (super.setSlotItem(slot, stack)) {
         return true;
      } else {
         // slots from 300 upward address the trader's own inventory
         int i = slot - 300;
         // For example slot 302 gives index 2, stored when 2 is below the inventory size; slot 299
         // gives -1 and returns false.
         if (i >= 0 && i < this.inventory.getSize()) {
            this.inventory.setItem(i, stack);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public Marker4 finalizeSpawn(WorldView serverLevelAccessor, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnGroupData, CompoundTag dataTag) {
      // A null group data is replaced with GroupData(false), so the superclass always receives
      // one.
      if (spawnGroupData == null) {
         spawnGroupData = new AgeableMob.GroupData(false);
      }

      return super.finalizeSpawn(serverLevelAccessor, difficulty, spawnType, spawnGroupData, dataTag);
   }

   public Inventory getInventory() {
      return this.inventory;
   }

   @Override
   protected float getStandingEyeHeight(Pose poseIn, EntityDimensions sizeIn) {
      // The baby eye height, 0.81, is half the adult 1.62.
      return this.isBaby() ? 0.81F : 1.62F;
   }

   /**
    * It only reads the value stored by setSeed and resets nothing.
    */
   public int resetCooldownTimer() {
      return ((SynchedEntityData)this.fields[9]).get(OFFER_FLAGS);
   }

   @Override
   public Vec3 getMouthPosition(float partialTicks) {
      // Interpolates between angles[32] and angles[64] by partialTicks, then converts degrees to
      // radians.
      float f = MathHelper.lerp(partialTicks, (Float)this.angles[32], (Float)this.angles[64]) * ((float)Math.PI / 180F);
      // The offset is height minus 1 up and 0.2 along z before rotation; for a height of 1.95 it
      // is 0.95 up. It is turned by -f about the vertical axis and added to the eye position.
      Vec3 vec3 = new Vec3(0.0D, (double)this.getDimensions().getHeight() - 1.0D, 0.2D);
      return this.getEyePosition(partialTicks).add(vec3.yRot(-f));
   }

   protected void addRandomTrades(RecipeList list, VillagerTrades.Trade[] factories, int maxNumbers) {
      Set<Integer> set = Sets.newHashSet();
      // With more factories than maxNumbers, random indices are drawn until maxNumbers distinct
      // ones are collected, the set absorbing repeats; 6 factories and a maximum of 2 give two
      // different indices. Otherwise every index is used. A maxNumbers of zero or less with more
      // factories picks none.
      if (factories.length > maxNumbers) {
         while(set.size() < maxNumbers) {
            set.add(((Random)this.fields[14]).nextInt(factories.length));
         }
      } else {
         for(int i = 0; i < factories.length; ++i) {
            set.add(i);
         }
      }

      // Offers are made in the set's iteration order, not draw order, and a null from createOffer
      // is skipped, so fewer than maxNumbers offers may be added.
      for(Integer integer : set) {
         VillagerTrades.Trade itemlisting = factories[integer.intValue()];
         MerchantOffer merchantoffer = itemlisting.createOffer(this, (Random)this.fields[14]);
         if (merchantoffer != null) {
            list.add(merchantoffer);
         }
      }

   }

   @Override
   public WorldBase getPlayer() {
      return (WorldBase)this.fields[26];
   }

   protected void spawnParticles(ParticleType data) {
      // Five particles, each at getRandomX, getRandomY plus 1.0 and getRandomZ, with each velocity
      // component a Gaussian value times 0.02.
      for(int i = 0; i < 5; ++i) {
         double d0 = ((Random)this.fields[14]).nextGaussian() * 0.02D;
         double d1 = ((Random)this.fields[14]).nextGaussian() * 0.02D;
         double d2 = ((Random)this.fields[14]).nextGaussian() * 0.02D;
         ((WorldBase)this.fields[26]).addParticle(data, this.getRandomX(1.0D), this.getRandomY() + 1.0D, this.getRandomZ(1.0D), d0, d1, d2);
      }

   }

   @Override
   public SoundEvent getOwner2() {
      return SoundEvents.VILLAGER_YES;
   }
}

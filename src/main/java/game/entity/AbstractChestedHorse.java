/*
 * Keeps a synced flag for whether the horse carries a chest, and resizes its inventory from that
 * flag. The chest can be added or removed through slot 499 in setSlotItem, or added by using a
 * chest item in mobInteract. Each path calls setChested before initInventory, because
 * initInventory takes its size from getInventorySize, which reads hasChest. writeExtraData and
 * readExtraData save the flag and the chest slots from index 2 up, so the two methods must stay in
 * step on that starting index.
 */
package game.entity;

import java.util.Random;

public abstract class AbstractChestedHorse extends Entity4 {
   /**
    * Key for the chest flag. registerData gives it its default, and hasChest and setChested read
    * and write it through the synced data held in fields[9].
    */
   private static final EntityDataAccessor<Boolean> chestedKey = SynchedEntityData.defineId(AbstractChestedHorse.class, EntityDataSerializers.bool);

   @Override
   protected void registerData() {
      // The chest entry is defined here with a default of false, so hasChest and setChested have a
      // value to read and write.
      super.registerData();
      ((SynchedEntityData)this.fields[9]).define(chestedKey, false);
   }

   /**
    * Removing needs an empty stack, and adding needs a chest item. Any other stack sent to slot
    * 499, and any other slot, goes to the parent.
    */
   @Override
public boolean setSlotItem(int slot, ItemStack stack) {
      // slot 499 equips or removes the chest
      if (slot == 499) {
         if (this.hasChest() && stack.isEmpty3()) {
            this.setChested(false);
            // Rebuilds the inventory now that getInventorySize no longer returns 17.
            this.initInventory();
            return true;
         }

         if (!this.hasChest() && stack.getItem() == Blocks.chest.asItem()) {
            this.setChested(true);
            this.initInventory();
            return true;
         }
      }

      return super.setSlotItem(slot, stack);
   }

   @Override
public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      // The flag is restored before initInventory, so a chested horse gets its 17-slot inventory
      // before items are placed in it.
      this.setChested(tag.getBoolean("ChestedHorse"));
      if (this.hasChest()) {
         ListTag listtag = tag.getList("Items", 10);
         this.initInventory();

         for(int i = 0; i < listtag.size(); ++i) {
            CompoundTag compoundtag = listtag.getCompound(i);
            // The mask reads the stored byte as unsigned, so a byte of -1 becomes 255, which the
            // range check then rejects.
            int j = compoundtag.getByte("Slot") & 255;
            // Slots below 2 are skipped, which matches writeExtraData, and so are indexes past the
            // current inventory size.
            if (j >= 2 && j < this.inventory.getSize()) {
               this.inventory.setItem(j, ItemStack.fromTag(compoundtag));
            }
         }
      }

      // Runs whether or not a chest is present.
      this.updateContainerEquipment();
   }

   /**
    * Returns the same flag as hasChest.
    */
   public boolean getAttackRange() {
      return this.hasChest();
   }

   public boolean hasChest() {
      return ((SynchedEntityData)this.fields[9]).get(chestedKey);
   }

   public void setChested(boolean chested) {
      ((SynchedEntityData)this.fields[9]).set(chestedKey, chested);
   }

   @Override
   public double getMountedYOffset() {
      // Puts the rider 0.25 lower than the parent would.
      return super.getMountedYOffset() - (double)0.25F;
   }

   protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, WorldBase level) {
      super(type, level);
      this.canAttack = false;
   }

   @Override
   protected void resetCooldownTimer() {
      // Sets the base max health to the value from randomTemperAmount.
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue((double)this.randomTemperAmount());
   }

   public static AttributeSupplier.Builder startEating() {
      // Adds movement speed 0.175 and jump strength 0.5 to the attributes from createAttributes6.
      return createAttributes6().add(Attributes.MOVEMENT_SPEED, (double)0.175F).add(Attributes.JUMP_STRENGTH, (double)0.5F);
   }

public int playHurtSound() {
      return 5;
   }

protected void startRearUp() {
      // Each nextFloat lies in [0, 1), so their difference lies in (-1, 1) and the pitch lies in
      // (0.8, 1.2). For example, draws of 0.9 and 0.4 give 0.5 × 0.2 + 1 = 1.1.
      this.playSound(SoundEvents.HORSE_ANGRY, 1.0F, (((Random)this.fields[14]).nextFloat() - ((Random)this.fields[14]).nextFloat()) * 0.2F + 1.0F);
   }

   @Override
   protected int getInventorySize() {
      // With a chest this is 17 slots, which writeExtraData saves as indexes 2 to 16.
      return this.hasChest() ? 17 : super.getInventorySize();
   }

   @Override
   protected void dropEquipment() {
      super.dropEquipment();
      if (this.hasChest()) {
         // The chest item is spawned only on the server, but the flag is cleared on both sides.
         if (!((WorldBase)this.fields[26]).isClientSide) {
            this.spawnAtLocation(Blocks.chest);
         }

         this.setChested(false);
      }

   }

   /**
    * An adult that is saddled opens its inventory when the player uses secondary action, and a
    * tamed adult defers to the parent. After that, a held item can breed, trigger handleAiStep if
    * the horse is unsaddled, attach a chest, or open the inventory for sugar. With nothing
    * matched, a baby defers to the parent and an adult calls transferRideState.
    */
   @Override
public InteractionResult mobInteract(Animal player, Hand hand) {
      ItemStack itemstack = player.getItemInHand(hand);
      if (!this.isBaby()) {
         if (this.isSaddled() && player.isSecondaryUseActive()) {
            this.tryOpenInventoryFor(player);
            // The result depends only on the side: true on the client, false on the server.
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
         }

         if (this.isTamed()) {
            return super.mobInteract(player, hand);
         }
      }

      if (!itemstack.isEmpty3()) {
         if (this.isBreedingItem(itemstack)) {
            return this.interactWith(player, itemstack);
         }

         if (!this.isSaddled()) {
            this.handleAiStep();
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
         }

         if (!this.hasChest() && itemstack.getItem() == Blocks.chest.asItem()) {
            this.setChested(true);
            this.startRearUp();
            // A player whose instabuild flag is set keeps the chest item.
            if (!((ChangeInfo)player.playerFields[5]).instabuild) {
               itemstack.shrink(1);
            }

            // Comes after setChested, so the inventory is rebuilt with 17 slots.
            this.initInventory();
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
         }

         if (!this.isBaby() && !this.isReady() && itemstack.getItem() == Items.SUGAR) {
            this.tryOpenInventoryFor(player);
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
         }
      }

      if (this.isBaby()) {
         return super.mobInteract(player, hand);
      } else {
         this.transferRideState(player);
         return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
      }
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // The flag is always written, while the Items list is written only for a chested horse.
      tag.putBoolean("ChestedHorse", this.hasChest());
      if (this.hasChest()) {
         ListTag listtag = new ListTag();

         // Starts at 2, the same lower bound readExtraData accepts, and leaves out empty stacks.
         // Indexes up to 16 fit in the byte written as Slot.
         for(int i = 2; i < this.inventory.getSize(); ++i) {
            ItemStack itemstack = this.inventory.getItem(i);
            if (!itemstack.isEmpty3()) {
               CompoundTag compoundtag = new CompoundTag();
               compoundtag.putByte("Slot", (byte)i);
               itemstack.save(compoundtag);
               listtag.add(compoundtag);
            }
         }

         tag.put("Items", listtag);
      }

   }
}

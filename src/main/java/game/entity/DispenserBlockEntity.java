/*
 * A nine-slot inventory block entity whose contents can come from a loot table. Slot picks first
 * fill in any pending loot. Saving writes the items only when writeLootToNBT returns false, and
 * loading reads them only when readLootFromNBT returns false.
 */
package game.entity;

import java.util.Random;

public class DispenserBlockEntity extends LootTableTileEntity {
   private DefaultValueList<ItemStack> items = DefaultValueList.filled(9, ItemStack.EMPTY);
   private static final Random random = new Random();

   protected DispenserBlockEntity(BlockEntityType<?> type) {
      super(type);
   }

   public DispenserBlockEntity() {
      this(BlockEntityType.DISPENSER);
   }

   /**
    * Returns the number of slots in the inventory.
    */
   @Override
   public int getSize() {
      return 9;
   }

   /**
    * The result is a slot that holds an item, or -1 when every slot is empty. With two filled
    * slots, the first is taken because nextInt(1) is always 0. The second then replaces it when
    * nextInt(2) gives 0, so each has a 1/2 chance.
    */
   public int chooseRandomEmptySlot() {
      // Loot is generated before the scan, so a container that has not been opened yet is not
      // reported as empty.
      this.fillWithLoot((Animal)null);
      int i = -1;
      int j = 1;

      // Reservoir sampling: picks each non-empty slot with equal probability
      for(int k = 0; k < this.items.size(); ++k) {
         if (!this.items.get(k).isEmpty3() && random.nextInt(j++) == 0) {
            i = k;
         }
      }

      return i;
   }

   /**
    * The stack goes whole into the first empty slot, and that slot's index is returned. When all
    * nine slots are full, nothing is stored and -1 is returned.
    */
   public int addItem(ItemStack stack) {
      for(int i = 0; i < this.items.size(); ++i) {
         if (this.items.get(i).isEmpty3()) {
            this.setItem(i, stack);
            return i;
         }
      }

      return -1;
   }

   @Override
   protected TextComponent getDefaultName() {
      return new TranslatableText("container.dispenser");
   }

   @Override
   public CompoundTag writeNbt(CompoundTag compound) {
      super.writeNbt(compound);
      if (!this.writeLootToNBT(compound)) {
         InventoryUtil.writeItems(compound, this.items);
      }

      return compound;
   }

   @Override
   public void readNbt(BlockStateImpl state, CompoundTag nbt) {
      super.readNbt(state, nbt);
      // The list is rebuilt before reading, so slots missing from the tag end up empty instead of
      // keeping old items.
      this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);
      if (!this.readLootFromNBT(nbt)) {
         InventoryUtil.readItems(nbt, this.items);
      }

   }

   @Override
   protected ContainerMenu2 createMenuInternal(int id, DataHolder playerInventory) {
      return new CraftingMenu(id, playerInventory, this);
   }

   @Override
   protected DefaultValueList<ItemStack> getItems() {
      return this.items;
   }

   @Override
   protected void setItems(DefaultValueList<ItemStack> itemsIn) {
      this.items = itemsIn;
   }
}

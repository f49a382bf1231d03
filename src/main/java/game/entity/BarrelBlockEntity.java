/*
 * Keeps a 27-slot barrel inventory and, on the server, counts how many players have it open.
 * onOpen raises openCount and, when poweredProperty is still false, plays barrelOpen at the front
 * face, sets that property true and schedules a block tick five ticks ahead. onChange lowers the
 * count. recheckOpenState recounts viewers with ChestBlockEntity.countViewers: above zero it
 * schedules another tick, and at zero it plays barrelClose and clears the property. writeNbt and
 * readNbt save and load either the loot table reference or the item list.
 */
package game.entity;

public class BarrelBlockEntity extends LootTableTileEntity {
   /**
    * Viewer count, changed only by server-side calls. onChange can push it below zero, and
    * recheckOpenState overwrites it with a fresh count.
    */
   private int openCount;
   private DefaultValueList<ItemStack> items = DefaultValueList.filled(27, ItemStack.EMPTY);

   @Override
   protected DefaultValueList<ItemStack> getItems() {
      return this.items;
   }

   @Override
   public void onChange(Animal player) {
      // No lower bound here: onOpen resets a negative count to 0 before adding one.
      if (!player.isClientSide()) {
         --this.openCount;
      }

   }

   /**
    * Plays the sound half a block out from the block centre along the facing normal. Facing
    * (0,0,1) at (10,64,-3) gives (10.5, 64.5, -2.0). Pitch falls between 0.9 and 1.0.
    */
   private void spawnOpeningParticles(BlockStateImpl state, SoundEvent sound) {
      Position vector3d = state.getValue(ChargerBlock.facingProperty).getNormal();
      double d0 = (double)this.pos.getX() + 0.5D + vector3d.getX() / 2.0D;
      double d1 = (double)this.pos.getY() + 0.5D + vector3d.getY() / 2.0D;
      double d2 = (double)this.pos.getZ() + 0.5D + vector3d.getZ() / 2.0D;
      this.level.playSoundAt((Animal)null, d0, d1, d2, sound, Context.BLOCKS, 0.5F, this.level.random.nextFloat() * 0.1F + 0.9F);
   }

   public BarrelBlockEntity() {
      this(BlockEntityType.BARREL);
   }

   @Override
   public void onOpen(Animal player) {
      if (!player.isClientSide()) {
         if (this.openCount < 0) {
            this.openCount = 0;
         }

         ++this.openCount;
         BlockStateImpl state = this.getBlockState();
         // The sound and state change happen only while the property is false, so later viewers
         // only add to the count.
         if (!state.getValue(ChargerBlock.poweredProperty)) {
            this.spawnOpeningParticles(state, SoundEvents.barrelOpen);
            this.updateOpenProperty(state, true);
         }

         this.sendBlockEvent();
      }

   }

   public void recheckOpenState() {
      int i = this.pos.getX();
      int j = this.pos.getY();
      int k = this.pos.getZ();
      this.openCount = ChestBlockEntity.countViewers(this.level, this, i, j, k);
      if (this.openCount > 0) {
         this.sendBlockEvent();
      } else {
         BlockStateImpl state = this.getBlockState();
         // A barrel replaced by another block marks this entity removed and skips the close sound.
         if (!state.isSame(Blocks.barrel)) {
            this.setRemoved();
            return;
         }

         if (state.getValue(ChargerBlock.poweredProperty)) {
            this.spawnOpeningParticles(state, SoundEvents.barrelClose);
            this.updateOpenProperty(state, false);
         }
      }

   }

   @Override
   protected TextComponent getDefaultName() {
      return new TranslatableText("container.barrel");
   }
   @Override
   protected void setItems(DefaultValueList<ItemStack> items) {
      this.items = items;
   }

   private void updateOpenProperty(BlockStateImpl state, boolean open) {
      this.level.setBlock(this.getBlockPos(), state.withProperty(ChargerBlock.poweredProperty, open), 3);
   }

   @Override
   public int getSize() {
      return 27;
   }

   @Override
   protected AbstractContainerMenu createMenuInternal(int containerId, DataHolder holder) {
      return ChestMenu.threeRows(containerId, holder, this);
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      // When a loot table reference is written, the items are left out.
      if (!this.writeLootToNBT(tag)) {
         InventoryUtil.writeItems(tag, this.items);
      }

      return tag;
   }
   private BarrelBlockEntity(BlockEntityType<?> type) {
      super(type);
   }

   @Override
   public void readNbt(BlockStateImpl state, CompoundTag tag) {
      super.readNbt(state, tag);
      // Starts from a fresh list of getSize() empty stacks, so slots missing from the tag come
      // back empty instead of keeping old contents.
      this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);
      if (!this.readLootFromNBT(tag)) {
         InventoryUtil.readItems(tag, this.items);
      }

   }

   private void sendBlockEvent() {
      this.level.getBlockTickList().scheduleTick(this.getBlockPos(), this.getBlockState().getBlock(), 5);
   }
}

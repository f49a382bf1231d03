/*
 * Keeps a single-count copy of an item stack in synced entity data so it can be shown as the
 * entity's model and saved with it. clearState registers the data slot with an empty stack and
 * setItem replaces its value. The save methods write the stack under "Item" and read it back
 * through setItem. getLayerLocation hands out the stored stack, swapping an isEmpty3 stack for a
 * new air stack.
 */
package game.entity;

public abstract class AbstractItemEntity extends AbstractVehicle implements ModelProvider {
   private static final EntityDataAccessor<ItemStack> ITEM_KEY = SynchedEntityData.defineId(AbstractItemEntity.class, EntityDataSerializers.ITEM_STACK);

   @Override
   public ItemStack getLayerLocation() {
      ItemStack itemstack = this.getStoredItem();
      return itemstack.isEmpty3() ? new ItemStack(Items.AIR) : itemstack;
   }

   @Override
   public void readAdditionalSaveData(CompoundTag compound) {
      super.readAdditionalSaveData(compound);
      this.setItem(ItemStack.fromTag(compound.getCompound("Item")));
   }

   public AbstractItemEntity(EntityType<? extends AbstractItemEntity> type, double x, double y, double z, double accelX, double accelY, double accelZ, WorldBase world) {
      super(type, x, y, z, accelX, accelY, accelZ, world);
   }

   public void setItem(ItemStack stack) {
      // An untagged air stack is ignored, so the previously stored item stays; a tagged air stack
      // is still stored.
      if (stack.getItem() != Items.AIR || stack.hasTag()) {
         // The stack is copied first so the caller's stack keeps its count; e.g. a stack of 16 is
         // stored as a copy with count 1.
         this.getEntityData().set(ITEM_KEY, Util.apply(stack.copy(), (copy) -> {
            copy.setCount(1);
         }));
      }
   }

   public AbstractItemEntity(EntityType<? extends AbstractItemEntity> type, Entity2 shooter, double accelX, double accelY, double accelZ, WorldBase world) {
      super(type, shooter, accelX, accelY, accelZ, world);
   }

   public AbstractItemEntity(EntityType<? extends AbstractItemEntity> type, WorldBase world) {
      super(type, world);
   }

   protected ItemStack getStoredItem() {
      return this.getEntityData().get(ITEM_KEY);
   }

   @Override
   public void addAdditionalSaveData(CompoundTag compound) {
      super.addAdditionalSaveData(compound);
      ItemStack itemstack = this.getStoredItem();
      // An isEmpty3 stack leaves the "Item" key out of the saved data altogether.
      if (!itemstack.isEmpty3()) {
         compound.put("Item", itemstack.save(new CompoundTag()));
      }

   }

   @Override
   protected void clearState() {
      // The slot has to be defined here before ITEM_KEY is read or set, and it starts as
      // ItemStack.EMPTY.
      this.getEntityData().define(ITEM_KEY, ItemStack.EMPTY);
   }
}

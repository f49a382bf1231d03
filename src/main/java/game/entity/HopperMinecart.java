/*
 * A minecart with a five-slot container that, on the server, pulls items from containers or picks
 * up nearby item entities. tick counts a transfer cooldown down while the block position equals
 * lastPosition and otherwise zeroes it. Each successful pull starts a four-tick wait. Activator
 * rails switch the enabled flag, and the cooldown and flag go to and from NBT. The level is read
 * from entityFields[26].
 */
package game.entity;

import java.util.List;

public class HopperMinecart extends LootableContainerEntity implements Hopper {
   /**
    * hasCooldown needs a value above zero, so the starting -1 means a transfer may be tried on the
    * first tick.
    */
   private int cooldown = -1;
   private boolean enabled = true;
   private final BlockPos lastPosition = BlockPos.ZERO;

   public void setCooldown(int cooldown) {
      this.cooldown = cooldown;
   }

   @Override
   public double getCenterX() {
      return this.getX();
   }

   @Override
   public double getCenterZ() {
      return this.getZ();
   }

   @Override
   public double getCenterY() {
      // The reported centre sits half a block above the entity position.
      return this.getPosY() + 0.5D;
   }

   @Override
   public int getSize() {
      return 5;
   }

   @Override
   public WorldBase getLevel() {
      return (WorldBase) entityFields[26];
   }

   /**
    * Creates the menu for this container.
    */
   @Override
   public ContainerMenu2 createContainerMenu(int id, DataHolder inventory) {
      return new InventoryContainer(id, inventory, this);
   }

   @Override
   public int getDefaultDisplayOffset() {
      return 1;
   }

   /**
    * Writes subclass entity data to NBT.
    */
   @Override
   protected void writeAdditional(CompoundTag tag) {
      super.writeAdditional(tag);
      tag.putInt("TransferCooldown", this.cooldown);
      tag.putBoolean("Enabled", this.enabled);
   }

   @Override
   public BlockStateImpl getDefaultDisplayTile() {
      return Blocks2.HOPPER.getDefaultState();
   }

   public boolean hasCooldown() {
      return this.cooldown > 0;
   }

   /**
    * Reads subclass entity data from NBT.
    */
   @Override
   protected void readAdditional(CompoundTag tag) {
      super.readAdditional(tag);
      this.cooldown = tag.getInt("TransferCooldown");
      // Tags without "Enabled" load as enabled.
      this.enabled = tag.contains("Enabled") ? tag.getBoolean("Enabled") : true;
   }

   @Override
   public AbstractMinecart.Type2 getMinecartType() {
      return AbstractMinecart.Type2.HOPPER;
   }

   @Override
   public void onActivatorRail(int x, int y, int z, boolean powered) {
      // A powered rail disables the cart and an unpowered one enables it. The setter runs only
      // when the state really changes.
      boolean flag = !powered;
      if (flag != this.isEnabled()) {
         this.setEnabled(flag);
      }

   }

   public HopperMinecart(EntityType<? extends HopperMinecart> type, WorldBase world) {
      super(type, world);
   }

   public HopperMinecart(WorldBase world, double x, double y, double z) {
      super(EntityType.HOPPER_MINECART, x, y, z, world);
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Called to update the entity's position/logic.
    */
   @Override
   public void tick() {
      super.tick();
      // Item transfer runs only on the server and only for a live, enabled cart.
      if (!((WorldBase) entityFields[26]).isClientSide && this.isAlive() && this.isEnabled()) {
         if (this.blockPosition().equals(this.lastPosition)) {
            --this.cooldown;
         } else {
            this.setCooldown(0);
         }

         // With the position unchanged, a success sets 4, and the next ticks count 3, 2, 1, 0. So
         // the next try comes on the fourth tick. If the position differs, the cooldown is zeroed
         // and a try is made every tick.
         if (!this.hasCooldown()) {
            this.setCooldown(0);
            if (this.tryPickupItems()) {
               this.setCooldown(4);
               this.markDirty();
            }
         }
      }

   }

   public boolean tryPickupItems() {
      // Containers are tried first. Item entities on the ground are checked only when pulling
      // fails.
      if (HopperEntity.pullFromContainers(this)) {
         return true;
      } else {
         // The box is widened by 0.25 sideways but not vertically, and only the first live item
         // entity is offered.
         List list = ((WorldBase) entityFields[26]).getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(0.25D, 0.0D, 0.25D), EntityPredicates.IS_ALIVE);
         if (!list.isEmpty()) {
            HopperEntity.tryInsertItems(this, (ItemEntity) list.get(0));
         }

         // Returns false even after picking up a ground item, so such pickups start no cooldown.
         return false;
      }
   }

   /**
    * Gets the z position of this hopper.
    */
   @Override
   public double getZ() {
      return this.getPosZ();
   }

   @Override
   public void killMinecart(DamageSource source) {
      super.killMinecart(source);
      // The hopper item drops only when the entity-drops game rule allows it.
      if (((WorldBase) entityFields[26]).getGameRules().getBoolean(GameRules.DO_ENTITY_DROPS)) {
         this.dropItem(Blocks2.HOPPER);
      }

   }

   /**
    * Gets the x position of this hopper.
    */
   @Override
   public double getX() {
      return this.getPosX();
   }
}

/*
 * A minecart with a 27-slot container, shown as a north-facing chest block, that opens a three-row
 * chest menu. When destroyed it also drops a chest item if the entity-drops game rule allows it.
 */
package game.entity;

public class ChestedDonkey extends LootableContainerEntity {
   @Override
   public BlockStateImpl getDefaultDisplayTile() {
      return Blocks.chest.getDefaultState().setValue(ChestBlock.FACING, Direction2.NORTH);
   }

   public ChestedDonkey(WorldBase level, double x, double y, double z) {
      // This constructor always uses the chest minecart entity type, whatever type the other
      // constructor is given.
      super(EntityType.CHEST_MINECART, x, y, z, level);
   }

   @Override
   public AbstractMinecart.Type2 getMinecartType() {
      return AbstractMinecart.Type2.CHEST;
   }

   public ChestedDonkey(EntityType<? extends ChestedDonkey> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected ContainerMenu2 createContainerMenu(int id, DataHolder inventory) {
      return ChestMenu.threeRows(id, inventory, this);
   }

   @Override
   public AbstractContainerMenu createContainerMenu(int id, Inventory inventory) {
      return ChestMenu.threeRows(id, inventory, this);
   }

   @Override
   public int getSize() {
      // 27 slots fill the three rows of nine that ChestMenu.threeRows lays out.
      return 27;
   }

   @Override
   public int getDefaultDisplayOffset() {
      return 8;
   }

   @Override
public void killMinecart(DamageSource source) {
      super.killMinecart(source);
      // This chest drop comes on top of what super.killMinecart does, and it is skipped when the
      // DO_ENTITY_DROPS rule is false.
      if (((WorldBase)this.fields[26]).getDimensionStorage().getBoolean(GameRules.DO_ENTITY_DROPS)) {
         this.spawnAtLocation(Blocks.chest);
      }

   }
}

/*
 * Gives both hopper kinds a shared suction shape and a getWorld alias; the level and centre
 * coordinates come from implementations.
 */
package game.entity;

/**
 * A container that collects items from the space inside it and right above it: the hopper block
 * and the hopper minecart.
 */
public interface Hopper extends ItemContainer {
   /**
    * In sixteenths of a block, INSIDE spans 2 to 14 across and 11 to 16 up, while ABOVE fills the
    * whole block space on top.
    */
   VoxelShape INSIDE = Block.box(2.0D, 11.0D, 2.0D, 14.0D, 16.0D, 14.0D);
   VoxelShape ABOVE = Block.box(0.0D, 16.0D, 0.0D, 16.0D, 32.0D, 16.0D);
   VoxelShape SUCK = VoxelShapes.union(INSIDE, ABOVE);

   WorldBase getLevel();

   default WorldBase getWorld() {
      return this.getLevel();
   }

   default VoxelShape getCollisionShape() {
      return SUCK;
   }

   double getCenterX();

   double getCenterY();

   double getCenterZ();
}

/*
 * Block with a full-height column shape spanning 4 to 12 on X and Z, handing UP, that shape and
 * false to AbstractSearchBlock, with Blocks.SUPPORT as its support material.
 */
package game.entity;

public class FacingCenterBlock extends AbstractSearchBlock {
   public static final VoxelShape SHAPE = Block.box(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D);

   public FacingCenterBlock(BlockBehaviour.Properties2 properties) {
      super(properties, Direction2.UP, SHAPE, false);
   }

   @Override
   protected PlantHeadBlock getSupportMaterial() {
      return (PlantHeadBlock) Blocks.SUPPORT;
   }
}

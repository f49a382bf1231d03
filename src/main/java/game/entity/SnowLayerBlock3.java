/*
 * Block with a four-step AGE property that advances at random on random ticks, making its shape
 * three pixels taller each step. It stands only on blocks in the support tag, and picking it
 * yields a fixed item.
 */
package game.entity;

import java.util.Random;

public class SnowLayerBlock3 extends GroundedBlock {
   private static final VoxelShape[] SHAPES;
   public static final IntegerProperty AGE;

   @Override
   public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      int age = state.getValue(AGE);
      // Each random tick has a 1 in 10 chance of adding one age step, stopping at 3.
      if (age < 3 && random.nextInt(10) == 0) {
         level.setBlock(pos, state.setValue(AGE, age + 1), 2);
      }

   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      // Indexed by age, so SHAPES needs one entry for each AGE value: age 0 is 5 pixels high and
      // age 3 is 14.
      return SHAPES[state.getValue(AGE).intValue()];
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(AGE);
   }

   protected SnowLayerBlock3(AbstractBlock.Properties2 properties) {
      super(properties);
      setDefaultState(stateDefinition.getBaseState().setValue(AGE, 0));
   }

   @Override
   public boolean isOccluding(BlockStateImpl state) {
      // Only the final age, 3, stops occluding.
      return state.getValue(AGE) < 3;
   }

   @Override
   protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return state.is(Blocks2.SUPPORT_BLOCK);
   }

   @Override
   public ItemStack getCloneItemStack(BlockCollisionView level, BlockPos pos, BlockStateImpl state) {
      return new ItemStack(Items.PICK_ITEM);
   }

   static {
      AGE = BlockProperties.AGE_3;
      // Full-width boxes 5, 8, 11 and 14 pixels high for ages 0 to 3.
      SHAPES = new VoxelShape[]{Block.box((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)5.0F, (double)16.0F), Block.box((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)8.0F, (double)16.0F), Block.box((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)11.0F, (double)16.0F), Block.box((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)14.0F, (double)16.0F)};
   }
}

/*
 * Small plant block that may spread to nearby spots on random ticks and, when generated, tries to
 * replace itself with the planted crimson or warped feature. A spot qualifies when the block below
 * is in MUSHROOM_GROW_BLOCK, or when light is under 13 and the block below is suffocating.
 */
package game.entity;

import java.util.Random;

public class SpreadingPlantBlock extends GroundedBlock implements FeatureGenerator {
   protected static final VoxelShape SHAPE = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 6.0D, 11.0D);

   public boolean canSurvive(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state, boolean ignoreEntities) {
      return true;
   }

   public void generate(ServerWorld worldIn, Random rand, BlockPos pos, BlockStateImpl state) {
      spreadGrowth(worldIn, pos, state, rand);
   }

   protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos) {
      return state.isSuffocating(worldIn, pos);
   }

   public boolean canPlace(WorldBase worldIn, Random random, BlockPos pos, BlockStateImpl state) {
      // Succeeds with probability 0.4 per call.
      return (double)random.nextFloat() < 0.4D;
   }

   public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos) {
      BlockPos blockpos = pos.down();
      BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
      if (blockstate.matchesBlock(BlockTags.MUSHROOM_GROW_BLOCK)) {
         return true;
      } else {
         return worldIn.getLightAt(pos, 0) < 13 && this.isSupportingBlock(blockstate, worldIn, blockpos);
      }
   }

   public boolean spreadGrowth(ServerWorld worldIn, BlockPos pos, BlockStateImpl state, Random rand) {
      // Removing the block first leaves the spot free for the feature; every failing path puts
      // state back with flag 3.
      worldIn.removeBlock(pos, false);
      ConfiguredFeature<?, ?> configuredfeature;
      if (this == Blocks2.CRIMSON_FUNGUS) {
         configuredfeature = Particles.CRIMSON_FUNGI_PLANTED;
      } else {
         // Any block other than the two fungi is restored at once and reports false.
         if (this != Blocks2.WARPED_FUNGUS) {
            worldIn.setBlockDefault(pos, state, 3);
            return false;
         }

         configuredfeature = Particles.WARPED_FUNGI_PLANTED;
      }

      if (configuredfeature.place(worldIn, worldIn.getChunkSource().getGenerator(), rand, pos)) {
         return true;
      } else {
         worldIn.setBlockDefault(pos, state, 3);
         return false;
      }
   }

   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, Context context) {
      return SHAPE;
   }

   public SpreadingPlantBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   public void randomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
      // Acts on one random tick in 25.
      if (random.nextInt(25) == 0) {
         int i = 5;
         int j = 4;

         // Scans the 9 by 3 by 9 box around pos, itself included; finding a fifth matching block
         // ends the tick without spreading.
         for(BlockPos blockpos : BlockPos.getAllInBoxMutable(pos.add(-4, -1, -4), pos.add(4, 1, 4))) {
            if (worldIn.getBlockState(blockpos).isSameBlock(this) && --i <= 0) {
               return;
            }
         }

         // x and z offsets are each -1, 0 or 1; y is -1 or 1 with chance 1/4 each and 0 with
         // chance 1/2.
         BlockPos blockpos1 = pos.add(random.nextInt(3) - 1, random.nextInt(2) - random.nextInt(2), random.nextInt(3) - 1);

         // Four hops: whenever the candidate is empty and passes isPathfindable the walk moves
         // there, and a new candidate is drawn around the current pos.
         for(int k = 0; k < 4; ++k) {
            if (worldIn.isBlockEmpty(blockpos1) && state.isPathfindable(worldIn, blockpos1)) {
               pos = blockpos1;
            }

            blockpos1 = pos.add(random.nextInt(3) - 1, random.nextInt(2) - random.nextInt(2), random.nextInt(3) - 1);
         }

         // Only the final candidate is placed, with flag 2.
         if (worldIn.isBlockEmpty(blockpos1) && state.isPathfindable(worldIn, blockpos1)) {
            worldIn.setBlockDefault(blockpos1, state, 2);
         }

      }
   }
}

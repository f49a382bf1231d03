/*
 * Models a stalk that grows upward from plantable ground in a single column that stays below 16
 * blocks. countGrowableAbove and countBelow count consecutive Blocks.BAMBOO in the column.
 * canSurvive, randomTick and generate combine those counts into a total height and pass it to
 * growBamboo, which sets the new top's leaves and decides whether growth ends there. randomTick
 * adds at most one block per call and generate adds one or two. updateShape schedules a tick once
 * the position turns invalid, and performRandomTick destroys an invalid block.
 */
package game.entity;

import java.util.Random;

public class BambooBlock extends Block implements FeatureGenerator {
   /**
    * All three shapes span the full height and differ only in width. getShape uses SHAPE_TINY, and
    * getVisualShape picks SHAPE_SMALL or SHAPE_LARGE.
    */
   protected static final VoxelShape SHAPE_SMALL = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 16.0D, 11.0D);
   protected static final VoxelShape SHAPE_LARGE = Block.box(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
   protected static final VoxelShape SHAPE_TINY = Block.box(6.5D, 0.0D, 6.5D, 9.5D, 16.0D, 9.5D);
   /**
    * The names are crossed: STAGE holds AGE_1 and AGE holds BlockProperties.STAGE. The code
    * below uses these local names.
    */
   public static final IntegerProperty STAGE = BlockProperties.AGE_1;
   public static final NamedEnumSet<Size> LEAVES = BlockProperties.LEAVES;
   public static final IntegerProperty AGE = BlockProperties.STAGE;

   @Override
   public boolean canSurvive(BlockCollisionView world, BlockPos pos, BlockStateImpl state, boolean client) {
      // Neither count includes pos, hence the +1. For example, 10 above and 4 below give 15, which
      // passes, while 11 and 4 give 16, which fails. The second test reads the topmost stalk block
      // at pos.up(i).
      int i = this.countGrowableAbove(world, pos);
      int j = this.countBelow(world, pos);
      return i + j + 1 < 16 && world.getBlockState(pos.up(i)).get(AGE) != 1;
   }

   protected int countGrowableAbove(BlockCollisionView world, BlockPos pos) {
      int i;
      // The loop stops at the first non-bamboo block or after 16 steps, so the result is 0 to 16.
      for(i = 0; i < 16 && world.getBlockState(pos.up(i + 1)).isOf(Blocks.BAMBOO); ++i) {
      }

      return i;
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      // Placement into any fluid, or onto ground outside BAMBOO_PLANTABLE_ON, yields null.
      if (!context.getWorld().getFluidState(context.getPos()).isEmpty()) {
         return null;
      } else {
         BlockStateImpl blockstate = context.getWorld().getBlockState(context.getPos().down());
         if (blockstate.isIn(BlockTags.BAMBOO_PLANTABLE_ON)) {
            if (blockstate.isOf(Blocks.BAMBOO_SAPLING)) {
               return this.getDefaultState().with(STAGE, Integer.valueOf(0));
            } else if (blockstate.isOf(Blocks.BAMBOO)) {
               // When continuing a stalk, the new block takes STAGE 1 if the block below has a
               // STAGE above 0, else 0.
               int i = blockstate.get(STAGE) > 0 ? 1 : 0;
               return this.getDefaultState().with(STAGE, Integer.valueOf(i));
            } else {
               // On other plantable ground a lone placement becomes a sapling. With bamboo or a
               // sapling directly above, this block is used instead and copies STAGE from the
               // block above.
               BlockStateImpl blockstate1 = context.getWorld().getBlockState(context.getPos().up());
               return !blockstate1.isOf(Blocks.BAMBOO) && !blockstate1.isOf(Blocks.BAMBOO_SAPLING) ? Blocks.BAMBOO_SAPLING.getDefaultState() : this.getDefaultState().with(STAGE, blockstate1.get(STAGE));
            }
         } else {
            return null;
         }
      }
   }

   protected int countBelow(BlockCollisionView world, BlockPos pos) {
      int i;
      for(i = 0; i < 16 && world.getBlockState(pos.down(i + 1)).isOf(Blocks.BAMBOO); ++i) {
      }

      return i;
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos) {
      return world.getBlockState(pos.down()).isIn(BlockTags.BAMBOO_PLANTABLE_ON);
   }

   @Override
   public boolean isSolid(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      return true;
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(STAGE, LEAVES, AGE);
   }

   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
      if (!state.isValidPosition(world, pos)) {
         world.destroyBlock(pos, true);
      }

   }

   public BambooBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // New blocks start at 0 for both integers and with no leaves; AGE 0 is what lets randomTick
      // grow them.
      this.setDefaultState(this.stateDefinition.getBaseState().with(STAGE, Integer.valueOf(0)).with(LEAVES, Size.NONE).with(AGE, Integer.valueOf(0)));
   }

   @Override
   public BlockBehaviour.OffsetType getOffsetType() {
      return BlockBehaviour.OffsetType.XZ;
   }

   @Override
   public void randomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
      if (state.get(AGE) == 0) {
         // Growth needs a 1-in-3 roll, air directly above, and light of at least 9 there. i counts
         // this block, so 14 bamboo below gives 15, which still grows, and growBamboo then ends
         // the stalk because height is 15.
         if (random.nextInt(3) == 0 && world.isEmptyBlock(pos.up()) && world.getLight(pos.up(), 0) >= 9) {
            int i = this.countBelow(world, pos) + 1;
            if (i < 16) {
               this.growBamboo(state, world, pos, random, i);
            }
         }
      }

   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      // The collision outline follows the same per-position XZ offset that getVisualShape applies.
      Vec3 vector3d = state.getOffset(pos);
      return SHAPE_TINY.move(vector3d.x, vector3d.y, vector3d.z);
   }

   @Override
   public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
      return true;
   }

   @Override
   public float getDestroyProgress(BlockStateImpl state, Animal player, BlockCollisionView world, BlockPos pos) {
      // Any WeaponItem in the main hand breaks the block at once; other items use the base rate.
      return player.getMainHandItem().getItem() instanceof WeaponItem ? 1.0F : super.getDestroyProgress(state, player, world, pos);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      VoxelShape voxelshape = state.get(LEAVES) == Size.LARGE ? SHAPE_LARGE : SHAPE_SMALL;
      Vec3 vector3d = state.getOffset(pos);
      return voxelshape.move(vector3d.x, vector3d.y, vector3d.z);
   }

   @Override
   public boolean isOccluding(BlockStateImpl state) {
      return state.get(AGE) == 0;
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos) {
      // An invalid block is not removed here; only a tick one step ahead is scheduled.
      if (!state.isValidPosition(world, pos)) {
         world.getBlockTicks().scheduleTick(pos, this, 1);
      }

      // When the bamboo directly above has a higher STAGE, this block cycles its own STAGE.
      if (direction == Direction2.UP && neighborState.isOf(Blocks.BAMBOO) && neighborState.get(STAGE) > state.get(STAGE)) {
         world.setBlockState(pos, state.cycle(STAGE), 2);
      }

      return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
   }

   @Override
   public void generate(ServerWorld world, Random random, BlockPos pos, BlockStateImpl state) {
      // k is the full column height. For a lone block with l = 2, i = 0 and k = 1: the first pass
      // grows above pos with height 1, then i = 1 and k = 2, so the second pass grows on the newly
      // placed top.
      int i = this.countGrowableAbove(world, pos);
      int j = this.countBelow(world, pos);
      int k = i + j + 1;
      int l = 1 + random.nextInt(2);

      for(int i1 = 0; i1 < l; ++i1) {
         BlockPos blockpos = pos.up(i);
         BlockStateImpl blockstate = world.getBlockState(blockpos);
         // The loop stops without placing once the column reaches 16, the top has AGE 1, or the
         // space above the top is not empty.
         if (k >= 16 || blockstate.get(AGE) == 1 || !world.isEmptyBlock(blockpos.up())) {
            return;
         }

         this.growBamboo(blockstate, world, blockpos, random, k);
         ++i;
         ++k;
      }

   }

   protected void growBamboo(BlockStateImpl state, WorldBase world, BlockPos pos, Random random, int height) {
      // The new block at pos.up() gets no leaves at height 0. It gets SMALL unless the block under
      // pos is leafy bamboo, in which case it gets LARGE. In that case, if two below pos is also
      // bamboo, the block under pos drops to SMALL and the one two below loses its leaves.
      BlockStateImpl blockstate = world.getBlockState(pos.down());
      BlockPos blockpos = pos.down(2);
      BlockStateImpl blockstate1 = world.getBlockState(blockpos);
      Size bambooleaves = Size.NONE;
      if (height >= 1) {
         if (blockstate.isOf(Blocks.BAMBOO) && blockstate.get(LEAVES) != Size.NONE) {
            if (blockstate.isOf(Blocks.BAMBOO) && blockstate.get(LEAVES) != Size.NONE) {
               bambooleaves = Size.LARGE;
               if (blockstate1.isOf(Blocks.BAMBOO)) {
                  world.setBlockDefault(pos.down(), blockstate.with(LEAVES, Size.SMALL), 3);
                  world.setBlockDefault(blockpos, blockstate1.with(LEAVES, Size.NONE), 3);
               }
            }
         } else {
            bambooleaves = Size.SMALL;
         }
      }

      // The new top gets STAGE 1 if pos has STAGE 1 or if the block two below pos is bamboo;
      // otherwise it gets 0.
      int j = state.get(STAGE) != 1 && !blockstate1.isOf(Blocks.BAMBOO) ? 0 : 1;
      // AGE 1, which randomTick and generate treat as the end of growth, comes with a 25% chance
      // from height 11 and always at height 15. For example, at height 12 a roll of 0.1 ends the
      // stalk.
      boolean flag = height >= 11 && random.nextFloat() < 0.25F || height == 15;
      world.setBlockDefault(pos.up(), this.getDefaultState().with(STAGE, Integer.valueOf(j)).with(LEAVES, bambooleaves).with(AGE, Integer.valueOf(flag ? 1 : 0)), 3);
   }
}

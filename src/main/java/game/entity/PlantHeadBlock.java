/*
 * Grows a plant one block at a time in its fixed direction. randomTick runs only while AGE is
 * below 25 and may place a copy of the head, one age older, in the next block. updateShape then
 * turns the old head into the body block once the block ahead is this head or the body. generate
 * does the same for several blocks at once, and mayPlaceOn, which each plant supplies, decides
 * where growth may go.
 */
package game.entity;

import java.util.Random;

/**
 * The growing tip of a plant that grows in a line: it carries the plant's age and, while it is
 * young enough, adds a block ahead of itself, leaving the plant's body block behind.
 */
public abstract class PlantHeadBlock extends SupportedBlock3 implements FeatureGenerator {
   public static final IntegerProperty AGE = BlockProperties.AGE_25;
   /** The highest age; a head of this age grows no more. */
   private static final int MAX_AGE = 25;
   /**
    * The chance, from 0 to 1, that a random tick grows the head; it is compared against
    * nextDouble.
    */
   private final double growthChance;

   protected PlantHeadBlock(BlockBehaviour.Properties2 properties, Direction2 direction, VoxelShape shape, boolean requiresFullSupport, double growthChance) {
      super(properties, direction, shape, requiresFullSupport);
      this.growthChance = growthChance;
      // New heads start at age 0.
      this.setDefaultState(this.stateDefinition.any().setValue(AGE, Integer.valueOf(0)));
   }

   /** How many blocks one use of generate adds. */
   protected abstract int getSpawnCount(Random random);

   /** Whether the plant may grow into the given state; canPlaceAt, another name for it, hands on to it. */
   protected abstract boolean mayPlaceOn(BlockStateImpl state);

   protected boolean canPlaceAt(BlockStateImpl state) {
      return this.mayPlaceOn(state);
   }

   /** The body block that the plant leaves behind its head; getBlockForDrops, another name for it, hands on to it. */
   protected abstract Block getPlant();

   protected Block getBlockForDrops() {
      return this.getPlant();
   }

   /** Whether a block may hold the plant; every block may unless the plant says otherwise. */
   protected boolean isValidNeighbour(Block block) {
      return true;
   }

   @Override
   protected boolean isValidSupport(Block block) {
      return this.isValidNeighbour(block);
   }

   @Override
   protected Block getSupportBlock() {
      // The parent is given the body block as its support block and this head as its support
      // material.
      return this.getPlant();
   }

   @Override
   protected PlantHeadBlock getSupportMaterial() {
      return this;
   }

   /** Whether the plant may grow into the given state, under the name the body blocks ask. */
   public boolean isValidSupportBlock(BlockStateImpl state) {
      return this.mayPlaceOn(state);
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(AGE);
   }

   @Override
   public boolean isRandomlyTicking(BlockStateImpl state) {
      // At age 25 the block stops random ticking altogether, so the age check in randomTick is a
      // second guard.
      return state.getValue(AGE) < MAX_AGE;
   }

   @Override
   public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      // For example, with growthChance 0.1 about one eligible tick in ten grows the plant, and
      // only if the block ahead accepts it.
      if (state.getValue(AGE) < MAX_AGE && random.nextDouble() < this.growthChance) {
         BlockPos ahead = pos.offset(this.direction);
         if (this.mayPlaceOn(level.getBlockState(ahead))) {
            // The new head copies this state with AGE one higher; this block stays as it is until
            // updateShape turns it into body.
            level.setBlockAndUpdate(ahead, state.setValue(AGE, Integer.valueOf(state.getValue(AGE) + 1)));
         }
      }
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
      // Once the plant has grown on past it, the head turns into the body block.
      if (direction == this.direction && (neighborState.isSameBlock(this) || neighborState.isSameBlock(this.getPlant()))) {
         return this.getPlant().getDefaultState();
      }
      return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
   }

   @Override
   public boolean canSurvive(BlockCollisionView world, BlockPos pos, BlockStateImpl state, boolean isClient) {
      return this.mayPlaceOn(world.getBlockState(pos.offset(this.direction)));
   }

   @Override
   public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
      // generate may always run; its loop makes its own checks.
      return true;
   }

   /** Grows the plant by up to getSpawnCount blocks, each one a year older, while there is room. */
   @Override
   public void generate(ServerWorld world, Random random, BlockPos pos, BlockStateImpl state) {
      BlockPos next = pos.offset(this.direction);
      // For example, from age 23 with a count of 4, the new blocks get ages 24, 25, 25 and 25,
      // because min caps them at 25.
      int age = Math.min(state.getValue(AGE) + 1, MAX_AGE);
      int count = this.getSpawnCount(random);
      // The loop stops at the first block mayPlaceOn refuses, so fewer than count blocks may be
      // placed; a count of 0 or less places nothing.
      for(int i = 0; i < count && this.mayPlaceOn(world.getBlockState(next)); ++i) {
         // Unlike randomTick, this places blocks even when the starting head is already at age 25.
         world.setBlockAndUpdate(next, state.setValue(AGE, Integer.valueOf(age)));
         // The walk moves forward one block per placement, so each new block is placed ahead of
         // the last.
         next = next.offset(this.direction);
         age = Math.min(age + 1, MAX_AGE);
      }
   }
}

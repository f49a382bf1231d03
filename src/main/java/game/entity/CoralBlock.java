/*
 * Block with a boolean ENABLED state that spreads up a vertical run of CORAL_FAN states. Neighbour
 * updates, random ticks and removal all rewrite the block above, with isConnectedWater choosing
 * the value from the block below. The block turns into water when it cannot survive. Entities
 * inside are set in water or lava depending on whether air is above, and each state plays its own
 * smoke or bubble effects. Its shapes are empty and its render shape is invisible.
 */
package game.entity;

import java.util.Random;

public class CoralBlock extends Block implements BlockResolver {
   public static final BooleanProperty ENABLED = BlockProperties.DRAG;

   public CoralBlock(BlockBehaviour.Properties2 pProperties) {
      super(pProperties);
      // New states start with ENABLED true until a neighbour update rewrites them.
      this.setDefaultState(this.stateDefinition.any().setValue(ENABLED, Boolean.valueOf(true)));
   }

   public BlockStateImpl updateShape(BlockStateImpl pState, Direction2 pFacing, BlockStateImpl pFacingState, WorldView pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
      if (!pState.canSurvive(pLevel, pCurrentPos)) {
         return Blocks.WATER.getDefaultState();
      } else {
         // A change below rewrites this position as a CORAL_FAN state whose ENABLED comes from the
         // new block below: air below gives false, and any other block that is not a fan gives
         // true.
         if (pFacing == Direction2.DOWN) {
            pLevel.setBlockStateDefault(pCurrentPos, Blocks.CORAL_FAN.getDefaultState().setValue(ENABLED, Boolean.valueOf(isConnectedWater(pLevel, pFacingPos))), 2);
         } else if (pFacing == Direction2.UP && !pFacingState.isSameBlock(Blocks.CORAL_FAN) && canPlaceWater(pLevel, pFacingPos)) {
            pLevel.getBlockTickList().scheduleTick(pCurrentPos, this, 5);
         }

         // A fluid tick for Fluids.EMPTY is scheduled on every update that survives, whichever
         // face changed.
         pLevel.getFluidTickList().scheduleTick(pCurrentPos, Fluids.EMPTY, Fluids.EMPTY.getTickDelay(pLevel));
         return super.updateShape(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
      }
   }

   /**
    * Replaces this position with a DEAD_CORAL_BLOCK default state and returns Fluids.EMPTY as the
    * result; resolve delegates here.
    */
   public Widget use(WorldView pLevel, BlockPos pPos, BlockStateImpl pState) {
      pLevel.setBlockStateDefault(pPos, Blocks.DEAD_CORAL_BLOCK.getDefaultState(), 11);
      return Fluids.EMPTY;
   }

   public Widget resolve(WorldView pLevel, BlockPos pPos, BlockStateImpl pState) {
      return this.use(pLevel, pPos, pState);
   }

   public FluidState getOcclusionShape(BlockStateImpl pState) {
      return Fluids.EMPTY.getStillFluidState(false);
   }

   /**
    * Air directly above selects setInWater and anything else selects setInLava, both fed the
    * current ENABLED value; particles are sent only from a world whose isClientSide is false.
    */
   public void entityInside(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Entity pEntity) {
      if (pLevel.getBlockState(pPos.up()).isSameBlock(Blocks.AIR)) {
         pEntity.setInWater(pState.getValue(ENABLED));
         if (!pLevel.isClientSide) {
            ServerWorld serverlevel = (ServerWorld)pLevel;

            // Two passes send four particles in total, each at a random x and z inside the block
            // and one block up.
            for(int i = 0; i < 2; ++i) {
               serverlevel.sendParticles(CodecHolder.BUBBLE, (double)pPos.getX() + pLevel.random.nextDouble(), (double)(pPos.getY() + 1), (double)pPos.getZ() + pLevel.random.nextDouble(), 1, 0.0D, 0.0D, 0.0D, 1.0D);
               serverlevel.sendParticles(CodecHolder.BUBBLE_POP, (double)pPos.getX() + pLevel.random.nextDouble(), (double)(pPos.getY() + 1), (double)pPos.getZ() + pLevel.random.nextDouble(), 1, 0.0D, 0.01D, 0.0D, 0.2D);
            }
         }
      } else {
         pEntity.setInLava(pState.getValue(ENABLED));
      }

   }

   public void performRandomTick(BlockStateImpl pState, ServerWorld pLevel, BlockPos pPos, Random pRandom) {
      // Extends the column by one. The block above takes this position's own ENABLED if this
      // position is a CORAL_FAN, and otherwise true unless this position is air.
      place(pLevel, pPos.up(), isConnectedWater(pLevel, pPos));
   }

   public void randomTick(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Random pRandom) {
      double d0 = (double)pPos.getX();
      double d1 = (double)pPos.getY();
      double d2 = (double)pPos.getZ();
      // Effects only: the sound volume falls between 0.2 and 0.4 and the pitch between 0.9 and
      // 1.05, and each sound plays on a 1 in 200 roll.
      if (pState.getValue(ENABLED)) {
         pLevel.addParticleAt(CodecHolder.SMOKE, d0 + 0.5D, d1 + 0.8D, d2, 0.0D, 0.0D, 0.0D);
         if (pRandom.nextInt(200) == 0) {
            pLevel.addParticle(d0, d1, d2, SoundEvents.AMBIENT_UNDERWATER_LOOP, Context.BLOCKS, 0.2F + pRandom.nextFloat() * 0.2F, 0.9F + pRandom.nextFloat() * 0.15F, false);
         }
      } else {
         pLevel.addParticleAt(CodecHolder.BUBBLE_COLUMN_UP, d0 + 0.5D, d1, d2 + 0.5D, 0.0D, 0.04D, 0.0D);
         pLevel.addParticleAt(CodecHolder.BUBBLE_COLUMN_UP, d0 + (double)pRandom.nextFloat(), d1 + (double)pRandom.nextFloat(), d2 + (double)pRandom.nextFloat(), 0.0D, 0.04D, 0.0D);
         if (pRandom.nextInt(200) == 0) {
            pLevel.addParticle(d0, d1, d2, SoundEvents.AMBIENT_UNDERWATER_EXIT, Context.BLOCKS, 0.2F + pRandom.nextFloat() * 0.2F, 0.9F + pRandom.nextFloat() * 0.15F, false);
         }
      }

   }

   public void onRemove(BlockStateImpl pState, WorldBase pWorldIn, BlockPos pPos, BlockStateImpl pNewState, boolean pIsMoving) {
      // Rebuilds the block above from the block below the removed one, so the value carries across
      // the gap the removal leaves.
      place(pWorldIn, pPos.up(), isConnectedWater(pWorldIn, pPos.down()));
   }

   public RenderType getRenderShape(BlockStateImpl pState) {
      return RenderType.INVISIBLE;
   }

   public boolean isPathfindablePath(BlockStateImpl pState, RegionView pLevel, BlockPos pPos) {
      BlockStateImpl blockstate = pLevel.getBlockState(pPos.down());
      // True only when the block below is a floor or wall coral fan, or air.
      return blockstate.isSameBlock(Blocks.CORAL_FAN) || blockstate.isSameBlock(Blocks.CORAL_WALL_FAN) || blockstate.isSameBlock(Blocks.AIR);
   }

   /**
    * Adds this block's properties to the state definition builder.
    */
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> pBuilder) {
      pBuilder.add(ENABLED);
   }

   /**
    * Reads ENABLED straight from a CORAL_FAN; for any other block the answer is only whether it is
    * not air, so water and stone both give true.
    */
   private static boolean isConnectedWater(BlockCollisionView pReader, BlockPos pPos) {
      BlockStateImpl blockstate = pReader.getBlockState(pPos);
      if (blockstate.isSameBlock(Blocks.CORAL_FAN)) {
         return blockstate.getValue(ENABLED);
      } else {
         return !blockstate.isSameBlock(Blocks.AIR);
      }
   }

   public static void place(WorldView pLevel, BlockPos pPos, boolean pSurviving) {
      // Places nothing unless canPlaceWater holds, so a call on an occupied or dry position has no
      // effect.
      if (canPlaceWater(pLevel, pPos)) {
         pLevel.setBlockStateDefault(pPos, Blocks.CORAL_FAN.getDefaultState().setValue(ENABLED, Boolean.valueOf(pSurviving)), 2);
      }

   }

   public static boolean canPlaceWater(WorldView pLevel, BlockPos pPos) {
      FluidState fluidstate = pLevel.getFluidState(pPos);
      // All three checks must pass: a WATER block, a fluid light level of at least 8, and a
      // randomly ticking fluid state.
      return pLevel.getBlockState(pPos).isSameBlock(Blocks.WATER) && fluidstate.getLightLevel() >= 8 && fluidstate.isRandomlyTicking();
   }

   public VoxelShape getVisualShape(BlockStateImpl pState, BlockCollisionView pReader, BlockPos pPos, MobSpawnRule pContext) {
      return VoxelShapes.getEmpty();
   }
}

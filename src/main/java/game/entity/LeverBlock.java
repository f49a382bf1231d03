/*
 * A lever that mounts on a floor, wall or ceiling and flips its powered value when used. Its
 * outline comes from FACE and FACING. While powered it gives 15 on every side, plus a direct
 * signal toward its connected direction. Each flip, and each removal while powered, updates the
 * neighbours of the lever and of the block opposite that direction. On the server, use toggles the
 * lever, notifies and clicks; the client only shows particles, and random ticks add red particles
 * around a powered lever.
 */
package game.entity;

import java.util.Random;

public class LeverBlock extends FaceAttachedBlock {
   /**
    * Sizes are in sixteenths of a block. Wall shapes sit on the side opposite FACING: eastShape
    * covers x 0 to 6.
    */
   protected static final VoxelShape westShape = Block.box(10.0D, 4.0D, 5.0D, 16.0D, 12.0D, 11.0D);
   /**
    * Floor shape for FACING along Z: 6 wide in x, 8 deep in z and 6 high.
    */
   protected static final VoxelShape floorShape = Block.box(5.0D, 0.0D, 4.0D, 11.0D, 6.0D, 12.0D);
   protected static final VoxelShape eastShape = Block.box(0.0D, 4.0D, 5.0D, 6.0D, 12.0D, 11.0D);
   protected static final VoxelShape northShape = Block.box(5.0D, 4.0D, 10.0D, 11.0D, 12.0D, 16.0D);
   protected static final VoxelShape southShape = Block.box(5.0D, 4.0D, 0.0D, 11.0D, 12.0D, 6.0D);
   public static final BooleanProperty powered = BlockProperties.POWERED;
   /**
    * Floor and ceiling shapes swap their x and z extents when FACING lies along X.
    */
   protected static final VoxelShape floorAlongXShape = Block.box(4.0D, 0.0D, 5.0D, 12.0D, 6.0D, 11.0D);
   /**
    * The ceiling shapes mirror the floor ones and hang from y 10 to 16.
    */
   protected static final VoxelShape upShape = Block.box(5.0D, 10.0D, 4.0D, 11.0D, 16.0D, 12.0D);
   protected static final VoxelShape upAlongXShape = Block.box(4.0D, 10.0D, 5.0D, 12.0D, 16.0D, 11.0D);

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // FACE and FACING come from FaceAttachedBlock. All three properties must be added here for
      // the constructor's default state to set them.
      builder.add(FACE, FACING, powered);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      // Every switch ends in a default, so any value still gets a shape: unknown faces count as
      // ceiling, axis Y counts as Z, and NORTH covers the wall default.
      switch(state.getValue(FACE)) {
      case FLOOR:
         switch(state.getValue(FACING).getAxis()) {
         case X:
            return floorAlongXShape;
         case Z:
         case Y:
         default:
            return floorShape;
         }
      case WALL:
         switch(state.getValue(FACING)) {
         case EAST:
            return eastShape;
         case WEST:
            return westShape;
         case SOUTH:
            return southShape;
         case NORTH:
         default:
            return northShape;
         }
      case CEILING:
      default:
         switch(state.getValue(FACING).getAxis()) {
         case X:
            return upAlongXShape;
         case Z:
         case Y:
         default:
            return upShape;
         }
      }
   }

   public BlockStateImpl powerUp(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // cycle flips powered, so this toggles it both ways, not only on.
      state = state.cycle(powered);
      world.setBlockDefault(pos, state, 3);
      // Neighbors are notified after the new state is set, so they read the updated signal.
      this.notifyNeighbors(state, world, pos);
      // Returns the new state so the caller can pick the click pitch from the flipped value.
      return state;
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random) {
      // Powered blocks give a 25% chance of particles per random tick.
      if (state.getValue(powered) && random.nextFloat() < 0.25F) {
         spawnParticles(state, world, pos, 0.5F);
      }

   }

   @Override
   public boolean isRandomlyTicking(BlockStateImpl state) {
      // Always ticks randomly; randomTick itself does nothing for an unpowered lever.
      return true;
   }

   private void notifyNeighbors(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // The lever's own neighbours are updated first.
      world.updateNeighborsAt(pos, this);
      // Also updates the block one step opposite the connected direction, the only side that gets
      // a direct signal.
      world.updateNeighborsAt(pos.offset(getConnectedDirection(state).getOpposite()), this);
   }

   @Override
   public int getDirectSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 side) {
      // Full strength 15 only toward the connected direction while powered, otherwise 0.
      return state.getValue(powered) && getConnectedDirection(state) == side ? 15 : 0;
   }

   protected LeverBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // The default state is wall-mounted, facing north and unpowered.
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(powered, Boolean.valueOf(false)).setValue(FACE, SurfaceType.WALL));
   }

   @Override
   public int getSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 side) {
      // Gives 15 to every side while powered, unlike getDirectSignal, which gives it to one side
      // only.
      return state.getValue(powered) ? 15 : 0;
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // The client only previews the toggled state for particles and never writes it. The server
      // toggles through powerUp.
      if (world.isClientSide) {
         BlockStateImpl blockstate = state.cycle(powered);
         // Particles appear only if the preview would be powered, at alpha 1.0 against 0.5 from
         // random ticks.
         if (blockstate.getValue(powered)) {
            spawnParticles(blockstate, world, pos, 1.0F);
         }

         return InteractionResult.SUCCESS;
      } else {
         state = this.powerUp(state, world, pos);
         // Pitch 0.6 after switching on, 0.5 after switching off.
         float f = state.getValue(powered) ? 0.6F : 0.5F;
         world.playSound((Animal)null, pos, SoundEvents.LEVER_CLICK, Context.BLOCKS, 0.3F, f);
         // The server returns CONSUME, while the client branch returns SUCCESS.
         return InteractionResult.CONSUME;
      }
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Skipped when moved, or when the same block stays and only its state changes. A powered
      // block being removed notifies neighbors so they drop the signal.
      if (!isMoving && !state.isSameBlock(newState.getBlock())) {
         if (state.getValue(powered)) {
            this.notifyNeighbors(state, world, pos);
         }

         // The parent's removal handling runs only inside this branch, so a move or a same-block
         // change skips it as well.
         super.affectNeighborsAfterRemoval(state, world, pos, newState, isMoving);
      }
   }

   private static void spawnParticles(BlockStateImpl state, WorldView world, BlockPos pos, float alpha) {
      // Both offsets use opposites, so the particle is shifted away from FACING and away from the
      // connected direction.
      Direction2 direction = state.getValue(FACING).getOpposite();
      Direction2 direction1 = getConnectedDirection(state).getOpposite();
      // Center plus 0.1 along the opposite of FACING and 0.2 along the opposite of the connected
      // direction. For pos (0,64,0), steps (0,0,1) and (0,-1,0), this gives (0.5, 64.3, 0.6).
      double d0 = (double)pos.getX() + 0.5D + 0.1D * (double)direction.getStepX() + 0.2D * (double)direction1.getStepX();
      double d1 = (double)pos.getY() + 0.5D + 0.1D * (double)direction.getStepY() + 0.2D * (double)direction1.getStepY();
      double d2 = (double)pos.getZ() + 0.5D + 0.1D * (double)direction.getStepZ() + 0.2D * (double)direction1.getStepZ();
      // Red at the given alpha and with no speed, so the particle stays where it spawned.
      world.addParticle(new Rgba(1.0F, 0.0F, 0.0F, alpha), d0, d1, d2, 0.0D, 0.0D, 0.0D);
   }
}

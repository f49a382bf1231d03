/*
 * Models a button attached to a floor, wall or ceiling that gives full redstone power while its
 * POWERED state is set. Using an unpowered button calls press, which powers it and schedules a
 * tick after getPressedTime. performRandomTick then clears the power, or, for a sensitive button,
 * re-checks for arrows inside its shape. Each power change updates the neighbours of both the
 * button and the block it is attached to.
 */
package game.entity;

import game.entity.StateContainer.StateBuilder;

import java.util.Random;

public abstract class AbstractButtonBlock extends FaceAttachedBlock {
   protected static final VoxelShape FLOOR_Z_ON_SHAPE;
   protected static final VoxelShape SOUTH_ON_SHAPE;
   protected static final VoxelShape SOUTH_OFF_SHAPE;
   protected static final VoxelShape CEILING_Z_ON_SHAPE;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;
   /**
    * When true, arrows inside the button hold it pressed, and getPressedTime returns 30 instead of
    * 20.
    */
   private final boolean sensitive;
   protected static final VoxelShape EAST_ON_SHAPE;
   /**
    * Shapes use 0–16 block units, and each pressed (ON) shape is half as deep as its OFF shape:
    * ceiling X goes from y 14–16 when off to y 15–16 when on.
    */
   protected static final VoxelShape CEILING_X_OFF_SHAPE = Block.box(6.0D, 14.0D, 5.0D, 10.0D, 16.0D, 11.0D);
   protected static final VoxelShape FLOOR_X_OFF_SHAPE;
   protected static final VoxelShape WEST_OFF_SHAPE;
   protected static final VoxelShape FLOOR_Z_OFF_SHAPE;
   protected static final VoxelShape CEILING_X_ON_SHAPE;
   protected static final VoxelShape EAST_OFF_SHAPE;
   protected static final VoxelShape CEILING_Z_OFF_SHAPE = Block.box(5.0D, 14.0D, 6.0D, 11.0D, 16.0D, 10.0D);
   protected static final VoxelShape WEST_ON_SHAPE;
   protected static final VoxelShape FLOOR_X_ON_SHAPE;
   protected static final VoxelShape NORTH_ON_SHAPE;
   protected static final VoxelShape NORTH_OFF_SHAPE;

   protected AbstractButtonBlock(boolean sensitive, Properties2 properties) {
      super(properties);
      // The default state is unpowered, on a wall, facing north, and it relies on the properties
      // registered in createBlockStateDefinition.
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, Boolean.valueOf(false)).setValue(FACE, SurfaceType.WALL));
      this.sensitive = sensitive;
   }

   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      if (state.getValue(POWERED)) {
         // A sensitive button stays down while arrows remain, so it re-checks instead of releasing
         // outright.
         if (this.sensitive) {
            this.checkPressed(state, level, pos);
         } else {
            // Releases without checking entities, then notifies neighbours and plays the release
            // sound with no source.
            level.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(false)), 3);
            this.updateNeighbours(state, level, pos);
            this.playSound((Animal)null, level, pos, false);
         }

      }
   }

   @Override
   protected void createBlockStateDefinition(StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(FACING, POWERED, FACE);
   }

   @Override
   public int getSignal(BlockStateImpl state, BlockCollisionView view, BlockPos pos, Direction2 direction) {
      // Weak power is full strength toward every side while pressed; getDirectSignal gives strong
      // power only toward the connected direction.
      return state.getValue(POWERED) ? 15 : 0;
   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
      // Only an unpowered sensitive button reacts, and only on the server; once it is powered,
      // ticks take over the check.
      if (!level.isClientSide && this.sensitive && !state.getValue(POWERED)) {
         this.checkPressed(state, level, pos);
      }

   }

   protected void playSound(Animal source, WorldView level, BlockPos pos, boolean pressed) {
      // The press sound has pitch 0.6 and the player as its source, the release sound has pitch
      // 0.5 and no source, and both play at volume 0.3.
      level.playSound(pressed ? source : null, pos, this.getSound(pressed), Context.BLOCKS, 0.3F, pressed ? 0.6F : 0.5F);
   }

   protected abstract ResourceHolder getSound(boolean pressed);

   @Override
   public boolean isRandomlyTicking(BlockStateImpl state) {
      return true;
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hitResult) {
      // An already pressed button consumes the use without pressing again or restarting its timer.
      if (state.getValue(POWERED)) {
         return InteractionResult.CONSUME;
      } else {
         this.press(state, level, pos);
         this.playSound(player, level, pos, true);
         // Reports success on the client side, otherwise whatever fromBoolean gives for false.
         return InteractionResult.fromBoolean(level.isClientSide);
      }
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos, MobSpawnRule context) {
      Direction2 direction = state.getValue(FACING);
      boolean flag = state.getValue(POWERED);
      switch(state.getValue(FACE)) {
      case FLOOR:
         // Floor and ceiling shapes depend only on the axis, so east and west share one shape, as
         // do north and south.
         return direction.getAxis() == Direction2.Axis.X ? (flag ? FLOOR_X_ON_SHAPE : FLOOR_X_OFF_SHAPE) : (flag ? FLOOR_Z_ON_SHAPE : FLOOR_Z_OFF_SHAPE);
      case WALL:
         switch(direction) {
         case EAST:
            return flag ? EAST_ON_SHAPE : EAST_OFF_SHAPE;
         case WEST:
            return flag ? WEST_ON_SHAPE : WEST_OFF_SHAPE;
         case SOUTH:
            return flag ? SOUTH_ON_SHAPE : SOUTH_OFF_SHAPE;
         case NORTH:
         // Any other facing on a wall falls back to the north shapes.
         default:
            return flag ? NORTH_ON_SHAPE : NORTH_OFF_SHAPE;
         }
      case CEILING:
      default:
         return direction.getAxis() == Direction2.Axis.X ? (flag ? CEILING_X_ON_SHAPE : CEILING_X_OFF_SHAPE) : (flag ? CEILING_Z_ON_SHAPE : CEILING_Z_OFF_SHAPE);
      }
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Runs only when the block is really replaced, not when it is moved or changed to another
      // state of the same block.
      if (!isMoving && !state.isSameBlock(newState.getBlock())) {
         if (state.getValue(POWERED)) {
            // A powered button must notify its neighbours on removal so they drop its signal.
            this.updateNeighbours(state, level, pos);
         }

         super.affectNeighborsAfterRemoval(state, level, pos, newState, isMoving);
      }
   }

   private void checkPressed(BlockStateImpl state, WorldBase level, BlockPos pos) {
      // pressed while any arrow lies within the button's shape
      boolean flag = !level.getEntitiesOfType(AbstractArrow.class, state.getShape(level, pos).getBoundingBox().move(pos)).isEmpty();
      // State, neighbours and sound change only on a transition; updateNeighbours gets the old
      // state, which has the same facing and so the same connected direction.
      if (flag != state.getValue(POWERED)) {
         level.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(flag)), 3);
         this.updateNeighbours(state, level, pos);
         this.playSound((Animal)null, level, pos, flag);
      }

      // While an arrow remains, another tick is scheduled so the check repeats and the button
      // stays down under it.
      if (flag) {
         level.tickManager().scheduleTick(new BlockPos(pos), this, this.getPressedTime());
      }

   }

   /**
    * Powers the button without checking its current state, so useItemOn guards against an already
    * powered button before calling it.
    */
   public void press(BlockStateImpl blockState, WorldBase level, BlockPos blockPos) {
      level.setBlockDefault(blockPos, blockState.setValue(POWERED, true), 3);
      this.updateNeighbours(blockState, level, blockPos);
      level.tickManager().scheduleTick(blockPos, this, this.getPressedTime());
   }

   private int getPressedTime() {
      // This is the delay that press and checkPressed pass to scheduleTick.
      return this.sensitive ? 30 : 20;
   }

   @Override
   public int getDirectSignal(BlockStateImpl state, BlockCollisionView view, BlockPos pos, Direction2 direction) {
      return state.getValue(POWERED) && getConnectedDirection(state) == direction ? 15 : 0;
   }

   private void updateNeighbours(BlockStateImpl state, WorldBase level, BlockPos pos) {
      level.updateNeighborsAt(pos, this);
      // Also updates around the supporting block, one step opposite the connected direction,
      // because getDirectSignal powers that block strongly.
      level.updateNeighborsAt(pos.offset(getConnectedDirection(state).getOpposite()), this);
   }

   static {
      FLOOR_X_OFF_SHAPE = Block.box(6.0D, 0.0D, 5.0D, 10.0D, 2.0D, 11.0D);
      FLOOR_Z_OFF_SHAPE = Block.box(5.0D, 0.0D, 6.0D, 11.0D, 2.0D, 10.0D);
      // Wall shapes lie flat against the supporting side: north spans z 14–16 and south spans z
      // 0–2.
      NORTH_OFF_SHAPE = Block.box(5.0D, 6.0D, 14.0D, 11.0D, 10.0D, 16.0D);
      SOUTH_OFF_SHAPE = Block.box(5.0D, 6.0D, 0.0D, 11.0D, 10.0D, 2.0D);
      WEST_OFF_SHAPE = Block.box(14.0D, 6.0D, 5.0D, 16.0D, 10.0D, 11.0D);
      EAST_OFF_SHAPE = Block.box(0.0D, 6.0D, 5.0D, 2.0D, 10.0D, 11.0D);
      CEILING_X_ON_SHAPE = Block.box(6.0D, 15.0D, 5.0D, 10.0D, 16.0D, 11.0D);
      CEILING_Z_ON_SHAPE = Block.box(5.0D, 15.0D, 6.0D, 11.0D, 16.0D, 10.0D);
      FLOOR_X_ON_SHAPE = Block.box(6.0D, 0.0D, 5.0D, 10.0D, 1.0D, 11.0D);
      FLOOR_Z_ON_SHAPE = Block.box(5.0D, 0.0D, 6.0D, 11.0D, 1.0D, 10.0D);
      NORTH_ON_SHAPE = Block.box(5.0D, 6.0D, 15.0D, 11.0D, 10.0D, 16.0D);
      SOUTH_ON_SHAPE = Block.box(5.0D, 6.0D, 0.0D, 11.0D, 10.0D, 1.0D);
      WEST_ON_SHAPE = Block.box(15.0D, 6.0D, 5.0D, 16.0D, 10.0D, 11.0D);
      EAST_ON_SHAPE = Block.box(0.0D, 6.0D, 5.0D, 1.0D, 10.0D, 11.0D);
   }
}

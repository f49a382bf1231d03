/*
 * Block that hangs on a sturdy face of the block behind it and links to a matching block facing
 * back at it along a line. updateConnections scans that line and rewrites both ends with the same
 * link and power flags. It also updates the fence gates in between and plays click or gate sounds.
 * Random ticks, player destruction and removal all lead into that scan. The power flag drives a
 * signal of 15 on every side, plus a strong signal on the facing side.
 */
package game.entity;

import game.entity.StateContainer.StateBuilder;

import com.google.common.base.MoreObjects;

import java.util.Random;

public class FenceBlock extends Block {
   public static final DirectionProperty FACING = AbstractStateBlock.FACING;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;
   /**
    * Used throughout as the link flag set by updateConnections, stored under
    * BlockProperties.ATTACHED.
    */
   public static final BooleanProperty WATERLOGGED = BlockProperties.ATTACHED;
   /**
    * Each box is 6 wide and 10 high on the 16-unit grid and sits against the edge opposite the
    * facing; for example, NORTH_SHAPE spans z 10 to 16.
    */
   protected static final VoxelShape NORTH_SHAPE = Block.box(5.0D, 0.0D, 10.0D, 11.0D, 10.0D, 16.0D);
   protected static final VoxelShape SOUTH_SHAPE = Block.box(5.0D, 0.0D, 0.0D, 11.0D, 10.0D, 6.0D);
   protected static final VoxelShape EAST_SHAPE = Block.box(10.0D, 0.0D, 5.0D, 16.0D, 10.0D, 11.0D);
   protected static final VoxelShape WEST_SHAPE = Block.box(0.0D, 0.0D, 5.0D, 6.0D, 10.0D, 11.0D);

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
      return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
   }

   /**
    * Checks that the block one step opposite the facing has a sturdy face on the facing side;
    * vertical facings always fail.
    */
   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos) {
      Direction2 enumfacing = state.getValue(FACING);
      BlockPos blockpos = pos.offset(enumfacing.getOpposite());
      BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
      return enumfacing.getAxis().isHorizontal() && blockstate.isFaceSturdy(worldIn, blockpos, enumfacing);
   }

   /**
    * Only a change on the side opposite the facing can break the block, turning it to air when
    * canSurvive fails; every other update goes to the parent.
    */
   @Override
   public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos) {
      return facing.getOpposite() == stateIn.getValue(FACING) && !stateIn.canSurvive(worldIn, currentPos) ? Blocks2.AIR.getDefaultState() : super.updateShape(stateIn, facing, facingState, worldIn, currentPos, facingPos);
   }

   public FenceBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWERED, Boolean.valueOf(false)).setValue(WATERLOGGED, Boolean.valueOf(false)));
   }

   /**
    * Performs a random tick on a block.
    */
   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
      // Rescans with no update source: -1 never equals a scan step, since steps start at 1, so
      // every block in between is read from the world.
      this.updateConnections(worldIn, pos, state, false, true, -1, (BlockStateImpl)null);
   }

   @Override
   public boolean isRandomlyTicking(BlockStateImpl state) {
      return true;
   }

   /**
    * Recomputes the link from base at pos. With removing set, pos itself is not rewritten, so only
    * the partner and the gates in between change. At step updateSourcePos, updateSource replaces
    * the world state, and a tick is scheduled at pos.
    */
   public void updateConnections(WorldBase world, BlockPos pos, BlockStateImpl base, boolean removing, boolean doUpdateNeighbor, int updateSourcePos, BlockStateImpl updateSource) {
      Direction2 direction = base.getValue(FACING);
      boolean flag = base.getValue(WATERLOGGED);
      boolean flag1 = base.getValue(POWERED);
      // The link can only start out possible when pos is not being removed; any scanned block that
      // is neither a fence gate nor the update source clears it.
      boolean flag2 = !removing;
      boolean flag3 = false;
      int i = 0;
      BlockStateImpl[] aiblockstate = new BlockStateImpl[42];

      // Walk along the facing direction looking for an opposite-facing partner, collecting the states in between.
      for(int j = 1; j < 42; ++j) {
         BlockPos blockpos = pos.offset(direction, j);
         BlockStateImpl blockstate = world.getBlockState(blockpos);
         // The first block of this type ends the scan, but it becomes the partner (i holds its
         // distance) only when it faces back toward pos.
         if (blockstate.isSameBlock(Blocks2.FENCE)) {
            if (blockstate.getValue(FACING) == direction.getOpposite()) {
               i = j;
            }
            break;
         }

         // A foreign block clears the link flag but the scan goes on, so a partner further along
         // is still rewritten, with the flag off.
         if (!blockstate.isSameBlock(Blocks2.FENCE_GATE) && j != updateSourcePos) {
            aiblockstate[j] = null;
            flag2 = false;
         } else {
            if (j == updateSourcePos) {
               blockstate = MoreObjects.firstNonNull(updateSource, blockstate);
            }

            // Power is gathered from any collected state whose POWER is false and POWERED is true.
            // At the update source, a true POWER also clears the link.
            boolean flag4 = !blockstate.getValue(RedstoneWireBlock.POWER).booleanValue();
            boolean flag5 = blockstate.getValue(RedstoneWireBlock.POWERED).booleanValue();
            flag3 |= flag4 && flag5;
            aiblockstate[j] = blockstate;
            if (j == updateSourcePos) {
               world.tickManager().scheduleTick(pos, this, 10);
               flag2 &= flag4;
            }
         }
      }

      // With an adjacent partner (i equal to 1) or no partner, the link is off, and power also
      // needs the link. Example: partner at step 5, gates at steps 1 to 4, removing false gives
      // link true.
      flag2 = flag2 & i > 1;
      flag3 = flag3 & flag2;
      BlockStateImpl blockstate1 = this.getDefaultState().setValue(WATERLOGGED, Boolean.valueOf(flag2));
      blockstate1 = blockstate1.setValue(POWERED, Boolean.valueOf(flag3));
      // The partner is written facing back toward pos with the same flags; its sounds compare
      // against pos's old flags.
      if (i > 0) {
         BlockPos blockpos2 = pos.offset(direction, i);
         Direction2 direction1 = direction.getOpposite();
         world.setBlockDefault(blockpos2, blockstate1.setValue(FACING, direction1), 3);
         this.notifyNeighbors(world, blockpos2, direction1);
         this.playSounds(world, blockpos2, flag2, flag3, flag, flag1);
      }

      this.playSounds(world, pos, flag2, flag3, flag, flag1);
      if (!removing) {
         world.setBlockDefault(pos, blockstate1.setValue(FACING, direction), 3);
         if (doUpdateNeighbor) {
            this.notifyNeighbors(world, pos, direction);
         }
      }

      // In-between states are rewritten only when the link flag changed, copying the new flag onto
      // each collected gate; null slots are foreign blocks and are left alone.
      if (flag != flag2) {
         for(int k = 1; k < i; ++k) {
            BlockPos blockpos1 = pos.offset(direction, k);
            BlockStateImpl blockstate2 = aiblockstate[k];
            if (blockstate2 != null) {
               world.setBlockDefault(blockpos1, blockstate2.setValue(WATERLOGGED, Boolean.valueOf(flag2)), 3);
               if (!world.getBlockState(blockpos1).isRandomlyTicking()) {
               }
            }
         }
      }

   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Runs only for a real replacement: not a move, and not a change to another state of the
      // same block.
      if (!isMoving && !state.isSameBlock(newState.getBlock())) {
         boolean flag = state.getValue(WATERLOGGED);
         boolean flag1 = state.getValue(POWERED);
         // Rescanning with removing true updates the partner and gates without touching pos, which
         // is already being replaced.
         if (flag || flag1) {
            this.updateConnections(worldIn, pos, state, true, false, -1, (BlockStateImpl)null);
         }

         if (flag1) {
            worldIn.updateNeighborsAt(pos, this);
            worldIn.updateNeighborsAt(pos.offset((state.getValue(FACING)).getOpposite()), this);
         }

         super.affectNeighborsAfterRemoval(state, worldIn, pos, newState, isMoving);
      }
   }

   /**
    * Mirror the determined state. For use with structure blocks in particular, but also with chests and signs.
    */
   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn) {
      return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
   }

   /**
    * Returns the strong signal: full strength toward the facing side while powered.
    */
   @Override
   public int getDirectSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side) {
      if (!blockState.getValue(POWERED)) {
         return 0;
      } else {
         return blockState.getValue(FACING) == side ? 15 : 0;
      }
   }

   /**
    * Tries the context's faces in order, skipping vertical ones, with the block facing away from
    * each face. The first state that passes canSurvive wins, and null means no face works.
    */
   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      BlockStateImpl blockstate = this.getDefaultState().setValue(POWERED, Boolean.valueOf(false));
      blockstate = blockstate.setValue(WATERLOGGED, Boolean.valueOf(false));
      WorldBase world = context.getWorld();
      BlockPos blockpos = context.getPos();

      for(Direction2 direction : context.getOrderedFaces()) {
         if (direction.getAxis().isHorizontal()) {
            Direction2 direction1 = direction.getOpposite();
            blockstate = blockstate.setValue(FACING, direction1);
            if (blockstate.canSurvive(world, blockpos)) {
               return blockstate;
            }
         }
      }

      return null;
   }

   /**
    * Returns the signal this block emits in the specified direction.
    */
   @Override
   public int getSignal(BlockStateImpl blockState, BlockCollisionView blockAccess, BlockPos pos, Direction2 side) {
      // Ignores side, unlike getDirectSignal, so a powered block gives 15 toward every neighbour.
      return blockState.getValue(POWERED).booleanValue() ? 15 : 0;
   }

   @Override
   protected void createBlockStateDefinition(StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(FACING, POWERED, WATERLOGGED);
   }

   /**
    * Updates neighbours around pos and around the block behind it, the one checked for a sturdy
    * face.
    */
   private void notifyNeighbors(WorldBase worldIn, BlockPos pos, Direction2 facing) {
      worldIn.updateNeighborsAt(pos, this);
      worldIn.updateNeighborsAt(pos.offset(facing.getOpposite()), this);
   }

   /**
    * Power changes take priority: a click plays when power turns on or off. Gate sounds play only
    * when power is unchanged and the link flag changed, and nothing plays when neither changed.
    */
   private void playSounds(WorldBase worldIn, BlockPos pos, boolean isOpening, boolean isPowered, boolean wasOpen, boolean wasPowered) {
      if (isPowered && !wasPowered) {
         worldIn.playSound((Animal)null, pos, SoundEvents.CLICK_ON, Context.BLOCKS, 0.4F, 0.6F);
      } else if (!isPowered && wasPowered) {
         worldIn.playSound((Animal)null, pos, SoundEvents.CLICK_OFF, Context.BLOCKS, 0.4F, 0.5F);
      } else if (isOpening && !wasOpen) {
         worldIn.playSound((Animal)null, pos, SoundEvents.GATE_OPEN, Context.BLOCKS, 0.4F, 0.7F);
      } else if (!isOpening && wasOpen) {
         worldIn.playSound((Animal)null, pos, SoundEvents.GATE_CLOSE, Context.BLOCKS, 0.4F, 1.2F / (worldIn.random.nextFloat() * 0.2F + 0.9F));
      }

   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
      // EAST and any unlisted value share WEST_SHAPE, and WEST uses EAST_SHAPE, so each box sits
      // against the block behind it.
      switch(state.getValue(FACING)) {
      case EAST:
      default:
         return WEST_SHAPE;
      case WEST:
         return EAST_SHAPE;
      case SOUTH:
         return SOUTH_SHAPE;
      case NORTH:
         return NORTH_SHAPE;
      }
   }

   @Override
   public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack) {
      // Runs the scan before the block breaks, with removing false, so pos is rewritten too.
      this.updateConnections(worldIn, pos, state, false, false, -1, (BlockStateImpl)null);
   }
}

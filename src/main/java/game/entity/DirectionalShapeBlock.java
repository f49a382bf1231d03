/*
 * A wall-mounted block with a horizontal FACING value. Placement picks the first preferred
 * horizontal face that has a non-replaceable neighbour and faces away from it. Rotation and
 * mirroring turn that facing, and the visual shape is a half-block cube pushed against the wall.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

public class DirectionalShapeBlock extends AbstractTypedBlock {
   /**
    * Boxes are in sixteenths of a block. Each is an 8x8x8 cube at y 4..12 that lies in the half of
    * the block opposite its facing: NORTH, for example, covers z 8..16.
    */
   private static final Map<Direction2, VoxelShape> SHAPES = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, Block.box(4.0D, 4.0D, 8.0D, 12.0D, 12.0D, 16.0D), Direction2.SOUTH, Block.box(4.0D, 4.0D, 0.0D, 12.0D, 12.0D, 8.0D), Direction2.EAST, Block.box(0.0D, 4.0D, 4.0D, 8.0D, 12.0D, 12.0D), Direction2.WEST, Block.box(8.0D, 4.0D, 4.0D, 16.0D, 12.0D, 12.0D)));
   public static final DirectionProperty FACING = AbstractStateBlock.FACING;

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext pContext) {
      BlockStateImpl blockstate = this.getDefaultState();
      BlockCollisionView iworldreader = pContext.getWorld();
      BlockPos blockpos = pContext.getPos();

      // Faces come in the context's preference order and vertical ones are skipped. The facing is
      // set before the neighbour check, so the first horizontal face backed by a non-replaceable
      // block wins. For example, a solid block to the west gives FACING = EAST, whose box spans x
      // 0..8 against that block.
      for(Direction2 direction : pContext.getOrderedFaces()) {
         if (direction.getAxis().isHorizontal()) {
            Direction2 direction2 = direction.getOpposite();
            blockstate = blockstate.with(FACING, direction2);
            if (!iworldreader.getBlockState(blockpos.offset(direction)).canBeReplacedBy(pContext)) {
               return blockstate;
            }
         }
      }

      // Reached when no horizontal neighbour can hold the block.
      return null;
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl pState, BlockRotation pRotation) {
      return pState.with(FACING, pRotation.rotate(pState.getValue(FACING)));
   }

   protected DirectionalShapeBlock(SkullBlock.SkullType pSkullType, BlockBehaviour.Properties2 pProperties) {
      super(pSkullType, pProperties);
      // Every placed or rotated state starts from this north-facing default.
      this.registerDefaultState(this.stateDefinition.any().with(FACING, Direction2.NORTH));
   }

   @Override
   public String getDescriptionId() {
      // The name key is the item's, so the block and its item show one translation.
      return this.asItem().getDescriptionId();
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl pState, Mirror pMirror) {
      // The mirror becomes the rotation that maps the current facing onto its mirrored one, and
      // that rotation is then applied to the state.
      return pState.rotate(pMirror.toRotation(pState.getValue(FACING)));
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return SHAPES.get(state.getValue(FACING));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> pBuilder) {
      pBuilder.add(FACING);
   }
}

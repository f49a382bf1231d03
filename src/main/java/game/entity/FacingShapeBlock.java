/*
 * A ground-standing block with one horizontal facing, whose outline comes from a fixed per-facing
 * table and which keeps its shape only while the neighbour in its facing direction is its variant
 * block. When that neighbour changes to something else, updateShape swaps this block for the
 * variant's default state with AGE set to 7. Rotate and mirror only remap the facing value, and
 * the variant passed to the constructor decides both the support check's partner and the item it
 * yields.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

public class FacingShapeBlock extends GroundedBlock {
    private final AbstractSimpleBlock variant;

    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
        return state.setFacing(mirror.mirror(state.getValue(FACING_PROPERTY)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(FACING_PROPERTY);
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule facing) {
        return SHAPES.get(state.getValue(FACING_PROPERTY));
    }

    public static final DirectionProperty FACING_PROPERTY = AbstractStateBlock.FACING;
    /**
     * Boxes are in sixteenths of a block; each is 4 wide and 10 tall and stretches from the centre
     * to the facing side, e.g. SOUTH runs z 6 to 16. Only the four horizontal facings have
     * entries.
     */
    private static final Map<Direction2, VoxelShape> SHAPES = Maps.newEnumMap(ImmutableMap.of(Direction2.SOUTH, Block.box(6.0D, 0.0D, 6.0D, 10.0D, 10.0D, 16.0D), Direction2.WEST, Block.box(0.0D, 0.0D, 6.0D, 10.0D, 10.0D, 10.0D), Direction2.NORTH, Block.box(6.0D, 0.0D, 0.0D, 10.0D, 10.0D, 10.0D), Direction2.EAST, Block.box(6.0D, 0.0D, 6.0D, 16.0D, 10.0D, 10.0D)));

    @Override
    protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
        // Only a supportBlock state counts as support beneath this block.
        return state.isSameBlock(Blocks2.supportBlock);
    }

    public Item getItem() {
        // The item follows the variant by identity: torch gives torchItem, wallTorch gives
        // wallTorchItem, any other variant gives defaultItem.
        if (this.variant == Blocks2.torch) {
            return Items.torchItem;
        } else {
            return this.variant == Blocks2.wallTorch ? Items.wallTorchItem : Items.defaultItem;
        }
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation transform) {
        return state.setValue(FACING_PROPERTY, transform.rotate(state.getValue(FACING_PROPERTY)));
    }

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 facing, BlockStateImpl facingState, WorldView level, BlockPos currentPos, BlockPos facingPos) {
        // Reverts only when the change comes from the facing side and that neighbour is no longer
        // the variant; changes from any other side fall through to the parent logic.
        return !facingState.isSameBlock(this.variant) && facing == state.getValue(FACING_PROPERTY) ? this.variant.getBlock().getDefaultState().setValue(CropBlock.AGE, 7) : super.updateShape(state, facing, facingState, level, currentPos, facingPos);
    }


    protected FacingShapeBlock(AbstractSimpleBlock variant, BlockBehaviour.Properties2 properties) {
        super(properties);
        // The default state faces NORTH, so an unplaced block uses the NORTH box.
        this.setDefaultState(this.stateContainer.getBaseState().setValue(FACING_PROPERTY, Direction2.NORTH));
        this.variant = variant;
    }

    @Override
    public ItemStack getCloneItemStack(BlockCollisionView level, BlockPos pos, BlockStateImpl state) {
        return new ItemStack(getItem());
    }
}

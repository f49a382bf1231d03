/*
 * Defines a torch fixed to a wall, whose only state property is its horizontal facing. Placement
 * tries the context's faces and keeps the first facing that can survive. A neighbour change from
 * behind turns the torch to air once it can no longer survive, and rotating or mirroring only
 * rewrites the facing. The facing also picks the outline box from the shapes map and sets where
 * particles rise on each random tick.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

public class WallTorchBlock extends ParticleBlock {
    /**
     * Shares the AbstractStateBlock property object, so this block's states are read and set
     * through the same property as the other blocks that use FACING.
     */
    public static final DirectionProperty facingProperty = AbstractStateBlock.FACING;
    /**
     * Boxes sit against the side opposite the facing, e.g. NORTH spans z 11..16. Only horizontal
     * directions are mapped.
     */
    private static final Map<Direction2, VoxelShape> shapes = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, Block.box(5.5D, 3.0D, 11.0D, 10.5D, 13.0D, 16.0D), Direction2.SOUTH, Block.box(5.5D, 3.0D, 0.0D, 10.5D, 13.0D, 5.0D), Direction2.WEST, Block.box(11.0D, 3.0D, 5.5D, 16.0D, 13.0D, 10.5D), Direction2.EAST, Block.box(0.0D, 3.0D, 5.5D, 5.0D, 13.0D, 10.5D)));

    /**
     * For example, with facing NORTH only an update reported from SOUTH, the side the torch leans
     * on, can remove it; changes on any other side return the state unchanged.
     */
    @Override
    public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos) {
        // The block becomes air only when the changed neighbour is the one behind it (opposite its
        // facing) and it can no longer survive.
        return facing.getOpposite() == stateIn.getValue(facingProperty) && !stateIn.canSurvive(worldIn, currentPos) ? Blocks.AIR.getDefaultState() : stateIn;
    }

    protected WallTorchBlock(BlockBehaviour.Properties2 properties, CommandArgumentType particle) {
        super(properties, particle);
        // Torches start facing NORTH; getStateForPlacement replaces this with a facing that can
        // survive.
        this.setDefaultState(this.stateDefinition.getBaseState().setValue(facingProperty, Direction2.NORTH));
    }

    /**
     * Adds the display particles for this block.
     */
    @Override
    public void randomTick(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Random random) {
        Direction2 direction = state.getValue(facingProperty);
        // Particles start at the block centre, 0.7 up, then move 0.27 toward the back and 0.22
        // higher.
        double d0 = (double) pos.getX() + 0.5D;
        double d1 = (double) pos.getY() + 0.7D;
        double d2 = (double) pos.getZ() + 0.5D;
        double d3 = 0.22D;
        double d4 = 0.27D;
        Direction2 direction1 = direction.getOpposite();
        // E.g. a torch at y 64 puts both particles at y 64.92; the smoke and this block's own
        // particle share that point and start with zero velocity.
        worldIn.addAlwaysVisibleParticle(CodecHolder.SMOKE, d0 + 0.27D * (double) direction1.getStepX(), d1 + 0.22D, d2 + 0.27D * (double) direction1.getStepZ(), 0.0D, 0.0D, 0.0D);
        worldIn.addAlwaysVisibleParticle(this.particle, d0 + 0.27D * (double) direction1.getStepX(), d1 + 0.22D, d2 + 0.27D * (double) direction1.getStepZ(), 0.0D, 0.0D, 0.0D);
    }

    /**
     * Returns the blockstate with its facing mirrored.
     */
    @Override
    public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn) {
        // Mirroring is done as the rotation the mirror gives for the current facing.
        return state.rotate(mirrorIn.getRotation(state.getValue(facingProperty)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        // Facing is the only registered property; the constructor's setValue on the base state
        // needs it present.
        builder.add(facingProperty);
    }

    public static VoxelShape getShape(BlockStateImpl stateIn) {
        // Returns null for any facing without an entry in shapes.
        return shapes.get(stateIn.getValue(facingProperty));
    }

    /**
     * The answer depends only on the block behind and its face toward the torch, not on anything
     * at pos itself.
     */
    @Override
    public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos) {
        // True when the block behind has a sturdy face pointing toward this block.
        Direction2 direction = state.getValue(facingProperty);
        BlockPos blockpos = pos.offset(direction.getOpposite());
        BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
        return blockstate.isFaceSturdy(worldIn, blockpos, direction);
    }

    @Override
    public String getDescriptionId() {
        // The description id is taken from the item form of this block.
        return this.asItem().getDescription();
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        BlockStateImpl blockstate = this.getDefaultState();
        WorldBase level = context.getWorld();
        BlockPos blockpos = context.getPos();

        // Tries the faces in the context's order, skipping vertical ones, and faces away from
        // each. The first state that can survive wins.
        for(Direction2 direction : context.getOrderedFaces()) {
            // With ordered faces such as [WEST, UP, NORTH], UP is skipped and WEST, giving facing
            // EAST, is tried first.
            if (direction.getAxis().isHorizontal()) {
                Direction2 direction1 = direction.getOpposite();
                blockstate = blockstate.setValue(facingProperty, direction1);
                if (blockstate.canSurvive(level, blockpos)) {
                    return blockstate;
                }
            }
        }

        // Null when no horizontal facing can survive, so nothing is placed.
        return null;
    }

    /**
     * Returns the blockstate with its facing rotated.
     */
    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
        // Only the facing changes; rot.rotate maps the current facing to its new one.
        return state.setValue(facingProperty, rot.rotate(state.getValue(facingProperty)));
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
        // The visual outline is the shapes box for the facing, so it lies against the supporting
        // side.
        return getShape(state);
    }
}

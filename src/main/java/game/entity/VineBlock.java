/*
 * Declares a vine block with five boolean face properties, all false in the default state. It
 * offers two static helpers: a sturdiness check for attaching on a given side, and a lookup from a
 * direction to that side's property.
 */
package game.entity;

import java.util.Map;

/**
 * A vine: hangs on the sides of the blocks around it and under the block above; each face
 * property is true where it hangs on that side.
 */
public class VineBlock extends Block {
    /**
     * Shares MultiFaceBlock's direction-to-property map, so getPropertyFor returns whatever that
     * map holds; Map.get gives null for a direction with no entry.
     */
    private static final Map<Direction2, BooleanProperty> PROPERTY_BY_DIRECTION = MultiFaceBlock.partByDirection;

    public VineBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
        this.setDefaultState(this.stateDefinition.any().setValue(BlockProperties.UP, Boolean.valueOf(false)).setValue(BlockProperties.NORTH, Boolean.valueOf(false)).setValue(BlockProperties.EAST, Boolean.valueOf(false)).setValue(BlockProperties.SOUTH, Boolean.valueOf(false)).setValue(BlockProperties.WEST, Boolean.valueOf(false)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(BlockProperties.UP, BlockProperties.NORTH, BlockProperties.EAST, BlockProperties.SOUTH, BlockProperties.WEST);
    }

    /**
     * Whether a vine at pos can hang on the block on that side: that block's face toward the vine
     * is sturdy.
     */
    public static boolean canAttachTo(BlockCollisionView level, BlockPos pos, Direction2 direction) {
        BlockPos neighbor = pos.offset(direction);
        // For NORTH, this checks the block north of pos on that block's south face, which is the
        // face toward the vine.
        return level.getBlockState(neighbor).isFaceSturdy(level, neighbor, direction.getOpposite());
    }

    public static BooleanProperty getPropertyFor(Direction2 direction) {
        return PROPERTY_BY_DIRECTION.get(direction);
    }
}

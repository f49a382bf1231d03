package game.entity;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Tests whether a block matches a specific block state (with specific properties) and block entity NBT data.
 */
public class StatePredicate2 implements Predicate {
    private final Set<BlockProperty<?>> properties;
    private final CompoundTag nbt;
    private final BlockStateImpl state;

    @Override
    public boolean test(Object object) {
        return matches((ItemStackContext) object);
    }

    /**
     * Gets the block state for this predicate.
     * @return The block state.
     */
    public BlockStateImpl getState() {
        return state;
    }

    public boolean matches(ItemStackContext blockStateArgument) {
        BlockStateImpl state = blockStateArgument.getBlockState();
        // The block must match first; only properties in the set are compared, and all others are
        // ignored.
        if (!state.isSameBlock(this.state.getBlock())) {
            return false;
        }

        for (BlockProperty<?> property : properties) {
            // Property values are compared by reference, not with equals.
            if (state.getValue(property) != this.state.getValue(property)) {
                return false;
            }
        }
        // Null NBT means any block entity, or none, matches.
        if (nbt == null) {
            return true;
        }
        BlockEntity tile = blockStateArgument.getBlockEntity();
        // When NBT is required, a missing block entity fails the match.
        return tile != null && PaletteCodec.compareNbt(nbt, tile.save(new CompoundTag()), true);
    }

    public StatePredicate2(BlockStateImpl state, Set<BlockProperty<?>> properties, CompoundTag compoundNBT) {
        this.state = state;
        this.properties = properties;
        this.nbt = compoundNBT;
    }

    /**
     * Attempts to set a block at a given position in a world.
     * @param world The world to set the block in.
     * @param pos The position to set the block at.
     * @param flags The flags to use.
     * @return True if the block was set successfully, false otherwise.
     */
    public boolean matchesAt(ServerWorld world, BlockPos pos, int flags) {
        BlockStateImpl blockstate = Block.updateShape(this.state, world, pos);
        // A shape update that turns the state into air is discarded in favour of the unmodified
        // stored state.
        if (blockstate.isAir()) {
            blockstate = this.state;
        }
        if (!world.setBlock(pos, blockstate, flags)) {
            return false;
        } else {
            if (this.nbt != null) {
                BlockEntity tile = world.getTileEntity(pos);
                if (tile != null) {
                    // Copied so the stored NBT is not altered by the coordinates written below.
                    CompoundTag compoundnbt = this.nbt.copy();
                    compoundnbt.putInt("x", pos.getX());
                    compoundnbt.putInt("y", pos.getY());
                    compoundnbt.putInt("z", pos.getZ());
                    tile.load(blockstate, compoundnbt);
                }
            }

            return true;
        }
    }
}

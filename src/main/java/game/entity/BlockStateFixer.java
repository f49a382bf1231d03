/*
 * Normalises a saved block state held in any Dynamic format. The state is converted to NBT, read
 * with NbtUtils, written back, and then converted to the caller's ops. Input that is not a
 * compound tag is returned unchanged.
 */
package game.entity;

import com.mojang.serialization.Dynamic;

/**
 * Brings a saved block state into the current form: the block is looked up by its name and the
 * properties that it has are kept, as NbtUtils reads and writes a state.
 */
public final class BlockStateFixer {
    private BlockStateFixer() {
    }

    public static <T> Dynamic<T> fix(Dynamic<T> dynamic) {
        Tag tag = dynamic.convert(NbtOps.INSTANCE).getValue();
        if (!(tag instanceof CompoundTag compound)) {
            return dynamic;
        }
        CompoundTag fixed = NbtUtils.writeBlockState(NbtUtils.readBlockState(compound));
        return new Dynamic<>(NbtOps.INSTANCE, fixed).convert(dynamic.getOps());
    }
}

package game.entity;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

import java.util.UUID;

/**
 * Helpers that keep positions and UUIDs in tags, and compare tags.
 */
public final class NbtUtils {
    private NbtUtils() {
    }

    /** The tag upgraded by the data fixer from the data version it was saved at to a newer one. */
    public static CompoundTag update(DataFixer fixer, DataFixTypes type, CompoundTag tag, int version, int newVersion) {
        return (CompoundTag) fixer.update(type.getType(), new Dynamic<>(NbtOps.INSTANCE, tag), version, newVersion).getValue();
    }

    public static BlockPos readBlockPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    public static CompoundTag writeBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    /** A UUID as an int array tag of four: the most significant half first. */
    public static IntArrayTag createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID loadUUID(Tag tag) {
        if (tag.getType() != IntArrayTag.TYPE) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type " + IntArrayTag.TYPE.getName() + ", but found " + tag.getType().getName() + ".");
        }
        int[] data = ((IntArrayTag) tag).getData();
        if (data.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + data.length + ".");
        }
        return new UUID((long) data[0] << 32 | data[1] & 0xFFFFFFFFL, (long) data[2] << 32 | data[3] & 0xFFFFFFFFL);
    }

    /**
     * True when every entry of the expected tag is in the actual one. Nested compounds compare
     * the same way; with partialLists, each expected list element needs only a matching element
     * somewhere in the actual list.
     */
    public static boolean compareNbt(Tag expected, Tag actual, boolean partialLists) {
        if (expected == actual || expected == null) {
            return true;
        }
        if (actual == null || !expected.getClass().equals(actual.getClass())) {
            return false;
        }
        if (expected instanceof CompoundTag) {
            CompoundTag want = (CompoundTag) expected;
            CompoundTag have = (CompoundTag) actual;
            for (String key : want.getAllKeys()) {
                if (!compareNbt(want.get(key), have.get(key), partialLists)) {
                    return false;
                }
            }
            return true;
        }
        if (expected instanceof NbtList && partialLists) {
            NbtList want = (NbtList) expected;
            NbtList have = (NbtList) actual;
            if (want.isEmpty()) {
                return have.isEmpty();
            }
            for (int i = 0; i < want.size(); ++i) {
                boolean found = false;
                for (int j = 0; j < have.size() && !found; ++j) {
                    found = compareNbt(want.get(i), have.get(j), true);
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
        return expected.equals(actual);
    }
}

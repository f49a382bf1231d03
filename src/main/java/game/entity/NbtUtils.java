/*
 * Converts game values to and from compound tags, and compares tags. A block state is written as
 * its registry name plus a map from property names to value strings. It is read back by looking up
 * the name, starting from that block's default state and applying each property that parses.
 * Profiles, positions and UUIDs use fixed keys, and a UUID is stored as four ints. update and
 * updateToVersion run a tag through the data fixer, while compareNbt only reads its arguments.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * Helpers that keep positions, UUIDs, block states and profiles in tags, and compare tags.
 */
public class NbtUtils {
    protected NbtUtils() {
    }

    /** The tag upgraded by the data fixer from the data version it was saved at to a newer one. */
    public static CompoundTag update(DataFixer fixer, DataFixTypes type, CompoundTag tag, int version, int newVersion) {
        // The tag is wrapped in a Dynamic over NbtOps so the fixer can work on it, and the fixed
        // value is cast back to a compound.
        return (CompoundTag) fixer.update(type.getType(), new Dynamic<>(NbtOps.INSTANCE, tag), version, newVersion).getValue();
    }

    /** The tag upgraded from the data version it was saved at to the running game's. */
    public static CompoundTag updateToVersion(DataFixer fixer, DataFixTypes type, CompoundTag tag, int version) {
        return update(fixer, type, tag, version, SharedConstants.getGameVersion().getWorldVersion());
    }

    /** The block under "Name", in the default state, with each readable entry of "Properties" set. */
    public static BlockStateImpl readBlockState(CompoundTag tag) {
        // A missing Name, or one stored as a tag type other than 8, yields air rather than an
        // error.
        if (!tag.contains("Name", 8)) {
            return Blocks.AIR.getDefaultState();
        }
        Block block = Registry3.BLOCK.get(new ResourceLocation(tag.getString("Name")));
        BlockStateImpl state = block.getDefaultState();
        // Properties is optional; without it the block's default state is returned unchanged.
        if (tag.contains("Properties", 10)) {
            CompoundTag properties = tag.getCompound("Properties");
            StateContainer<Block, BlockStateImpl> definition = block.getStateDefinition();
            for (String name : properties.getAllKeys()) {
                BlockProperty<?> property = definition.getProperty(name);
                // Keys the block does not define are skipped, so unknown properties in saved data
                // are dropped without an error.
                if (property != null) {
                    state = setValue(state, property, properties.getString(name));
                }
            }
        }
        return state;
    }

    /**
     * Binds the wildcard property to one type T so the parsed value and the property agree for
     * state.setValue. A string the property cannot parse leaves the state as it was, so that
     * property keeps its default value.
     */
    private static <T extends Comparable<T>> BlockStateImpl setValue(BlockStateImpl state, BlockProperty<T> property, String value) {
        Optional<T> parsed = property.parseValue(value);
        return parsed.isPresent() ? state.setValue(property, parsed.get()) : state;
    }

    /** The block's name under "Name" and, when it has any, its property values under "Properties". */
    public static CompoundTag writeBlockState(BlockStateImpl state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", Registry3.BLOCK.getKey(state.getBlock()).toString());
        ImmutableMap<BlockProperty<?>, Comparable<?>> values = state.getValues();
        // Blocks without properties get no Properties entry, which readBlockState reads back as
        // the default state.
        if (!values.isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<BlockProperty<?>, Comparable<?>> entry : values.entrySet()) {
                properties.putString(entry.getKey().getName(), valueName(entry.getKey(), entry.getValue()));
            }
            tag.put("Properties", properties);
        }
        return tag;
    }

    /**
     * The cast holds because getValues pairs each property with a value of that property's own
     * type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(BlockProperty<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    /** A profile from "Name" and "Id"; null when the tag holds neither. */
    public static GameProfile readGameProfile(CompoundTag tag) {
        // Each field is read only when present in the right form, so a tag holding just Id gives a
        // profile with a null name.
        String name = tag.contains("Name", 8) ? tag.getString("Name") : null;
        UUID id = tag.hasUUID("Id") ? tag.getUUID("Id") : null;
        return name == null && id == null ? null : new GameProfile(id, name);
    }

    public static CompoundTag writeGameProfile(CompoundTag tag, GameProfile profile) {
        // A null or empty name is left out, so reading the tag back gives a null name rather than
        // an empty one. The given tag is written into and then returned.
        if (profile.getName() != null && !profile.getName().isEmpty()) {
            tag.putString("Name", profile.getName());
        }
        if (profile.getId() != null) {
            tag.putUUID("Id", profile.getId());
        }
        return tag;
    }

    public static BlockPos readBlockPos(CompoundTag tag) {
        // Reads the three ints that writeBlockPos stores under X, Y and Z.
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
        // Example: most significant bits 0x0123456789ABCDEF become the ints 0x01234567 and
        // 0x89ABCDEF, because each cast keeps only the low 32 bits of its shifted value.
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID loadUUID(Tag tag) {
        // Only an int array tag is accepted; any other tag type throws rather than being
        // converted.
        if (tag.getType() != IntArrayTag.TYPE) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type " + IntArrayTag.TYPE.getName() + ", but found " + tag.getType().getName() + ".");
        }
        int[] data = ((IntArrayTag) tag).getData();
        if (data.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + data.length + ".");
        }
        // Masking the low int with 0xFFFFFFFFL stops sign extension. Without it, an element such
        // as -1 would widen to all ones and overwrite the high half.
        return new UUID((long) data[0] << 32 | data[1] & 0xFFFFFFFFL, (long) data[2] << 32 | data[3] & 0xFFFFFFFFL);
    }

    /**
     * True when every entry of the expected tag is in the actual one. Nested compounds compare
     * the same way; with partialLists, each expected list element needs only a matching element
     * somewhere in the actual list.
     */
    public static boolean compareNbt(Tag expected, Tag actual, boolean partialLists) {
        // A null expected tag matches anything, including a null actual tag; identical references
        // match at once.
        if (expected == actual || expected == null) {
            return true;
        }
        // Tags of different classes never match, so an int tag never equals a long tag holding the
        // same number.
        if (actual == null || !expected.getClass().equals(actual.getClass())) {
            return false;
        }
        if (expected instanceof CompoundTag) {
            CompoundTag want = (CompoundTag) expected;
            CompoundTag have = (CompoundTag) actual;
            // Only the expected keys are checked, so extra keys in the actual compound never cause
            // a mismatch.
            for (String key : want.getAllKeys()) {
                if (!compareNbt(want.get(key), have.get(key), partialLists)) {
                    return false;
                }
            }
            return true;
        }
        // Example: expected [a] matches actual [b, a]. Two equal expected elements may both match
        // the same actual element, and elements nested in the list are always compared partially.
        if (expected instanceof NbtList && partialLists) {
            NbtList want = (NbtList) expected;
            NbtList have = (NbtList) actual;
            if (want.isEmpty()) {
                // An empty expected list matches only an empty actual list, not every list.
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
        // Other tags, and lists when partialLists is false, need full equality, so list order and
        // length both count.
        return expected.equals(actual);
    }
}

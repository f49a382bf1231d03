/*
 * Client-side block queries around the local player. They search a box for blocks matching a
 * predicate, list matching positions sorted by a key, and check passability, shape, liquid below
 * and unobstructed space. Every method reaches the level and player through slots and intSlots
 * indices, so the native initialization must run before any call. Several results are read
 * straight from intSlots entries.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import ntf.native_.Loader;

public class WorldHelper implements Notifier {
   // Lookup tables filled in by the native class initializer.
   public static int[] intSlots;
   public static String[] stringSlots;
   public static long[] longSlots;
   public static double[] doubleSlots;
   public static float[] floatSlots;

    /**
     * Filters by the block of each colliding state, then re-reads the block at each packed
     * position, so the result holds blocks rather than positions. Stream.toList makes the result
     * unmodifiable.
     */
    public static List<Block> findBlocksInBox(AxisAlignedBox box, Predicate<Block> predicate) {
        ClientLevel client = (ClientLevel)((Minecraft)slots[intSlots[0]]).entries[intSlots[1]];
        return client.iterateBlockCollisions((LocalPlayer)((Minecraft)slots[intSlots[2]]).entries[intSlots[3]], box, (state, pos) -> predicate.test(state.getBlock())).map(entry -> WorldHelper.getBlockState2(new BlockPos(entry.getPackedPos()))).toList();
    }

    public static Block getBlockStateAt(int x, int y, int z) {
        ClientLevel client = (ClientLevel)((Minecraft)slots[intSlots[4]]).entries[intSlots[5]];
        BlockStateImpl state = client.getBlockState(new BlockPos(x, y, z));
        return state.getBlock();
    }

    public static Block getBlockState2(BlockPos pos) {
        ClientLevel client = (ClientLevel)((Minecraft)slots[intSlots[12]]).entries[intSlots[13]];
        return client.getBlockState(pos).getBlock();
    }

    /**
     * Collects positions of matching blocks within radius of the player's bounding box on every
     * axis. It then sorts them by the player's getSortKey, unless the order equals the one held at
     * objectSlots[intSlots[50]]. A mapped case other than 1 or 2 leaves iteration order, and the
     * returned ArrayList is mutable.
     */
    public static List<BlockPos> findPositionsSorted(Predicate<Block> predicate, SortOrder sortOrder, float radius) {
        ArrayList<BlockPos> positions = new ArrayList<BlockPos>();
        
        ((ClientLevel)((Minecraft)slots[intSlots[44]]).entries[intSlots[45]]).iterateBlockCollisions((LocalPlayer)((Minecraft)slots[intSlots[46]]).entries[intSlots[47]], ((LocalPlayer)((Minecraft)slots[intSlots[48]]).entries[intSlots[49]]).getBoundingBox().inflateXYZ(radius, radius, radius), (state, pos) -> predicate.test(state.getBlock())).forEach(entry -> positions.add(new BlockPos(entry.getPackedPos())));

        // An empty result skips the sort lookups entirely.
        if (positions.isEmpty()) {
            return positions;
        }

        if (sortOrder != SortOrder.objectSlots[intSlots[50]]) {
            switch (SortOrderSwitchMap.ordinalMap[sortOrder.ordinal()]) {
                case 1: {
                    // The keys are compared as doubles, so keys that differ by any amount are
                    // ordered; equal keys keep their relative order.
                    positions.sort((a, b) -> Double.compare(((LocalPlayer)((Minecraft)slots[intSlots[8]]).entries[intSlots[9]]).getSortKey(a), ((LocalPlayer)((Minecraft)slots[intSlots[10]]).entries[intSlots[11]]).getSortKey(b)));
                    break;
                }
                case 2: {
                    // The arguments are swapped relative to case 1, so larger keys come first.
                    positions.sort((a, b) -> Double.compare(((LocalPlayer)((Minecraft)slots[intSlots[16]]).entries[intSlots[17]]).getSortKey(b), ((LocalPlayer)((Minecraft)slots[intSlots[18]]).entries[intSlots[19]]).getSortKey(a)));
                    break;
                }
            }
        }

        return positions;
    }

    /**
     * Each branch returns a flag from intSlots. Shulker boxes check whether intSlots[37] is
     * nonzero. Other blocks use the lowest bit of intSlots[40] or intSlots[41], depending on
     * whether the default state is pathfindable for LAND with a null position.
     */
    public static boolean isPassable(Block block) {
        if (block instanceof ShulkerBoxBlock) {
            return intSlots[37] != 0;
        }
        if (!block.isPathfindable(block.getDefaultState(), (ClientLevel)((Minecraft)slots[intSlots[38]]).entries[intSlots[39]], null, PathNodeType.LAND)) {
            return (intSlots[40] & 1) != 0;
        }
        return (intSlots[41] & 1) != 0;
    }

    public static boolean isNotEmptyState(Block block) {
        // excludedBlock and obsidian take the lowest bit of intSlots[42]; every other block takes
        // it from intSlots[43].
        if (block != Blocks2.excludedBlock && block != Blocks2.obsidian) {
            return (intSlots[43] & 1) != 0;
        }
        return (intSlots[42] & 1) != 0;
    }

    /**
     * Uses the default state of the block found at pos, so state properties at that position do
     * not change the shape.
     */
    public static AxisAlignedBox getShapeAt(BlockPos pos) {
        Block block = WorldHelper.getBlockState2(pos);
        return block.getBlockSupportShape(block.getDefaultState(), (ClientLevel)((Minecraft)slots[intSlots[14]]).entries[intSlots[15]], pos).getBoundingBox();
    }

    /**
     * Returns whether the state's key reports itself as replaceable.
     */
    public static boolean isSolidAt(BlockPos pos) {
        ClientLevel client = (ClientLevel)((Minecraft)slots[intSlots[6]]).entries[intSlots[7]];
        BlockStateImpl state = client.getBlockState(pos);
        return state.getKey().isReplaceable();
    }

    /**
     * Samples the single block at the player's x and z, distance below the player's y.
     */
    public static boolean isAboveLiquid(float distance) {
        ClientLevel client = (ClientLevel)((Minecraft)slots[intSlots[20]]).entries[intSlots[21]];
        BlockPos pos = new BlockPos(((LocalPlayer)((Minecraft)slots[intSlots[22]]).entries[intSlots[23]]).getX(), ((LocalPlayer)((Minecraft)slots[intSlots[24]]).entries[intSlots[25]]).getY() - distance, ((LocalPlayer)((Minecraft)slots[intSlots[26]]).entries[intSlots[27]]).getZ());
        BlockStateImpl state = client.getBlockState(pos);
        return state.getBlock() instanceof LiquidBlock;
    }

    /**
     * Below the height in doubleSlots[0], the answer is a fixed flag from intSlots[30]. Otherwise
     * the player's box, shifted by doubleSlots[1] and doubleSlots[2] horizontally and down by
     * distance, must be unobstructed.
     */
    public static boolean canSpawnAt(float distance) {
        boolean canMove;
        if (((LocalPlayer)((Minecraft)slots[intSlots[28]]).entries[intSlots[29]]).getY() < doubleSlots[0]) {
            canMove = intSlots[30] != 0;
        } else {
            AxisAlignedBox aabb = ((LocalPlayer)((Minecraft)slots[intSlots[31]]).entries[intSlots[32]]).getBoundingBox().translate(doubleSlots[1], -distance, doubleSlots[2]);
            canMove = ((ClientLevel)((Minecraft)slots[intSlots[33]]).entries[intSlots[34]]).isUnobstructed((LocalPlayer)((Minecraft)slots[intSlots[35]]).entries[intSlots[36]], aabb);
        }
        return canMove;
    }

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static native String class__11(String p0) throws Exception;

    public static native long class__12(long p0);

    public static native int class__13(int p0);

    public static native void class__10();

    public static native void volatile__7();

    public static native void float__3();

    public static native void transient__2();

    public static native void instanceof__2();

    static {
        // Runs when the class loads, before any method reads the slot arrays; registration
        // precedes ntfLoader and ntfClinit so both can be bound.
        Loader.registerNativesForClass(3, WorldHelper.class);
        WorldHelper.ntfLoader();
        WorldHelper.ntfClinit();
    }

    /**
     * Declares no constants in Java. Its value and slot arrays are not assigned here and are read
     * only after its own static block has run the native calls.
     */
    public enum SortOrder {
        ;

        public static SortOrder[] sortOrderValues;
        public static Object[] objectSlots;
        public static String[] stringSlots;
        public static int[] intSlots;
        public static long[] longSlots;
        public static double[] doubleSlots;
        public static float[] floatSlots;

        public static native void ntfLoader();

        private static native void ntfClinit();

        public static native String class__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        public static native void class__3();

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        static {
            Loader.registerNativesForClass(388, SortOrder.class);
            SortOrder.ntfLoader();
            SortOrder.ntfClinit();
        }
    }
}

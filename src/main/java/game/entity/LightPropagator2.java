/*
 * All state is static, so every caller shares one scan in progress. Each call to computeLightLevel
 * scans one quadrant of the chunks within limit of the entity's chunk. Passes 0 to 2 accumulate
 * into maxLevel and return the last finished result (resetLevel), and pass 3 completes the maximum
 * and stores it. A change of world or entity chunk restarts at pass 0 with resetLevel 16.
 */
package game.entity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the highest occupied chunk section around an entity, spreading the
 * scan of the neighbouring chunks over four calls.
 */
public class LightPropagator2 {

    private static WorldBase cachedSource = null;
    private static int cachedX = Integer.MIN_VALUE;
    private static int cachedZ = Integer.MIN_VALUE;
    private static int resetLevel = 16;
    private static int maxLevel = -1;
    public static final Direction2[][] plainTable = buildTable(false);
    private static int passIndex = 0;
    public static final int ALL_BITS = 63;
    public static final Direction2[][] flippedTable = buildTable(true);

    public static boolean isFirstPass() {
        return passIndex == 0;
    }

    /**
     * Builds one entry per 6-bit mask, listing the directions whose bit is set in VALUES order.
     * With flip the bit tested is the opposite's ordinal, so mask 1 lists the facing whose
     * opposite has ordinal 0.
     */
    private static Direction2[][] buildTable(boolean flip) {
        int total = 64;
        Direction2[][] table = new Direction2[total][];
        for (int i = 0; i < total; i++) {
            List<Direction2> directions = new ArrayList<>();
            for (int j = 0; j < Direction2.VALUES.length; j++) {
                Direction2 facing = Direction2.VALUES[j];
                Direction2 other = flip ? facing.getOpposite() : facing;
                int bit = 1 << other.ordinal();
                if ((i & bit) != 0) {
                    directions.add(facing);
                }
            }
            table[i] = directions.toArray(new Direction2[directions.size()]);
        }
        return table;
    }

    public static void resetCache() {
        cachedSource = null;
    }

    /**
     * Converts the bit mask into a direction array, looked up in the flipped
     * table by the inverted mask.
     */
    public static Direction2[] getTable(int bits) {
        // Example: bits 3 inverts and masks to 60, selecting the flipped entry for ordinals 2 to
        // 5.
        int inverted = ~bits;
        int masked = inverted & ALL_BITS;
        return flippedTable[masked];
    }

    public static int computeLightLevel(WorldBase level, Entity entity, int limit) {
        int next;
        int i = MathHelper.floor(entity.getX()) >> 4;
        int j = MathHelper.floor(entity.getY()) >> 4;
        int k = MathHelper.floor(entity.getZ()) >> 4;
        int slice = k;
        int basis = j;
        int rel = Config.clamp(basis, 0, 15);
        WorldChunk centerChunk = level.getChunk(i, k);
        int l = i - limit;
        int i1 = i + limit;
        int j1 = slice - limit;
        int k1 = slice + limit;
        // Compares the entity's chunk column with the cached one, so staying in the same chunk
        // lets the four passes continue.
        if (level != cachedSource || i != cachedX || slice != cachedZ) {
            passIndex = 0;
            resetLevel = 16;
            cachedSource = level;
            cachedX = i;
            cachedZ = k;
        }
        if (passIndex == 0) {
            maxLevel = -1;
        }
        int target = maxLevel;
        int min = l;
        // Narrows the square to one quadrant per pass. With limit 2, i 5 and k 7, pass 0 covers x
        // 3..4 and z 5..6, pass 1 x 5..6 and z 5..6, pass 2 x 3..4 and z 7..8, and pass 3 x 5..6
        // and z 7..8.
        switch (passIndex) {
            case 0:
                i1 = i;
                k1 = slice;
                break;
            case 1:
                min = i;
                k1 = slice;
                break;
            case 2:
                i1 = i;
                j1 = slice;
                break;
            case 3:
                min = i;
                j1 = slice;
        }
        Map<BlockPos, BlockEntity> blockEntityList;
        for (int k2 = min; k2 < i1; ++k2) {
            for (int l2 = j1; l2 < k1; ++l2) {
                WorldChunk adjacentChunk = level.getChunk(k2, l2);
                if (adjacentChunk.isOldChunk()) {
                    continue;
                }
                LevelChunkSection[] sections = adjacentChunk.getSections();
                // Scans sections from the top and stops at the first non-empty one, and sections
                // at or below target are never visited since they cannot raise it.
                for (int s = sections.length - 1; s > target; --s) {
                    LevelChunkSection section = sections[s];
                    if (null == section || section.isEmpty()) continue;
                    if (s > target) {
                        target = s;
                    }
                    break;
                }
                try {
                    blockEntityList = adjacentChunk.getBlockEntities();
                    if (!blockEntityList.isEmpty()) {
                        for (BlockPos blockpos : blockEntityList.keySet()) {
                            next = blockpos.getY() >> 4;
                            if (next <= target) continue;
                            target = next;
                        }
                    }
                }
                catch (ConcurrentModificationException e) {
                    // the block entities are skipped when the map changes during the scan
                }
                TypedCollection[] entityList = adjacentChunk.getEntitySections();
                for (int m2 = entityList.length - 1; m2 > target; --m2) {
                    TypedCollection someList = entityList[m2];
                    if (someList.isEmpty()) continue;
                    // In the entity's own chunk, its clamped section is ignored when that section
                    // holds exactly one entry.
                    if (adjacentChunk == centerChunk && m2 == rel && someList.size() == 1) continue;
                    if (m2 > target) {
                        target = m2;
                    }
                    break;
                }
            }
        }
        // Callers get the previous complete result until pass 3. Right after a reset that is 16 <<
        // 4 = 256, and a finished scan that finds nothing returns -1 << 4 = -16.
        if (passIndex < 3) {
            maxLevel = target;
            target = resetLevel;
        } else {
            resetLevel = target;
            maxLevel = -1;
        }
        passIndex = (passIndex + 1) % 4;
        return target << 4;
    }
}

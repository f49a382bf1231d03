/*
 * Holds two caches of remapped quads, and both look up source quads by identity. getQuadsFor keeps
 * whole-sprite copies under a lock on WHOLE. getCacheTable hands QuadSplitter a table that
 * QuadSplitter fills itself, and the table grows whenever the atlas reports more sprite slots.
 * Nothing here removes entries.
 */
package game.entity;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The quads that connected textures make from a block's quads, kept so that each is made once: a
 * source quad laid over the whole of a tile's sprite, and the table of cut pieces that
 * QuadSplitter fills, one row per sprite index of the block atlas.
 */
public class QuadCache {
    private static final Map<FloatMapper, Map<QuadData, QuadData>> WHOLE = new IdentityHashMap<>();
    /**
     * Indexed first by sprite index and then by direction ordinal. QuadSplitter creates each row
     * and each map on first use.
     */
    private static Map[][] cacheTable;

    /**
     * The table of pieces, made when first asked for, with a row for every sprite index of the
     * block atlas; null while there is no atlas.
     */
    public static synchronized Map[][] getCacheTable() {
        BoundTexture atlas = Config.getSettings();
        if (atlas == null) {
            return null;
        }

        // The extra one lets index maxSlots itself fit: an atlas with maxSlots 99 gets 100 rows.
        int rows = atlas.getMaxSlots() + 1;
        if (cacheTable == null || cacheTable.length < rows) {
            Map[][] table = new Map[rows][];
            if (cacheTable != null) {
                // Old rows are copied across, so pieces cached before the atlas grew survive. The
                // table never shrinks.
                System.arraycopy(cacheTable, 0, table, 0, cacheTable.length);
            }
            cacheTable = table;
        }

        return cacheTable;
    }

    /** The source quad with its texture moved onto the whole sprite, as the state's one-quad array. */
    public static QuadData[] getQuadsFor(FloatMapper sprite, QuadData quad, TraversalState state) {
        QuadData result;
        synchronized (WHOLE) {
            Map<QuadData, QuadData> bySource = WHOLE.computeIfAbsent(sprite, key -> new IdentityHashMap<>());
            result = bySource.get(quad);
            if (result == null) {
                result = retexture(quad, sprite);
                bySource.put(quad, result);
            }
        }

        return state.singleOf(result);
    }

    /** Each corner keeps its place within the sprite (0..16), read in the old sprite and written in the new one. */
    private static QuadData retexture(QuadData quad, FloatMapper sprite) {
        int[] vertices = quad.getVertexData().clone();
        FloatMapper old = quad.getSpriteInfo();
        // Each of the four corners takes a quarter of the array, with its UV at offsets 4 and 5 of
        // that quarter.
        int stride = vertices.length / 4;

        for (int corner = 0; corner < 4; ++corner) {
            int base = stride * corner;
            float u = Float.intBitsToFloat(vertices[base + 4]);
            float v = Float.intBitsToFloat(vertices[base + 4 + 1]);
            vertices[base + 4] = Float.floatToRawIntBits(sprite.getU(old.toLocalU(u)));
            vertices[base + 4 + 1] = Float.floatToRawIntBits(sprite.getV(old.toLocalV(v)));
        }

        return new QuadData(vertices, quad.getTint(), quad.getDirection(), sprite, quad.isShaded());
    }
}

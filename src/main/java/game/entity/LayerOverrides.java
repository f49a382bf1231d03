/*
 * Keeps a static map from block to render layer. The map is private and nothing here puts into it,
 * so isEnabled is false and getLayer returns null for every state.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Render layers that a resource pack gives blocks in place of their own. This client loads no
 * resource pack, so no block is given one and the overrides stay off.
 */
public class LayerOverrides {
    private static final Map<Block, BufferKeys> LAYERS = Maps.newHashMap();

    private LayerOverrides() {
    }

    public static boolean isEnabled() {
        return !LAYERS.isEmpty();
    }

    /** The layer given to the block, or null when it keeps its own. */
    public static BufferKeys getLayer(BlockGetter level, BlockState state, BlockPos pos) {
        // Only the block counts, since level and pos are not read, so every state of one block
        // shares a layer.
        return LAYERS.get(state.getBlock());
    }
}

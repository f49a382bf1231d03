/*
 * Returns an immutable empty BlockPos-to-Shape map for any world and chunk, ignoring both
 * arguments.
 */
package game.entity;

import java.util.Collections;
import java.util.Map;

public class ShapeMapFactory {

    public static Map<BlockPos, Shape> getEmptyShapes(WorldBase iBlockDisplayReader, ChunkPos chunkPos) {
        return Collections.emptyMap();
    }
}

/*
 * Records each generation attempt as a position plus a look, kept in two lists that are filled
 * side by side.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The places where the world generator tried to put something, each a coloured box.
 */
public class WorldGenAttemptDebugRenderer {
    /**
     * Entry i of boxes and entry i of looks describe the same attempt; addBox adds to both
     * together, which keeps their lengths equal.
     */
    final List<BlockPos> boxes = Lists.newArrayList();
    final List<float[]> looks = Lists.newArrayList();

    public void addBox(BlockPos pos, float size, float red, float green, float blue, float alpha) {
        this.boxes.add(pos);
        // Each look holds size, red, green, blue and alpha in that order.
        this.looks.add(new float[]{size, red, green, blue, alpha});
    }
}

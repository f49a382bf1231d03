/*
 * Manages a 256 by 256 texture used as an atlas. A binary tree of AtlasNode rectangles hands out
 * free areas, and buildQuad places a Stats entry in one of them and returns a BorderRenderer with
 * texture coordinates for that area. The texture is allocated as RGBA in alpha mode and as
 * INTENSITY otherwise, and entries whose isActive flag differs from that mode are refused.
 */
package game.entity;

import game.entity.NativeImage.Format;

public class MapRenderer extends AbstractTexture {
    private final ResourceLocation world;
    private final boolean alphaMode;
    private final BufferKeys bufferA;
    private final BufferKeys bufferB;
    private final AtlasNode root;

    public ResourceLocation getWorld() {
        return this.world;
    }

    @Override
    public void close() {
        // Releases the GL texture id; reload leaves the texture as it is.
        this.releaseId();
    }

    @Override
    public void reload(Lookup state) {
    }

    public MapRenderer(ResourceLocation world, boolean alphaMode) {
        this.world = world;
        this.alphaMode = alphaMode;
        this.root = new AtlasNode(0, 0, 256, 256);
        GlTextureOps.allocate(alphaMode ? Format.RGBA : Format.INTENSITY, this.getGlId(), 256, 256);
        this.bufferB = BufferKeys.createBuffer(world);
        this.bufferA = BufferKeys.createAlphaBuffer(world);
    }

    public BorderRenderer buildQuad(Stats cache) {
        // An entry of the other mode returns null, as does an atlas with no room left.
        if (cache.isActive() != this.alphaMode) {
            return null;
        } else {
            AtlasNode node = this.root.insert(cache);
            if (node != null) {
                this.bindTexture();
                // setLevel receives the node's x and y, the entry's position in the atlas.
                cache.setLevel(node.x, node.y);
                float u = 256.0f;
                float v = 256.0f;
                float b = 0.01f;
                // Each area is shrunk by 0.01 pixel on every side and divided by 256: node x 16
                // with getBonus 8 gives u from 16.01/256 to 23.99/256; v uses y and getLevel the
                // same way.
                return new BorderRenderer(this.bufferB, this.bufferA, ((float) node.x + 0.01f) / 256.0f, ((float) node.x - 0.01f + (float) cache.getBonus()) / 256.0f, ((float) node.y + 0.01f) / 256.0f, ((float) node.y - 0.01f + (float) cache.getLevel()) / 256.0f, cache.getBaseB(), cache.getTotalB(), cache.getBaseA(), cache.getTotalA());
            } else {
                return null;
            }
        }
    }

    /**
     * A leaf is either free or filled; a node that has split has both children and holds nothing
     * itself.
     */
    static class AtlasNode {
        private final int width;
        private final int height;
        final int x;
        final int y;
        private AtlasNode left;
        private AtlasNode right;
        private boolean filled;

        AtlasNode(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * A split node tries its left child, then its right; a free leaf takes the entry only when
         * getBonus and getLevel, used as width and height, both fit.
         */
        AtlasNode insert(Stats cache) {
            if (this.left != null && this.right != null) {
                AtlasNode landmark = this.left.insert(cache);
                if (landmark == null) {
                    landmark = this.right.insert(cache);
                }

                return landmark;
            } else if (this.filled) {
                return null;
            } else {
                int width = cache.getBonus();
                int height = cache.getLevel();
                if (width <= this.width && height <= this.height) {
                    // An exact fit fills the leaf; otherwise the leaf splits and the entry goes
                    // into the left part.
                    if (width == this.width && height == this.height) {
                        this.filled = true;
                        return this;
                    } else {
                        // The cut runs across the axis with more spare room, and the right part
                        // starts one pixel past the left, leaving a gap. For 10×20 into 256×256,
                        // 246 > 236, so the left part is 10×256 and the right starts at x+11 with
                        // width 245; the left then splits into 10×20 and a 10×235 part at y+21,
                        // and the 10×20 leaf is filled.
                        if (this.width - width > this.height - height) {
                            this.left = new AtlasNode(this.x, this.y, width, this.height);
                            this.right = new AtlasNode(this.x + width + 1, this.y, this.width - width - 1, this.height);
                        } else {
                            this.left = new AtlasNode(this.x, this.y, this.width, height);
                            this.right = new AtlasNode(this.x, this.y + height + 1, this.width, this.height - height - 1);
                        }

                        return this.left.insert(cache);
                    }
                } else {
                    return null;
                }
            }
        }
    }
}

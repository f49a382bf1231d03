/*
 * Draws guide lines for the camera entity's current 16 x 16 column from height 0 to 256 when
 * render is called with the camera position. Every coordinate has the camera position subtracted
 * before it is buffered, so the vertices are camera-relative. There are two passes. The first uses
 * thin lines: red posts at the corners of this column and its neighbours, plus yellow posts and
 * rings every two blocks. The second uses thick lines: blue corner posts and rings every sixteen
 * blocks. GL state is set before the passes, and line width, blend, texture and shade model are
 * set again after them.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ChunkBorderDebugRenderer implements HudRenderer2.RenderLayer
{
    /**
     * Source of the renderer whose camera entity decides which column is outlined.
     */
    private final Minecraft minecraft;

    public ChunkBorderDebugRenderer(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    @Override
    public void render(MatrixStack matrices, BufferSupplier source, double cameraX, double cameraY, double cameraZ)
    {
        // The lines are drawn only while TextureSettings.showChunkBorders is false; otherwise
        // render does nothing.
        if (!TextureSettings.showChunkBorders) {
            // Opens debug state; the matching endDebugState call at the end is guarded by the same
            // check.
            if (Config.isDebugEnabled()) {
                TextureSettings.beginDebugState();
            }

            RenderSystem.enableDepthTest();
            RenderSystem.shadeModel(7425);
            RenderSystem.enableAlphaTest();
            RenderSystem.defaultAlphaFunc();
            // The entity the camera is attached to picks the column: its coords entries at 58 and
            // 39 are shifted left by four below, which multiplies them by 16 to give the column's
            // block origin.
            Entity entity = ((GameRenderer) this.minecraft.renderers[72]).getCamera().getEntity();
            Tessellator tesselator = Tessellator.getInstance();
            BufferBuilder bufferbuilder = tesselator.getBuilder();
            // Vertical extent runs from world Y 0 to 256 and is made camera-relative.
            double minY = 0.0D - cameraY;
            double maxY = 256.0D - cameraY;
            RenderSystem.disableTexture();
            RenderSystem.disableBlend();
            // Example: a coords value of 3 gives 3 << 4 = 48, so with cameraX 50.5 the west edge
            // sits at -2.5 relative to the camera; a value of -2 gives -32.
            double chunkX = (double) (((Integer) entity.coords[58]).intValue() << 4) - cameraX;
            double chunkZ = (double) (((Integer) entity.coords[39]).intValue() << 4) - cameraZ;
            RenderSystem.lineWidth(1.0F);
            // First pass at line width 1; every vertex carries position and colour only.
            bufferbuilder.begin(3, CurveConstants.POSITION_COLOR);

            // i and j each take -16, 0, 16 and 32, giving 16 red posts at the corners of this
            // column and of the eight around it. Each post repeats its bottom and top with alpha 0
            // before and after the opaque pair, so anything the buffer draws between consecutive
            // posts is transparent.
            for (int i = -16; i <= 32; i += 16) {
                for (int j = -16; j <= 32; j += 16) {
                    bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + (double) j).fromColorFloats(1.0F, 0.0F, 0.0F, 0.0F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + (double) j).fromColorFloats(1.0F, 0.0F, 0.0F, 0.5F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + (double) j).fromColorFloats(1.0F, 0.0F, 0.0F, 0.5F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + (double) j).fromColorFloats(1.0F, 0.0F, 0.0F, 0.0F).initialize();
                }
            }

            // Yellow posts every two blocks along the north (chunkZ) and south (chunkZ + 16)
            // edges, at x offsets 2, 4, ... 14, which is seven per edge.
            for (int i = 2; i < 16; i += 2) {
                bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
            }

            // The same seven posts per edge along the west and east edges, with the roles of x and
            // z swapped.
            for (int i = 2; i < 16; i += 2)
            {
                bufferbuilder.createDoubleVector(chunkX, minY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, minY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, maxY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, maxY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, minY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, minY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, maxY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, maxY, chunkZ + (double)i).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
            }

            // 129 yellow rings, one at every even Y from 0 to 256. Each ring is five opaque points
            // that trace the square's corners and return to the start, wrapped in transparent
            // duplicates.
            for (int i = 0; i <= 256; i += 2)
            {
                double lineY = (double)i - cameraY;
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, lineY, chunkZ + 16.0D).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, lineY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(1.0F, 1.0F, 0.0F, 0.0F).initialize();
            }

            // Draws the thin pass; the width change and the begin call below start the second,
            // thicker pass.
            tesselator.draw();
            RenderSystem.lineWidth(2.0F);
            bufferbuilder.begin(3, CurveConstants.POSITION_COLOR);

            // i and j take only 0 and 16, giving four blue posts at this column's own corners.
            for (int i = 0; i <= 16; i += 16)
            {
                for (int j = 0; j <= 16; j += 16) {
                    bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + (double) j).fromColorFloats(0.25F, 0.25F, 1.0F, 0.0F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, minY, chunkZ + (double) j).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + (double) j).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                    bufferbuilder.createDoubleVector(chunkX + (double) i, maxY, chunkZ + (double) j).fromColorFloats(0.25F, 0.25F, 1.0F, 0.0F).initialize();
                }
            }

            // Seventeen blue rings at Y = 0, 16, ..., 256, each on the same height as every eighth
            // yellow ring.
            for (int i = 0; i <= 256; i += 16) {
                double lineY = (double) i - cameraY;
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(0.25F, 0.25F, 1.0F, 0.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ + 16.0D).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, lineY, chunkZ + 16.0D).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX + 16.0D, lineY, chunkZ).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(0.25F, 0.25F, 1.0F, 1.0F).initialize();
                bufferbuilder.createDoubleVector(chunkX, lineY, chunkZ).fromColorFloats(0.25F, 0.25F, 1.0F, 0.0F).initialize();
            }

            tesselator.draw();
            // Resets line width, blend, texture and shade model after both passes.
            RenderSystem.lineWidth(1.0F);
            RenderSystem.enableBlend();
            RenderSystem.enableTexture();
            RenderSystem.shadeModel(7424);
            // Closes the debug state opened at the start, under the same check.
            if (Config.isDebugEnabled()) {
                TextureSettings.endDebugState();
            }

        }
    }
}

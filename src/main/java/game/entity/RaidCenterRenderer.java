/*
 * Keeps a collection of block positions. On each render it draws a translucent red box and a "Raid
 * center" label at every position within 160 of the block position of the camera returned by
 * getPlayer.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collection;

public class RaidCenterRenderer implements HudRenderer2.RenderLayer {
    private final Minecraft game;
    private Collection<BlockPos> targets = Lists.newArrayList();

    public RaidCenterRenderer(Minecraft minecraft) {
        this.game = minecraft;
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier bufferSource, double cameraX, double cameraY,
            double cameraZ) {
        BlockPos cameraPos = getPlayer().getBlockPos();
        for (BlockPos targetPos : targets) {
            if (cameraPos.withinDistance(targetPos, 160.0)) {
                drawRaidCenter(targetPos);
            }
        }
    }

    public void setTargets(Collection<BlockPos> raidCenters) {
        // The caller's collection is kept by reference, so later changes to it show up on the next
        // render.
        this.targets = raidCenters;
    }

    private static void drawLabel(String label, BlockPos blockPos, int color) {
        // The label is centered on the block horizontally and sits 1.3 above its lower corner.
        HudRenderer2.renderTextInWorld(label, blockPos.getX() + 0.5, blockPos.getY() + 1.3, blockPos.getZ() + 0.5, color, 0.04F, true, 0.0F,
                true);
    }

    private static void drawRaidCenter(BlockPos blockPos) {
        // The box reaches half a block past the block on every side, drawn red at 0.15 alpha.
        HudRenderer2.renderBox(blockPos.add(-0.5, -0.5, -0.5), blockPos.add(1.5, 1.5, 1.5), 1.0F, 0.0F, 0.0F,
                0.15F);
        // opaque red (0xFFFF0000)
        int labelColor = -65536;
        drawLabel("Raid center", blockPos, labelColor);
    }

    private Camera getPlayer() {
        return ((GameRenderer) this.game.renderers[72]).getCamera();
    }
}

/*
 * Renders primed TNT as a block that swells near the end of its fuse and flashes in five-tick
 * steps. renderBlockContents scales the matrices and works out the flashing flag, and
 * renderFlashing draws the block with a light overlay while it flashes.
 */
package game.entity;

public class FlashingEntityRenderer
extends MinecartRenderer2<PrimedTnt> {
    public FlashingEntityRenderer(EntityShadowRenderer dispatcher) {
        super(dispatcher);
    }

    public static void renderFlashing(BlockState state, MatrixStack matrices, BufferSupplier buffers, int overlay, boolean flashing) {
        int i = flashing ? RenderConstants.pack(RenderConstants.getBrightness(1.0f), 10) : RenderConstants.FULL_BRIGHT;
        if (Config.isFlashingEnabled() && flashing) {
            TextureSettings.setOverlayColor(1.0f, 1.0f, 1.0f, 0.5f);
        }
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, matrices, buffers, overlay, i);
        // Clears the overlay once the block is drawn so later rendering is not tinted; this runs
        // whenever flashing is enabled, even for a block that did not flash.
        if (Config.isFlashingEnabled()) {
            TextureSettings.setOverlayColor(0.0f, 0.0f, 0.0f, 0.0f);
        }
    }

    @Override
    protected void renderBlockContents(PrimedTnt tnt, float partialTick, BlockStateImpl state, MatrixStack matrices, BufferSupplier buffers, int overlay) {
        int fuse = tnt.getFuseTicks();
        // grows during the last ten ticks of the fuse
        if (fuse > -1 && (float)fuse - partialTick + 1.0f < 10.0f) {
            // Example: fuse 4 and partialTick 0 give progress 1 - 5/10 = 0.5, so scale = 1 +
            // 0.0625 * 0.3 = 1.01875.
            float progress = MathHelper.clamp(1.0f - ((float)fuse - partialTick + 1.0f) / 10.0f, 0.0f, 1.0f);
            float squared = progress * progress;
            float scale = 1.0f + squared * squared * 0.3f;
            matrices.scale(scale, scale, scale);
        }
        // Flashes for fuse values 0 to 4, 10 to 14 and so on; fuse -1 never flashes.
        FlashingEntityRenderer.renderFlashing(state, matrices, buffers, overlay, fuse > -1 && fuse / 5 % 2 == 0);
    }
}

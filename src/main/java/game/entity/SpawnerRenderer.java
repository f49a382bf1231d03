/*
 * Draws a spinning miniature of the spawner's display entity inside the cage: centred in the
 * block, lifted, tilted and shrunk to fit. With no display entity, nothing is drawn.
 */
package game.entity;

public class SpawnerRenderer extends AbstractRenderer<SpawnerBlockEntity> {

    public SpawnerRenderer(EntityRenderDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void render(SpawnerBlockEntity spawnerTile, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int combinedLight, int combinedOverlay) {
        // The push/pop pair runs even without an entity, so the stack stays balanced.
        matrixStack.push();
        // Moves to the middle of the block's floor, so the spin turns about the block's vertical
        // centre line.
        matrixStack.translate(0.5D, 0.0D, 0.5D);
        BaseSpawner abstractspawner = spawnerTile.getSpawner();
        Entity entity = abstractspawner.getDisplayEntity();
        if (entity != null) {
            // Base scale is 0.53125, divided by the largest dimension when that exceeds 1. An
            // entity 2 tall renders at 0.265625.
            float f = 0.53125F;
            float f1 = Math.max(entity.getBbWidth(), entity.getBbHeight());
            if (f1 > 1.0D) {
                f /= f1;
            }

            // The spin pivots 0.4 up; the -0.2 after it leaves the entity 0.2 above the floor.
            matrixStack.translate(0.0D, (double)0.4F, 0.0D);
            // Spin is interpolated between the previous and current value, 10 degrees per unit.
            matrixStack.rotate(Vector3f.YP.rotationDegrees((float)MathHelper.lerp(partialTicks, abstractspawner.getPrevSpin(), abstractspawner.getSpin()) * 10.0F));
            matrixStack.translate(0.0D, (double)-0.2F, 0.0D);
            // The 30-degree tilt about X is applied in the already spun frame, so it turns along
            // with the spin.
            matrixStack.rotate(Vector3f.XP.rotationDegrees(-30.0F));
            matrixStack.scale(f, f, f);
            // Drawn at the local origin; all placement comes from the matrix stack.
            Minecraft.getInstance().getEntityRenderDispatcher().renderEntity(entity, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks, matrixStack, buffer, combinedLight);
        }

        matrixStack.pop();
    }

}

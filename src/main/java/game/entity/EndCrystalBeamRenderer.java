/*
 * Renders entities through the base entity renderer with the missing-texture location as their
 * model, and offers a static beam draw that callers may call with any offset, tick and light.
 */
package game.entity;

/**
 * Stand-in for the renderer of the end crystal beam, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class EndCrystalBeamRenderer extends EntityRenderer<Entity> {
    public EndCrystalBeamRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Entity entity) {
        // Every entity gets the same location, whatever its state.
        return MissingTextureSprite.getMissingLocation();
    }

    /**
     * Draws the beam of an end crystal from the origin to the given offset. The code gives the
     * beam no shape or texture of its own, so this stand-in draws nothing.
     */
    public static void render(float dx, float dy, float dz, float partialTicks, int tickCount, MatrixStack matrices, BufferSupplier buffers, int light) {
    }
}

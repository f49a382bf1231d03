/*
 * Draws an end-portal-style cube for a flying mob as stacked colored layers. render either hands
 * the work to a shader path or reseeds the shared random generator and calls renderCube once per
 * layer, with each layer in its own buffer. renderCube picks random colors scaled for that layer
 * and passes six faces to renderFace, which emits a quad only for faces the entity accepts.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

public class EndPortalRenderer<T extends FlyingMob> extends AbstractRenderer<T>
{
    public static final ResourceLocation endSkyTexture = new ResourceLocation("textures/environment/end_sky.png");
    public static final ResourceLocation endPortalTexture = new ResourceLocation("textures/entity/end_portal.png");
    /**
     * Sixteen buffer keys built from 1 to 16, so index 0 holds key 1; render reads indices 0 up to
     * 14.
     */
    private static final List<BufferKeys> destroyStages = IntStream.range(0, 16).mapToObj((index) -> {
        return BufferKeys.createKey(index + 1);
    }).collect(ImmutableList.toImmutableList());
    /**
     * Shared across calls; render reseeds it before drawing, so the values renderCube consumes
     * repeat on each frame.
     */
    private static final Random random = new Random(31100L);

    public EndPortalRenderer(EntityRenderDispatcher renderManagerIn)
    {
        super(renderManagerIn);
    }

    protected float getPortalOffset()
    {
        return 0.75F;
    }

    // Fewer layers are drawn the farther away the viewer is
    protected int getLayerCount(double distanceSq)
    {
        // Thresholds are squared distances, e.g. 36864 is 192 squared; a distanceSq of 2000 passes
        // the 1024 test and gives 11 layers, and anything up to 256 gives 15.
        if (distanceSq > 36864.0D)
        {
            return 1;
        }
        else if (distanceSq > 25600.0D)
        {
            return 3;
        }
        else if (distanceSq > 16384.0D)
        {
            return 5;
        }
        else if (distanceSq > 9216.0D)
        {
            return 7;
        }
        else if (distanceSq > 4096.0D)
        {
            return 9;
        }
        else if (distanceSq > 1024.0D)
        {
            return 11;
        }
        else if (distanceSq > 576.0D)
        {
            return 13;
        }
        else
        {
            return distanceSq > 256.0D ? 14 : 15;
        }
    }

    @Override
    public void render(T entityIn, float partialTicks, MatrixStack matrixStackIn, BufferSupplier bufferIn, int light, int overlay)
    {
        // The shader path is tried only when Config is enabled, and if it returns true nothing
        // more is drawn here.
        if (Config.isEnabled() && Shaders.tryRenderWithShader(entityIn, partialTicks, this.getPortalOffset(), matrixStackIn, bufferIn, light, overlay)) {
            // already drawn by the shader pipeline
            ;
        } else {
            // Reseeding to the same value makes every frame draw the same colors; without it the
            // layers would change color from frame to frame.
            random.setSeed(31100L);
            int i = this.getLayerCount(entityIn.getBlockPos().distanceSq(this.context.options.getPosition(), true));
            float f = this.getPortalOffset();
            Matrix4f matrix4f = matrixStackIn.last().pose();
            this.renderCube(entityIn, f, 0.15F, matrix4f, bufferIn.getBuffer(destroyStages.get(0)));

            // If the dispatched event is cancelled, only the first layer is drawn.
            if (!ModuleManager.dispatchModule(StepTrigger.enable()).isCancelled()) {
                for (int j = 1; j < i; ++j) {
                    // Scale grows with j: j = 1 gives 2/17, about 0.118, and j = 14 gives 2/4 =
                    // 0.5; since at most 15 layers are drawn, j never exceeds 14.
                    this.renderCube(entityIn, f, 2.0F / (18 - j), matrix4f, bufferIn.getBuffer(destroyStages.get(j)));
                }
            }
        }
    }

    private void renderCube(T portal, float offset, float scale, Matrix4f matrix, Buffer buffer)
    {
        // Each cube takes three random draws in this order, giving red in 0.1 to 0.6, green in 0.4
        // to 0.9 and blue in 0.5 to 1.0, each times scale.
        float f = (random.nextFloat() * 0.5F + 0.1F) * scale;
        float f1 = (random.nextFloat() * 0.5F + 0.4F) * scale;
        float f2 = (random.nextFloat() * 0.5F + 0.5F) * scale;
        this.renderFace(portal, matrix, buffer, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, f, f1, f2, Direction2.SOUTH);
        this.renderFace(portal, matrix, buffer, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f, f1, f2, Direction2.NORTH);
        this.renderFace(portal, matrix, buffer, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, f, f1, f2, Direction2.EAST);
        this.renderFace(portal, matrix, buffer, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, f, f1, f2, Direction2.WEST);
        this.renderFace(portal, matrix, buffer, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f, f1, f2, Direction2.DOWN);
        this.renderFace(portal, matrix, buffer, 0.0F, 1.0F, offset, offset, 1.0F, 1.0F, 0.0F, 0.0F, f, f1, f2, Direction2.UP);
    }

    private void renderFace(T portal, Matrix4f matrix, Buffer buffer, float x1, float x2, float y1, float y2, float z1, float z2, float z3, float z4, float red, float green, float blue, Direction2 face)
    {
        // When isMovingUp returns false the face is skipped and no vertices are written.
        if (portal.isMovingUp(face))
        {
            buffer.fromMatrixPosition(matrix, x1, y1, z1).fromColorFloats(red, green, blue, 1.0F).initialize();
            buffer.fromMatrixPosition(matrix, x2, y1, z2).fromColorFloats(red, green, blue, 1.0F).initialize();
            buffer.fromMatrixPosition(matrix, x2, y2, z3).fromColorFloats(red, green, blue, 1.0F).initialize();
            buffer.fromMatrixPosition(matrix, x1, y2, z4).fromColorFloats(red, green, blue, 1.0F).initialize();
        }
    }
}

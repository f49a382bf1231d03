/*
 * An ArmPoseRenderer with an empty renderArm whose buffer factory, mapping a ResourceLocation to
 * BufferKeys, is chosen by the caller.
 */
package game.entity;

import java.util.function.Function;

public class FunctionRenderer extends ArmPoseRenderer
{
    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLight, int combinedOverlay, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }

    public FunctionRenderer(Function<ResourceLocation, BufferKeys> bufferFactory)
    {
        super(bufferFactory);
    }
}

/*
 * Holds the three single-chest model parts at slots 0 to 2 of ReflectorHelper.chestModels, read
 * from a new ChestRenderer, and writes them into another renderer. Slot 0 is bottom, 1 is lid and
 * 2 is knob in both the constructor and apply; renderArm draws nothing.
 */
package game.entity;

public class SimpleChestRenderer extends ArmPoseRenderer
{
    public ModelPart2 lid;
    public ModelPart2 knob;
    public ModelPart2 bottom;

    public AbstractRenderer apply(AbstractRenderer renderer)
    {
        // With the reflected field absent, a warning is logged, null is returned and the renderer
        // is left as it was.
        if (!ReflectorHelper.chestModels.exists())
        {
            Config.warn("Field not found: TileEntityChestRenderer.modelRenderers");
            return null;
        }
        else
        {
            ReflectorHelper.chestModels.setPart(renderer, 0, this.bottom);
            ReflectorHelper.chestModels.setPart(renderer, 1, this.lid);
            ReflectorHelper.chestModels.setPart(renderer, 2, this.knob);
            return renderer;
        }
    }

    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLight, int combinedOverlay, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }

    public SimpleChestRenderer()
    {
        super(BufferKeys::createWith);
        EntityRenderDispatcher entityrenderdispatcher = EntityRenderDispatcher.instance;
        ChestRenderer modelchest = new ChestRenderer<>(entityrenderdispatcher);
        this.bottom = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 0);
        this.lid = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 1);
        this.knob = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 2);
    }
}

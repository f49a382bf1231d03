/*
 * Holds the six double-chest model parts found at slots 3 to 8 of the reflected chest field and
 * writes them into another renderer. The constructor reads them from a new ChestRenderer and apply
 * writes them back slot for slot. Slots 0 to 2 of the same field are left alone here;
 * SimpleChestRenderer handles those.
 */
package game.entity;

public class DoubleChestRenderer extends ArmPoseRenderer
{
    /**
     * This is the part kept at slot 5.
     */
    public ModelPart2 modelRenderer;
    public ModelPart2 leftLid;
    public ModelPart2 bottom;
    public ModelPart2 leftBottom;
    public ModelPart2 rightBottom;
    public ModelPart2 rightLid;

    public AbstractRenderer apply(AbstractRenderer renderer)
    {
        // A missing field gives a warning and a null result, and no slot is touched.
        if (!ReflectorHelper.chestModels.exists())
        {
            Config.warn("Field not found: TileEntityChestRenderer.modelRenderers");
            return null;
        }
        else
        {
            ReflectorHelper.chestModels.setPart(renderer, 3, this.rightBottom);
            ReflectorHelper.chestModels.setPart(renderer, 4, this.leftBottom);
            ReflectorHelper.chestModels.setPart(renderer, 5, this.modelRenderer);
            ReflectorHelper.chestModels.setPart(renderer, 6, this.rightLid);
            ReflectorHelper.chestModels.setPart(renderer, 7, this.leftLid);
            ReflectorHelper.chestModels.setPart(renderer, 8, this.bottom);
            return renderer;
        }
    }

    /**
     * Reads the parts in the same slot order that apply writes them, from a chest renderer built
     * only to supply them.
     */
    public DoubleChestRenderer()
    {
        super(BufferKeys::createWith);
        EntityRenderDispatcher entityrenderdispatcher = EntityRenderDispatcher.instance;
        ChestRenderer modelchest = new ChestRenderer<>(entityrenderdispatcher);
        this.rightBottom = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 3);
        this.leftBottom = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 4);
        this.modelRenderer = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 5);
        this.rightLid = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 6);
        this.leftLid = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 7);
        this.bottom = (ModelPart2)ReflectorHelper.chestModels.getPart(modelchest, 8);
    }

    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLight, int combinedOverlay, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }
}

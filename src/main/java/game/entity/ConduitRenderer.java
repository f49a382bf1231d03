/*
 * Holds four conduit model parts read from a new ConduitModel and writes them into another
 * renderer through ReflectorHelper.conduitModels. Slots 0 to 3 map to shell, frame, eye and wings
 * in both the constructor and apply, so a change to one mapping must be made in the other;
 * renderArm draws nothing.
 */
package game.entity;

public class ConduitRenderer extends ArmPoseRenderer
{
    public ModelPart2 eye;
    public ModelPart2 wings;
    public ModelPart2 shell;
    public ModelPart2 frame;

    public ConduitRenderer()
    {
        super(BufferKeys::createWith);
        EntityRenderDispatcher entityrenderdispatcher = EntityRenderDispatcher.instance;
        ConduitModel model = new ConduitModel(entityrenderdispatcher);
        this.shell = (ModelPart2)ReflectorHelper.conduitModels.getPart(model, 0);
        this.frame = (ModelPart2)ReflectorHelper.conduitModels.getPart(model, 1);
        this.eye = (ModelPart2)ReflectorHelper.conduitModels.getPart(model, 2);
        this.wings = (ModelPart2)ReflectorHelper.conduitModels.getPart(model, 3);
    }

    public AbstractRenderer apply(AbstractRenderer renderer)
    {
        // Without the reflected field no part is written; a warning is logged and null is
        // returned, so callers must check for null.
        if (!ReflectorHelper.conduitModels.exists())
        {
            Config.warn("Field not found: TileEntityConduitRenderer.modelRenderers");
            return null;
        }
        else
        {
            ReflectorHelper.conduitModels.setPart(renderer, 0, this.shell);
            ReflectorHelper.conduitModels.setPart(renderer, 1, this.frame);
            ReflectorHelper.conduitModels.setPart(renderer, 2, this.eye);
            ReflectorHelper.conduitModels.setPart(renderer, 3, this.wings);
            return renderer;
        }
    }

    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLight, int combinedOverlay, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }
}

/*
 * Reads the bell's model part once, through a reflected field, from a bell renderer built only for
 * that purpose. apply then installs that same part object into any renderer it is given. Every
 * call shares the one captured part.
 */
package game.entity;

/**
 * Holds the single bell model part, captured from a freshly built model.
 */
public class BellModel extends ArmPoseRenderer
{
    public ModelPart2 modelRenderer;

    public BellModel()
    {
        super(BufferKeys::create);
        EntityRenderDispatcher entityrenderdispatcher = EntityRenderDispatcher.instance;
        BellRenderer br = new BellRenderer(entityrenderdispatcher);
        // The cast assumes the reflected field holds a ModelPart2. The renderer built just above
        // is used only as the source to read from.
        this.modelRenderer = (ModelPart2)ReflectorHelper.bellModel.getPart(br);
    }

    /**
     * Empty on purpose: this model draws no arm of its own.
     */
    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLight, int combinedOverlay, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }

    /**
     * Warns and returns null when the reflected field is missing. Otherwise it installs the
     * captured part into the given renderer.
     */
    public AbstractRenderer apply(AbstractRenderer renderer)
    {
        if (!ReflectorHelper.bellModel.exists())
        {
            Config.warn("Field not found: TileEntityBellRenderer.modelRenderer");
            return null;
        }
        else
        {
            ReflectorHelper.bellModel.setPart(renderer, this.modelRenderer);
            return renderer;
        }
    }
}

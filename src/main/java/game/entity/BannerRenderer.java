/*
 * Holds three banner model parts read from a new BoatLikeRenderer and writes them into another
 * renderer through the reflected field ReflectorHelper.bannerModels. The constructor fills flag,
 * stand and plate from slots 0, 1 and 2, and apply puts each part back into the same slot, so both
 * places must keep the same slot pairing.
 */
package game.entity;

public class BannerRenderer extends ArmPoseRenderer
{
    public ModelPart2 plate;
    public ModelPart2 stand;
    public ModelPart2 flag;

    public AbstractRenderer apply(AbstractRenderer renderer)
    {
        // If the reflected field is absent, a warning is logged and null comes back instead of the
        // renderer, so callers must check for null.
        if (!ReflectorHelper.bannerModels.exists())
        {
            Config.warn("Field not found: TileEntityBannerRenderer.modelRenderers");
            return null;
        }
        else
        {
            ReflectorHelper.bannerModels.setPart(renderer, 0, this.flag);
            ReflectorHelper.bannerModels.setPart(renderer, 1, this.stand);
            ReflectorHelper.bannerModels.setPart(renderer, 2, this.plate);
            return renderer;
        }
    }

    public BannerRenderer()
    {
        super(BufferKeys::create);
        EntityRenderDispatcher entityrenderdispatcher = EntityRenderDispatcher.instance;
        BoatLikeRenderer boatmodel = new BoatLikeRenderer(entityrenderdispatcher);
        this.flag = (ModelPart2)ReflectorHelper.bannerModels.getPart(boatmodel, 0);
        this.stand = (ModelPart2)ReflectorHelper.bannerModels.getPart(boatmodel, 1);
        this.plate = (ModelPart2)ReflectorHelper.bannerModels.getPart(boatmodel, 2);
    }

    public void renderArm(MatrixStack matrixStackIn, Buffer bufferIn, int combinedLightIn, int combinedOverlayIn, float xRotation, float yRotationIn, float zRotationIn, float scale)
    {
    }
}

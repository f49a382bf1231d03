package game.entity;

public class DrownedRenderer
    extends MonsterRenderer<DrownedMob, DrownedModel<DrownedMob>>
{
  private static final ResourceLocation TEXTURE2 = new ResourceLocation(
      "textures/entity/zombie/drowned.png");

  public DrownedRenderer(EntityShadowRenderer context)
  {
    super(context,
        new DrownedModel<>(
            0.0F, 0.0F, 64, 64),
        new DrownedModel<>(0.5F, true),
        new DrownedModel<>(1.0F, true));
    registerRenderer(new DrownedOuterLayer<>(this));
  }

  @Override public ResourceLocation getDefaultTexture(Entity entity)
  {
    return TEXTURE2;
  }

  @Override protected void renderModel(DrownedMob entity,
      MatrixStack matrices,
      float foo,
      float animationProgress,
      float tickDelta)
  {
    super.renderModel(entity, matrices, foo, animationProgress, tickDelta);
    float f = entity.getSwimAmount(tickDelta);
    if (f > 0.0F)
    {
      matrices.mulPose(
          Vector3f.X_AXIS.rotationDegrees((Float) entity.values[68] + f * (-10.0F
              - (Float) entity.values[68] - (Float) entity.values[68])));
    }
  }
}

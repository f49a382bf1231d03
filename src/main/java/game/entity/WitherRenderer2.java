/*
 * Draws an entity as a skull model at full brightness. render flips the matrix on x and y and
 * interpolates two head angles from values stored on the entity. It then draws the model with the
 * entity's texture and restores the matrix before calling the base render. getModel picks the
 * invulnerable texture when checkLeftOwner is true.
 */
package game.entity;

public class WitherRenderer2 extends EntityRenderer<FlaggedMob>
{
    private static final ResourceLocation WITHER_INVULNERABLE_TEXTURE = new ResourceLocation("textures/entity/wither/wither_invulnerable.png");
    private static final ResourceLocation WITHER_TEXTURE = new ResourceLocation("textures/entity/wither/wither.png");
    private final SkullModel model = new SkullModel();

    public WitherRenderer2(EntityShadowRenderer context)
    {
        super(context);
    }

    @Override
    public void render(FlaggedMob entity, float entityYaw, float partialTicks, MatrixStack matrices, BufferSupplier buffers, int light)
    {
        // Push and pop confine the flip to the skull, so super.render receives the original
        // matrix.
        matrices.push();
        matrices.scale(-1.0F, -1.0F, 1.0F);
        // lerpAngle takes the progress as its last argument, while lerp takes it as its first.
        float f1 = MathHelper.lerpAngle(((Float)entity.fieldValues[27]).floatValue(), ((Float)entity.fieldValues[69]).floatValue(), partialTicks);
        float f2 = MathHelper.lerp(partialTicks, ((Float)entity.fieldValues[8]).floatValue(), ((Float)entity.fieldValues[68]).floatValue());
        Buffer ivertexbuilder = buffers.getBuffer(this.model.getRenderType(this.getEntityTexture(entity)));
        this.model.setHeadAngles(0.0F, f1, f2);
        this.model.renderArm(matrices, ivertexbuilder, light, RenderConstants.DEFAULT_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        matrices.pop();
        super.render(entity, entityYaw, partialTicks, matrices, buffers, light);
    }

    @Override
    protected int getBlockLightLevel(FlaggedMob entity, BlockPos pos)
    {
        return 15;
    }

    @Override
    public ResourceLocation getModel(FlaggedMob entity)
    {
        return entity.checkLeftOwner() ? WITHER_INVULNERABLE_TEXTURE : WITHER_TEXTURE;
    }
}

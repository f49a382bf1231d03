/*
 * Draws parrots that an animal carries, read from the owner's left and right shoulder tags. For
 * each side, renderLayer checks the tag's entity id and may switch the global camera entity to the
 * shoulder entity. It then renders a parrot model offset to that shoulder and afterwards restores
 * the saved camera.
 */
package game.entity;

public class RenderedItemLayer<T extends Animal> extends LayerRenderer<T, ModelBase<T>>
{
    /**
     * One model instance serves both shoulders and every owner.
     */
    private final ParrotModel renderer = new ParrotModel();

    public RenderedItemLayer(Provider<T, ModelBase<T>> provider)
    {
        super(provider);
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier bufferSupplier, int packedLight, T owner, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // The left shoulder is drawn first, then the right. Each call is independent and draws
        // nothing when that shoulder holds no parrot.
        this.renderLayer(matrixStack, bufferSupplier, packedLight, owner, limbSwing, limbSwingAmount, netHeadYaw, headPitch, true);
        this.renderLayer(matrixStack, bufferSupplier, packedLight, owner, limbSwing, limbSwingAmount, netHeadYaw, headPitch, false);
    }

    private void renderLayer(MatrixStack matrixStack, BufferSupplier bufferSupplier, int packedLight, T owner, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulder)
    {
        CompoundTag compoundnbt = leftShoulder ? owner.getLeftShoulder() : owner.getRightShoulder();
        // The tag's "id" string must resolve to the parrot type. Any other id, or one that does
        // not resolve, skips this side entirely.
        EntityType.getKeyByName(compoundnbt.getString("id"))
                .filter((type) -> type == EntityType.PARROT)
                .ifPresent((type) ->
                {
                    // Temporarily use the shoulder entity as camera entity while rendering it
                    Entity camera = Config.getInstance().getCameraEntity();

                    // Only AbstractClientPlayer owners swap the camera entity: slot 12 holds the left
                    // shoulder entity, slot 13 the right.
                    if (owner instanceof AbstractClientPlayer)
                    {
                        AbstractClientPlayer player = (AbstractClientPlayer)owner;
                        ShoulderEntity entity = leftShoulder ? (ShoulderEntity)player.shoulderEntities[12] : (ShoulderEntity)player.shoulderEntities[13];

                        // A null slot keeps the current camera entity. The restore at the end then
                        // sets back the value that was saved.
                        if (entity != null)
                        {
                            Config.getInstance().setCameraEntity(entity);

                            if (Config.shouldUpdateCamera())
                            {
                                TextureSettings.updateCamera(entity);
                            }
                        }
                    }

                    matrixStack.push();
                    // x is +0.4 for the left shoulder and -0.4 for the right. y is -1.3 when the
                    // owner is crouching, otherwise -1.5.
                    matrixStack.translate((double)(leftShoulder ? 0.4F : -0.4F), owner.isCrouching() ? (double)-1.3F : -1.5D, 0.0D);
                    // The tag's Variant int indexes ParrotVariant.VARIANTS directly, so it must
                    // lie within that array.
                    Buffer ivertexbuilder = bufferSupplier.getBuffer(this.renderer.getRenderType(ParrotVariant.VARIANTS[compoundnbt.getInt("Variant")]));
                    this.renderer.renderOnShoulder(matrixStack, ivertexbuilder, packedLight, RenderConstants.NO_OVERLAY, limbSwing, limbSwingAmount, netHeadYaw, headPitch, (Integer)owner.dataValues[19]);
                    matrixStack.pop();
                    // The saved camera is set back after pop whether or not it was switched, and
                    // the camera update runs again under the same setting.
                    Config.getInstance().setCameraEntity(camera);

                    if (Config.shouldUpdateCamera())
                    {
                        TextureSettings.updateCamera(camera);
                    }
                });
    }
}

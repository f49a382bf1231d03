/*
 * Draws a fox's main-hand item at its mouth, following the head. The matrix goes through the head
 * pivot, the shield roll and the head yaw and pitch, then a fixed offset picked by baby and
 * sleeping state. The item is drawn with the ground transform, and push and pop keep these
 * transforms out of later layers.
 */
package game.entity;

public class ShieldRenderer extends LayerRenderer<Fox, FoxModel<Fox>>
{
    public ShieldRenderer(Provider<Fox, FoxModel<Fox>> entityRendererIn)
    {
        super(entityRendererIn);
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier bufferIn, int packedLightIn, Fox wolf, float limbSwingIn, float limbSwingAmountIn, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        boolean sleeping = wolf.isSleeping();
        boolean flag = wolf.isBaby();
        matrixStack.push();

        // Babies are scaled to three quarters and shifted so the item matches their smaller head.
        if (flag)
        {
            float f = 0.75F;
            matrixStack.scale(0.75F, 0.75F, 0.75F);
            matrixStack.translate(0.0D, 0.5D, 0.20937499403953552D);
        }

        // Moves to the head pivot; model offsets are divided by 16 to reach render units.
        matrixStack.translate((double)(this.getParentModel().head.offsetX / 16.0F), (double)(this.getParentModel().head.offsetY / 16.0F), (double)(this.getParentModel().head.offsetZ / 16.0F));
        // Rolls about Z by the fox's shield rotation for this frame.
        float f1 = wolf.getShieldRotation(partialTicks);
        matrixStack.mulPose(Vector3f.Z_AXIS.rotation(f1));
        matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(netHeadYaw));
        matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(headPitch));

        // Four offsets are chosen by baby and sleeping: a sleeping adult uses (0.46, 0.26, 0.22),
        // an awake adult (0.06, 0.27, -0.5).
        if (wolf.isBaby())
        {
            if (sleeping)
            {
                matrixStack.translate(0.4000000059604645D, 0.25999999046325684D, 0.15000000596046448D);
            }
            else
            {
                matrixStack.translate(0.05999999865889549D, 0.25999999046325684D, -0.5D);
            }
        }
        else if (sleeping)
        {
            matrixStack.translate(0.46000000834465027D, 0.25999999046325684D, 0.2199999988079071D);
        }
        else
        {
            matrixStack.translate(0.05999999865889549D, 0.27000001072883606D, -0.5D);
        }

        // Turns the item a quarter turn about X to lie across the mouth.
        matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(90.0F));

        if (sleeping)
        {
            // A sleeping fox gets an extra quarter turn about Z.
            matrixStack.mulPose(Vector3f.Z_AXIS.rotationDegrees(90.0F));
        }

        ItemStack itemstack = wolf.getEquipment(EquipmentSlot2.MAINHAND);
        Minecraft.getInstance().getItemInHandRenderer().renderItem(wolf, itemstack, Decoration.ItemTransformType.GROUND, false, matrixStack, bufferIn, packedLightIn);
        // Matches the push above so the next layer starts from the same matrix.
        matrixStack.pop();
    }
}

/*
 * Draws two extra copies of the parent player model, one to each side above the head, for a player
 * with one specific name. They are drawn only while that player's cape is visible and the player
 * is not invisible. Each copy is turned by yaw and pitch values interpolated from the player's
 * animation arrays, shifted sideways and up, turned back, and then enlarged.
 */
package game.entity;

public class DeadmauEarsLayer extends LayerRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    @Override
    public void render(
            MatrixStack poseStack,
            BufferSupplier buffers,
            int packedLight,
            AbstractClientPlayer player,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // All three checks must pass, so any other player, a hidden cape or invisibility skips the
        // layer entirely.
        if ("deadmau5".equals(player.getName().getString())
                && player.isCapeVisible()
                && !player.isInvisible()) {
            Buffer buffer = buffers.getBuffer(BufferKeys.getRenderType(player.getSkinTexture()));
            int overlay = LivingRenderer.getOverlayCoords(player, 0.0F);

            for (int ear = 0; ear < 2; ear++) {
                // Yaw is the interpolated difference of two animation values, and pitch is a
                // single interpolated value; both are recomputed for each ear although neither
                // depends on the loop index.
                float yaw = MathHelper.lerp(partialTicks, (Float) player.animationValues[27], (Float) player.animationValues[69])
                        - MathHelper.lerp(partialTicks, (Float) player.prevAnimationValues[32], (Float) player.prevAnimationValues[64]);
                float pitch = MathHelper.lerp(partialTicks, (Float) player.animationValues[8], (Float) player.animationValues[68]);
                // Each ear pushes and pops its own pose, so the offset of the first ear does not
                // carry over to the second.
                poseStack.pushPose();
                poseStack.mulPose(Vector3f.YP.rotationDegrees(yaw));
                poseStack.mulPose(Vector3f.XP.rotationDegrees(pitch));
                // ear * 2 - 1 gives -1 for ear 0 and +1 for ear 1, so the copies sit at x = -0.375
                // and x = +0.375.
                poseStack.translate(0.375F * (ear * 2 - 1), 0.0, 0.0);
                poseStack.translate(0.0, -0.375, 0.0);
                // The rotations are undone in reverse order after translating, so the offset
                // follows the head's turn while the copy itself ends up in the unrotated
                // orientation.
                poseStack.mulPose(Vector3f.XP.rotationDegrees(-pitch));
                poseStack.mulPose(Vector3f.YP.rotationDegrees(-yaw));
                float scale = 1.3333334F;
                poseStack.scale(1.3333334F, 1.3333334F, 1.3333334F);
                this.getParentModel().render(poseStack, buffer, packedLight, overlay);
                poseStack.popPose();
            }
        }
    }

    public DeadmauEarsLayer(Provider<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }
}

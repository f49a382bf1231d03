/*
 * Draws a player's cape, unless the player is invisible, has the cape part hidden, has no cloak
 * texture or wears an elytra on the chest. The cape's X, Y and Z angles are derived from
 * interpolated motion, walking bob and crouching. They are eased toward their targets through
 * smoothedValues, which are stored on the player and so carry over from frame to frame.
 */
package game.entity;

public class CapeLayer extends LayerRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
 public CapeLayer(Provider<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
  super(renderer);
 }

 @Override
 public void renderLayer(MatrixStack stack, BufferSupplier supplier, int light, AbstractClientPlayer living, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
  if (living.isCapeReady() && !living.isInvisible() && living.isModelPartShown(PlayerModelPart.CAPE) && living.getCloakTextureLocation() != null) {
   ItemStack itemstack = living.getItemBySlot(EquipmentSlot2.CHEST);
   if (itemstack.getItem() != Items.ELYTRA) {
    stack.pushPose();
    stack.translate(0.0D, 0.0D, 0.125D);
    // d0, d1 and d2 each subtract an interpolation between a stored value and the current
    // coordinate from an interpolation between two stored values.
    double d0 = MathHelper.lerp(partialTicks, (Double) living.currentValues[0], (Double) living.currentValues[15]) - MathHelper.lerp(partialTicks, (Double) living.previousValues[40], living.getX());
    double d1 = MathHelper.lerp(partialTicks, (Double) living.currentValues[8], (Double) living.currentValues[16]) - MathHelper.lerp(partialTicks, (Double) living.previousValues[16], living.getY());
    double d2 = MathHelper.lerp(partialTicks, (Double) living.currentValues[1], (Double) living.currentValues[29]) - MathHelper.lerp(partialTicks, (Double) living.previousValues[17], living.getZ());
    // Angle in degrees, converted to radians for the sine and cosine on the next two lines.
    float f = (Float) living.rotationValues[32] + ((Float) living.rotationValues[64] - (Float) living.rotationValues[32]);
    double d3 = MathHelper.sin(f * ((float) Math.PI / 180F));
    double d4 = -MathHelper.cos(f * ((float) Math.PI / 180F));
    // With the extra floor below, f1 ends up in -5..32. For example, d1 = 0.1 gives 1.0, while d1
    // = -1 gives -10, which becomes -6 and then -5.
    float f1 = MathHelper.clamp((float) d1 * 10.0F, -6.0F, 32.0F);
    // f2 is the horizontal motion projected onto (d3, d4), times 100, and stays within 0..150. f3
    // is the perpendicular component, kept within ±20.
    float f2 = MathHelper.clamp((float) (d0 * d3 + d2 * d4) * 100.0F, 0.0F, 150.0F);
    float f3 = MathHelper.clamp((float) (d0 * d4 - d2 * d3) * 100.0F, -20.0F, 20.0F);
    if (f2 < 0.0F) {
     f2 = 0.0F;
    }

    if (f2 > 165.0F) {
     f2 = 165.0F;
    }

    if (f1 < -5.0F) {
     f1 = -5.0F;
    }

    float f4 = MathHelper.lerp(partialTicks, (Float) living.currentValues[10], (Float) living.currentValues[4]);
    // Adds a sine bob whose amplitude is 32 times f4.
    f1 = f1 + (MathHelper.sin(MathHelper.lerp(partialTicks, (Float) living.previousValues[42], (Float) living.previousValues[3]) * 6.0F) * 32.0F * f4);
    if (living.isCrouching()) {
     f1 += 25.0F;
    }

    // ease the stored cape angles toward their targets, scaled by animation speed
    float smoothtime = Config.clamp(Config.getAnimationSpeed() * 20F, 0.02f, 1f);
    float f6 = MathHelper.lerp(smoothtime, (Float) living.smoothedValues[5], 6.0F + f2 / 2.0F + f1);
    living.smoothedValues[5] = f6;
    float f7 = MathHelper.lerp(smoothtime, (Float) living.smoothedValues[10], f3 / 2.0F);
    living.smoothedValues[10] = f7;
    float f8 = MathHelper.lerp(smoothtime, (Float) living.smoothedValues[0], 180.0F - f3 / 2.0F);
    living.smoothedValues[0] = f8;

    // Rotations are applied in the order X, Y, Z; reordering them changes the cape's pose.
    stack.mulPose(Vector3f.X_AXIS.rotationDegrees(f6));
    stack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f7));
    stack.mulPose(Vector3f.Z_AXIS.rotationDegrees(f8));

    Buffer buffer = supplier.getBuffer(BufferKeys.getRenderType(living.getCloakTextureLocation()));
    this.getParentModel().renderCape(stack, buffer, light, RenderConstants.NO_OVERLAY);
    stack.popPose();
   }
  }
 }
}

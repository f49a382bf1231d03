/*
 * Renders a fishing hook only when it has an owning player. It draws a half-size textured quad for
 * the bobber, then a sagging black line from the owner's rod tip to the hook. The rod tip comes
 * from one of two paths: a body-based estimate for a non-first-person camera or an owner other
 * than the local player, or a hand-based offset turned by the owner's angles and swing. Every
 * position is interpolated with partialTicks between values in the entity field slots and the
 * current coordinates, and the line is drawn relative to the hook.
 */
package game.entity;

public class FishingHookRenderer extends EntityRenderer<FishingBobberEntity> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/fishing_hook.png");
   private static final BufferKeys RENDER_TYPE;

   public FishingHookRenderer(EntityShadowRenderer manager) {
      super(manager);
   }

   @Override
   public void render(FishingBobberEntity hook, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      Animal owner = hook.getPlayerOwner();
      if (owner != null) {
         // There are two pushes. The inner one holds the bobber's scale and rotation and is popped
         // before the line, which is then drawn in the outer, unscaled pose.
         matrixStack.pushPose();
         matrixStack.pushPose();
         matrixStack.scale(0.5F, 0.5F, 0.5F);
         matrixStack.mulPose(this.renderManager.getShadowSize());
         matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F));
         MatrixStack.Entry entry = matrixStack.last();
         Matrix4f pose = entry.pose();
         Matrix3f normal = entry.normal();
         Buffer quadBuffer = buffers.getBuffer(RENDER_TYPE);
         addQuad(quadBuffer, pose, normal, packedLight, 0.0F, 0, 0, 1);
         addQuad(quadBuffer, pose, normal, packedLight, 1.0F, 0, 1, 1);
         addQuad(quadBuffer, pose, normal, packedLight, 1.0F, 1, 1, 0);
         addQuad(quadBuffer, pose, normal, packedLight, 0.0F, 1, 0, 0);
         matrixStack.popPose();
         // armSide is +1 for a right-handed owner. It flips when the main-hand item is not a
         // fishing rod, moving the line to the other side.
         int armSide = owner.getMainArm() == HandSide.RIGHT ? 1 : -1;
         ItemStack mainHandItem = owner.getMainHandItem();
         if (mainHandItem.getItem() != Items.FISHING_ROD) {
            armSide = -armSide;
         }

         // swing is sin(sqrt(attack) * π). An attack value of 0.25 gives sqrt 0.5 and sin(0.5π) =
         // 1, while values 0 and 1 both give 0.
         float swing = MathHelper.sin(MathHelper.sqrt(owner.getAttackAnim(partialTicks)) * 3.1415927F);
         // Multiplying by 0.017453292 (π/180) turns degrees into radians for sin and cos.
         float bodyYaw = MathHelper.lerp(partialTicks, (Float) owner.livingFields[32], (Float) owner.livingFields[64]) * 0.017453292F;
         double sinYaw = MathHelper.sin(bodyYaw);
         double cosYaw = MathHelper.cos(bodyYaw);
         // sideOffset puts the tip 0.35 to one side. Together with the 0.8 forward step, it is
         // rotated by body yaw in the third-person branch.
         double sideOffset = (double) armSide * 0.35D;
         double forwardOffset = 0.8D;
         double rodX;
         double rodY;
         double rodZ;
         float heightOffset;
         // Third-person view or someone else's hook: anchor the line at the owner's body.
         if (this.renderManager.settings != null && !this.renderManager.settings.getCameraType().isFirstPerson()
               || owner != (LocalPlayer) Minecraft.getInstance().entities[24]) {
            // Interpolated X minus the side and forward terms rotated by body yaw. Y is the
            // interpolated height plus eye height, minus 0.45.
            rodX = MathHelper.lerpDouble(partialTicks, (Double) owner.entityFields[40], owner.getX()) - cosYaw * sideOffset - sinYaw * 0.8D;
            rodY = (Double) owner.entityFields[16] + owner.getEyeHeight() + (owner.getY() - (Double) owner.entityFields[16]) * partialTicks - 0.45D;
            rodZ = MathHelper.lerpDouble(partialTicks, (Double) owner.entityFields[17], owner.getZ()) - sinYaw * sideOffset + cosYaw * 0.8D;
            // Crouching lowers the rod end of the line by 0.1875.
            heightOffset = owner.isCrouching() ? -0.1875F : 0.0F;
         } else {
            // handOffset is divided by 100, so a setting of 100 applies the full -0.36 side and
            // -0.045 vertical offsets. The 0.4 places the tip ahead of the owner.
            double handOffset = this.renderManager.settings.handOffset / 100.0D;
            Vec3 rodOffset = new Vec3((double) armSide * -0.36D * handOffset, -0.045D * handOffset, 0.4D);
            // The offset is rotated about x and then y by the interpolated angles from the owner's
            // field slots, converted to radians and negated. The swing is then added: 0.5 rad
            // about y and -0.7 rad about x at full swing.
            rodOffset = rodOffset.xRot(-MathHelper.lerp(partialTicks, (Float) owner.entityFields[8], (Float) owner.entityFields[68]) * 0.017453292F);
            rodOffset = rodOffset.yRot(-MathHelper.lerp(partialTicks, (Float) owner.entityFields[27], (Float) owner.entityFields[69]) * 0.017453292F);
            rodOffset = rodOffset.yRot(swing * 0.5F);
            rodOffset = rodOffset.xRot(-swing * 0.7F);
            rodX = MathHelper.lerpDouble(partialTicks, (Double) owner.entityFields[40], owner.getX()) + rodOffset.x;
            rodY = MathHelper.lerpDouble(partialTicks, (Double) owner.entityFields[16], owner.getY()) + rodOffset.y;
            rodZ = MathHelper.lerpDouble(partialTicks, (Double) owner.entityFields[17], owner.getZ()) + rodOffset.z;
            // Here the rod Y is measured from the owner's base, so eye height enters through
            // heightOffset, which is added to the line's vertical span.
            heightOffset = owner.getEyeHeight();
         }

         double hookX = MathHelper.lerpDouble(partialTicks, (Double) hook.entityFields[40], hook.getX());
         // This 0.25 cancels the 0.25 lift in addLineVertex at the far end. The line therefore
         // starts 0.25 above the hook origin yet ends exactly at the rod tip.
         double hookY = MathHelper.lerpDouble(partialTicks, (Double) hook.entityFields[16], hook.getY()) + 0.25D;
         double hookZ = MathHelper.lerpDouble(partialTicks, (Double) hook.entityFields[17], hook.getZ());
         float deltaX = (float) (rodX - hookX);
         float deltaY = (float) (rodY - hookY) + heightOffset;
         float deltaZ = (float) (rodZ - hookZ);
         Buffer lineBuffer = buffers.getBuffer(BufferKeys.lines());
         Matrix4f linePose = matrixStack.last().pose();

         // 16 segments, each emitting its own start and end vertex as a separate pair, for 32
         // vertices in total.
         for (int segment = 0; segment < 16; ++segment) {
            addLineVertex(deltaX, deltaY, deltaZ, lineBuffer, linePose, progress(segment, 16));
            addLineVertex(deltaX, deltaY, deltaZ, lineBuffer, linePose, progress(segment + 1, 16));
         }

         matrixStack.popPose();
         super.render(hook, entityYaw, partialTicks, matrixStack, buffers, packedLight);
      }
   }

   private static float progress(int step, int steps) {
      return (float) step / (float) steps;
   }

   private static void addLineVertex(float deltaX, float deltaY, float deltaZ, Buffer buffer, Matrix4f pose, float progress) {
      // y follows deltaY * (p² + p) / 2, which is 0 at p = 0 and deltaY at p = 1 but only 0.375 *
      // deltaY at p = 0.5. That gives the sag, while x and z stay linear.
      buffer.vertex(pose, deltaX * progress, deltaY * (progress * progress + progress) * 0.5F + 0.25F, deltaZ * progress).color(0, 0, 0, 255).endVertex();
   }

   private static void addQuad(Buffer buffer, Matrix4f pose, Matrix3f normal, int packedLight, float x, int y, int u, int v) {
      // Unlike the fireball quad, y is centred too, so the quad spans -0.5..0.5 on both axes
      // before the 0.5 scale.
      buffer.vertex(pose, x - 0.5F, (float) y - 0.5F, 0.0F).color(255, 255, 255, 255).uv(u, v).overlayCoords(RenderConstants.NO_OVERLAY).uv2(packedLight).normal(normal, 0.0F, 1.0F, 0.0F).endVertex();
   }

   @Override
   public ResourceLocation getModel(FishingBobberEntity hook) {
      return TEXTURE;
   }

   static {
      RENDER_TYPE = BufferKeys.entityCutout(TEXTURE);
   }
}

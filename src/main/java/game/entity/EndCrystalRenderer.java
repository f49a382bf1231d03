/*
 * Draws an end crystal as a flat base slab plus three nested glass cubes that spin and bob
 * together, and then a beam to its target block when one is set. render pushes two pose levels for
 * the scaled, rotated model and pops both before the beam, so the beam is placed in unscaled
 * entity space. getBobHeight is public and static so the beam end can follow the same vertical
 * offset.
 */
package game.entity;

public class EndCrystalRenderer extends EntityRenderer<EndCrystal> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/end_crystal/end_crystal.png");
   private static final BufferKeys RENDER_TYPE = BufferKeys.of(TEXTURE);
   /**
    * Used as both x and z of the tilt axis; since 2·sin²45° = 1, that axis is a unit-length
    * horizontal diagonal.
    */
   private static final float SIN_45 = (float)Math.sin(Math.PI / 4D);
   private final ModelPart2 baseModel;
   private final ModelPart2 outerGlassModel;
   private final ModelPart2 innerGlassModel;

   @Override
public boolean isVisible(EndCrystal endCrystal, CullingFrustum culler, double camX, double camY, double camZ) {
      // A crystal whose box is outside the frustum still draws when it has a beam target, because
      // the beam may reach into view.
      return super.isVisible(endCrystal, culler, camX, camY, camZ) || endCrystal.getBeamTarget() != null;
   }

   @Override
public ResourceLocation getModel(EndCrystal entity) {
      return TEXTURE;
   }

   /**
    * The sine term runs from 0 to 1, so the result runs from (0+0)·0.4−1.4 = −1.4 up to
    * (1+1)·0.4−1.4 = −0.6, repeating about every 31.4 ticks.
    */
   public static float getBobHeight(EndCrystal endCrystal, float partialTicks) {
      float f = (float)endCrystal.tickCount + partialTicks;
      float f1 = MathHelper.sin(f * 0.2F) / 2.0F + 0.5F;
      f1 = (f1 * f1 + f1) * 0.4F;
      return f1 - 1.4F;
   }

   @Override
public void render(EndCrystal endCrystal, float entityYaw, float partialTicks, MatrixStack poseStack, BufferSupplier buffers, int packedLight) {
      poseStack.pushPose();
      float f = getBobHeight(endCrystal, partialTicks);
      // Spin angle in degrees, growing 3 per tick.
      float f1 = ((float)endCrystal.tickCount + partialTicks) * 3.0F;
      Buffer vertexconsumer = buffers.getBuffer(RENDER_TYPE);
      poseStack.pushPose();
      poseStack.scale(2.0F, 2.0F, 2.0F);
      poseStack.translate(0.0D, -0.5D, 0.0D);
      int i = RenderConstants.NO_OVERLAY;
      // The base is drawn before any rotation, so it stays still while the cubes spin.
      if (endCrystal.isShowBottom()) {
         this.baseModel.render(poseStack, vertexconsumer, packedLight, i);
      }

      poseStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1));
      // Under the 2× scale and the earlier −0.5 shift, the cubes sit at 2 + bob world units, e.g.
      // between 0.6 and 1.4.
      poseStack.translate(0.0D, 1.5F + f / 2.0F, 0.0D);
      poseStack.mulPose(new Quat4f(new Vector3f(SIN_45, 0.0F, SIN_45), 60.0F, true));
      this.innerGlassModel.render(poseStack, vertexconsumer, packedLight, i);
      float f2 = 0.875F;
      // Each following cube is 0.875 of the previous one and gets the tilt and spin again on top
      // of the earlier ones, so the rotations compound.
      poseStack.scale(0.875F, 0.875F, 0.875F);
      poseStack.mulPose(new Quat4f(new Vector3f(SIN_45, 0.0F, SIN_45), 60.0F, true));
      poseStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1));
      this.innerGlassModel.render(poseStack, vertexconsumer, packedLight, i);
      poseStack.scale(0.875F, 0.875F, 0.875F);
      poseStack.mulPose(new Quat4f(new Vector3f(SIN_45, 0.0F, SIN_45), 60.0F, true));
      poseStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1));
      this.outerGlassModel.render(poseStack, vertexconsumer, packedLight, i);
      poseStack.popPose();
      poseStack.popPose();
      BlockPos blockpos = endCrystal.getBeamTarget();
      if (blockpos != null) {
         float f3 = (float)blockpos.getX() + 0.5F;
         float f4 = (float)blockpos.getY() + 0.5F;
         float f5 = (float)blockpos.getZ() + 0.5F;
         // Offsets from the crystal to the target block's centre; after moving there, the beam is
         // drawn back toward the crystal, with its end raised by the bob so it meets the moving
         // cubes.
         float f6 = (float)(f3 - endCrystal.getX());
         float f7 = (float)(f4 - endCrystal.getY());
         float f8 = (float)(f5 - endCrystal.getZ());
         poseStack.translate(f6, f7, f8);
         EndCrystalBeamRenderer.render(-f6, -f7 + f, -f8, partialTicks, endCrystal.tickCount, poseStack, buffers, packedLight);
      }

      super.render(endCrystal, entityYaw, partialTicks, poseStack, buffers, packedLight);
   }

   public EndCrystalRenderer(EntityShadowRenderer context) {
      super(context);
      this.shadowSize = 0.5F;
      this.innerGlassModel = new ModelPart2(64, 32, 0, 0);
      // Both glass cubes are 8-unit cubes centred on the origin; the base below is a 12×4×12 slab.
      this.innerGlassModel.addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
      this.outerGlassModel = new ModelPart2(64, 32, 32, 0);
      this.outerGlassModel.addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
      this.baseModel = new ModelPart2(64, 32, 0, 16);
      this.baseModel.addBox(-6.0F, 0.0F, -6.0F, 12.0F, 4.0F, 12.0F);
   }
}

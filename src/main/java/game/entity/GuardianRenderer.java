/*
 * Renders the guardian model and, while the guardian has an attack target, a textured beam from
 * its eyes to the target's middle. The pose is rotated so local Y points at the target. Two
 * crossing inner quads run along the beam, and a square cap sits at its far end. All vertices are
 * full-bright, and their colour brightens with attack progress. shouldRender keeps the beam
 * visible when the guardian itself is culled but the beam crosses the view.
 */
package game.entity;

public class GuardianRenderer extends MobRenderer<Blaze, MultiLegModel> {

   private static final ResourceLocation guardianTexture = new ResourceLocation("textures/entity/guardian.png");
   private static final ResourceLocation beamTexture = new ResourceLocation("textures/entity/guardian_beam.png");
   private static final BufferKeys beamRenderType = BufferKeys.beam(beamTexture);

   public GuardianRenderer(EntityShadowRenderer pContext) {
      this(pContext, 0.5F);
   }

   protected GuardianRenderer(EntityShadowRenderer context, float pShadowRadius) {
      super(context, new MultiLegModel(), pShadowRadius);
   }

   /**
    * Blends from the coordinates stored in entityData slots 31, 30 and 71 toward the current
    * position by partialTicks, then lifts Y by yOffset. At partialTicks 1 it returns the current
    * position plus the offset.
    */
   private Vec3 interpolatePosition(Entity2 entity, double yOffset, float partialTicks) {
      double x = MathHelper.lerp(partialTicks, (Double)entity.entityData[31], entity.getX());
      double y = MathHelper.lerp(partialTicks, (Double)entity.entityData[30], entity.getY()) + yOffset;
      double z = MathHelper.lerp(partialTicks, (Double)entity.entityData[71], entity.getZ());
      return new Vec3(x, y, z);
   }

   @Override
   public ResourceLocation textureFor(Blaze entity) {
      return guardianTexture;
   }

   @Override
   public ResourceLocation getTextureLocation(Blaze entity) {
      return this.textureFor(entity);
   }

   @Override
   public void render(Blaze guardian, float entityYaw, float partialTicks, MatrixStack poseStack, BufferSupplier bufferSource, int packedLight) {
      super.render(guardian, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
      Entity2 entity = guardian.findAttackTarget();
      if (entity != null) {
         float partialTicking = guardian.getAttackProgress(partialTicks);
         // Animation clock: the world's getSeed() value plus partialTicks drives both the texture
         // scroll and the spin.
         float ticks = ((WorldBase)guardian.entityData[26]).getSeed() + partialTicks;
         float uvScroll = ticks * 0.5F % 1.0F;
         float eyeHeight = guardian.getEyeHeight();
         poseStack.push();
         poseStack.translate(0.0D, eyeHeight, 0.0D);
         // Vector from the guardian's eyes to the middle of its target
         Vec3 vec3 = this.interpolatePosition(entity, (double)entity.getBbHeight() * 0.5D, partialTicks).subtract(this.interpolatePosition(guardian, eyeHeight, partialTicks));
         float beamLength = (float)(vec3.length() + 1.0D);
         vec3 = vec3.normalize();
         // Pitch is the angle from straight up, and yaw is the heading in the XZ plane. The two
         // rotations below aim the beam's local Y axis along vec3.
         float pitch = (float)Math.acos(vec3.y);
         float yaw = (float)Math.atan2(vec3.z, vec3.x);
         poseStack.mulPose(Vector3f.Y_AXIS.rotationDegrees((((float)Math.PI / 2F) - yaw) * (180F / (float)Math.PI)));
         poseStack.mulPose(Vector3f.X_AXIS.rotationDegrees(pitch * (180F / (float)Math.PI)));
         int i = 1;
         // Spin of -0.075 radians per tick, about one turn every 84 ticks.
         float rotation = ticks * 0.05F * -1.5F;
         // Colour grows with the square of attack progress: at 0 it is (64, 32, 128), at 0.5 it is
         // (111, 79, 112), and at 1 it is (255, 223, 64).
         float scaleSquared = partialTicking * partialTicking;
         int red = 64 + (int)(scaleSquared * 191.0F);
         int green = 32 + (int)(scaleSquared * 191.0F);
         int blue = 128 - (int)(scaleSquared * 64.0F);
         float innerRadius = 0.2F;
         float outerRadius = 0.282F;
         // Four outer corners at radius 0.282, 90° apart and offset 45° from the inner ones, form
         // the end cap.
         float outerX1 = MathHelper.sin(rotation + 2.3561945F) * 0.282F;
         float outerZ1 = MathHelper.cos(rotation + 2.3561945F) * 0.282F;
         float outerX2 = MathHelper.sin(rotation + ((float)Math.PI / 4F)) * 0.282F;
         float outerZ2 = MathHelper.cos(rotation + ((float)Math.PI / 4F)) * 0.282F;
         float outerX3 = MathHelper.sin(rotation + 3.926991F) * 0.282F;
         float outerZ3 = MathHelper.cos(rotation + 3.926991F) * 0.282F;
         float outerX4 = MathHelper.sin(rotation + 5.4977875F) * 0.282F;
         float outerZ4 = MathHelper.cos(rotation + 5.4977875F) * 0.282F;
         // Inner corners at radius 0.2: angles π and 0 lie on one line through the axis, and π/2
         // and 3π/2 on another, giving two crossing planes.
         float innerX1 = MathHelper.sin(rotation + (float)Math.PI) * 0.2F;
         float innerZ1 = MathHelper.cos(rotation + (float)Math.PI) * 0.2F;
         float innerX2 = MathHelper.sin(rotation + 0.0F) * 0.2F;
         float innerZ2 = MathHelper.cos(rotation + 0.0F) * 0.2F;
         float innerX3 = MathHelper.sin(rotation + ((float)Math.PI / 2F)) * 0.2F;
         float innerZ3 = MathHelper.cos(rotation + ((float)Math.PI / 2F)) * 0.2F;
         float innerX4 = MathHelper.sin(rotation + ((float)Math.PI * 1.5F)) * 0.2F;
         float innerZ4 = MathHelper.cos(rotation + ((float)Math.PI * 1.5F)) * 0.2F;
         float minU = 0.0F;
         float maxU = 0.4999F;
         // V scrolls with uvScroll and repeats 2.5 times per block of length, so a 4-block beam
         // spans V from minV to minV + 10.
         float minV = -1.0F + uvScroll;
         float maxV = beamLength * 2.5F + minV;
         Buffer buffer = bufferSource.getBuffer(beamRenderType);
         MatrixStack.Entry lastEntry = poseStack.last();
         Matrix4f matrix4f = lastEntry.pose();
         Matrix3f matrix3f = lastEntry.normal();
         // Both inner planes run from the base at y 0 to the far end and use the left half of the
         // texture in U.
         addVertex(buffer, matrix4f, matrix3f, innerX1, beamLength, innerZ1, red, green, blue, 0.4999F, maxV);
         addVertex(buffer, matrix4f, matrix3f, innerX1, 0.0F, innerZ1, red, green, blue, 0.4999F, minV);
         addVertex(buffer, matrix4f, matrix3f, innerX2, 0.0F, innerZ2, red, green, blue, 0.0F, minV);
         addVertex(buffer, matrix4f, matrix3f, innerX2, beamLength, innerZ2, red, green, blue, 0.0F, maxV);
         addVertex(buffer, matrix4f, matrix3f, innerX3, beamLength, innerZ3, red, green, blue, 0.4999F, maxV);
         addVertex(buffer, matrix4f, matrix3f, innerX3, 0.0F, innerZ3, red, green, blue, 0.4999F, minV);
         addVertex(buffer, matrix4f, matrix3f, innerX4, 0.0F, innerZ4, red, green, blue, 0.0F, minV);
         addVertex(buffer, matrix4f, matrix3f, innerX4, beamLength, innerZ4, red, green, blue, 0.0F, maxV);
         float capV = 0.0F;
         // The cap uses the right half of the texture in U and picks one of two halves in V by
         // whether entityData slot 19 is even.
         if ((Integer)guardian.entityData[19] % 2 == 0) {
            capV = 0.5F;
         }
         addVertex(buffer, matrix4f, matrix3f, outerX1, beamLength, outerZ1, red, green, blue, 0.5F, capV + 0.5F);
         addVertex(buffer, matrix4f, matrix3f, outerX2, beamLength, outerZ2, red, green, blue, 1.0F, capV + 0.5F);
         addVertex(buffer, matrix4f, matrix3f, outerX4, beamLength, outerZ4, red, green, blue, 1.0F, capV);
         addVertex(buffer, matrix4f, matrix3f, outerX3, beamLength, outerZ3, red, green, blue, 0.5F, capV);
        poseStack.pop();
      }
   }

   /**
    * Each beam vertex is opaque (alpha 255), uses full-bright light and has a normal along local
    * +Y.
    */
   private static void addVertex(Buffer buffer, Matrix4f pose, Matrix3f normal, float x, float y, float z, int red, int green, int blue, float u, float v) {
      buffer.fromMatrixPosition(pose, x, y, z).createColorInt(red, green, blue, 255).fromUv(u, v).fromPackedLight(RenderConstants.FULL_BRIGHT).fromPackedLightmap(15728880).fromPosition(normal, 0.0F, 1.0F, 0.0F).initialize();
   }

   @Override
   public boolean shouldRender(Blaze guardian, CullingFrustum frustum, double camX, double camY, double camZ) {
      if (super.shouldRender(guardian, frustum, camX, camY, camZ)) {
         return true;
      } else {
         if (guardian.isAlert()) {
            Entity2 target = guardian.findAttackTarget();
            if (target != null) {
               Vec3 fromEntity = this.interpolatePosition(target, (double)target.getBbHeight() * 0.5D, 1.0F);
               Vec3 fromSelf = this.interpolatePosition(guardian, (double)guardian.getEyeHeight(), 1.0F);
               return frustum.accept(new AxisAlignedBox(fromSelf.x, fromSelf.y, fromSelf.z, fromEntity.x, fromEntity.y, fromEntity.z));
            }
         }
         return false;
      }
   }
}

/*
 * Renders ShulkerEntity through a generic MobRenderer; the overrides that take base entity types
 * cast to ShulkerEntity and call the typed methods. Textures are chosen by colour from a table
 * built once from ResultType.VALUES. While getPeekTime is positive and getAttackRange holds, the
 * entity is drawn offset between its attach position and the position from resetCooldownTimer.
 * Culling also accepts the box that spans both of those block centres.
 */
package game.entity;

public class HookRenderer extends MobRenderer {
   public HookRenderer(RenderContext context) {
      super(context, new HeadedModel<>(), 0.0F);
      this.addLayer(new MobHeadRenderer(this));
   }

   public ResourceLocation getTexture(ShulkerEntity entity) {
      // A null colour falls back to DEFAULT_TEXTURE; otherwise the colour id indexes TEXTURES.
      return entity.getColor() == null ? DEFAULT_TEXTURE : TEXTURES[entity.getColor().getId()];
   }

   public boolean shouldRenderEntity(ShulkerEntity entity, CullingFrustum frustum, double camX, double camY, double camZ) {
      if (super.shouldRender(entity, frustum, camX, camY, camZ)) {
         return true;
      } else {
         if (entity.getPeekTime() > 0 && entity.getAttackRange()) {
            Vec3 attachCenter = Vec3.atCenterOf(entity.getAttachPos());
            Vec3 otherCenter = Vec3.atCenterOf(entity.resetCooldownTimer());
            // The box spans both block centres, so the entity stays visible while drawn between
            // them even when its own bounds are off screen.
            if (frustum.accept(new AxisAlignedBox(otherCenter.x, otherCenter.y, otherCenter.z, attachCenter.x, attachCenter.y, attachCenter.z))) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public boolean shouldRenderAlt(LivingEntity4 entity, CullingFrustum frustum, double camX, double camY, double camZ) {
      return this.shouldRenderEntity((ShulkerEntity)entity, frustum, camX, camY, camZ);
   }

   protected void setupRotations(ShulkerEntity entity, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
      super.setupRotations(entity, matrixStack, ageInTicks, rotationYaw + 180.0F, partialTicks);
      matrixStack.translate(0.0D, 0.5D, 0.0D);
      // Translating up half a block, rotating and translating back pivots the model about its
      // block centre, turning it to face away from its attach face.
      matrixStack.mulPose(entity.getAttachFace().getOpposite().getOrientation());
      matrixStack.translate(0.0D, (double)-0.5F, 0.0D);
   }

   public Vec3 getRenderOffset(ShulkerEntity entity, float partialTicks) {
      int i = entity.getPeekTime();
      if (i > 0 && entity.getAttackRange()) {
         BlockPos attachPos = entity.getAttachPos();
         BlockPos otherPos = entity.resetCooldownTimer();
         // The offset is (other - attach) * ((i - partialTicks) / 6)^2. With i = 6 and
         // partialTicks 0 the factor is 1, the full difference; with i = 3 it is 0.25, so the
         // offset shrinks quadratically towards zero as i falls.
         double d0 = (i - partialTicks) / 6.0D;
         d0 = d0 * d0;
         double d1 = (double)(attachPos.getX() - otherPos.getX()) * d0;
         double d2 = (double)(attachPos.getY() - otherPos.getY()) * d0;
         double d3 = (double)(attachPos.getZ() - otherPos.getZ()) * d0;
         return new Vec3(-d1, -d2, -d3);
      } else {
         return super.getRenderOffset(entity, partialTicks);
      }
   }

   @Override
   public Vec3 getRenderOffset(Entity entity, float partialTicks) {
      return this.getRenderOffset((ShulkerEntity)entity, partialTicks);
   }

   @Override
   protected void setupRotations(Entity2 entity, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
      this.setupRotations((ShulkerEntity)entity, matrixStack, ageInTicks, rotationYaw, partialTicks);
   }

   @Override
   public boolean shouldRender(Entity entity, CullingFrustum frustum, double camX, double camY, double camZ) {
      return this.shouldRenderEntity((ShulkerEntity)entity, frustum, camX, camY, camZ);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity2 entity) {
      return this.getTexture((ShulkerEntity)entity);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity2 entity) {
      return this.getEntityTexture(entity);
   }

   static {
      // Builds one texture per ResultType value, in VALUES order, each at textures/<path>.png.
      TEXTURES = ResultType.VALUES.stream().map((type) -> {
         return new ResourceLocation("textures/" + type.getTexture().getPath() + ".png");
      }).toArray((size) -> {
         return new ResourceLocation[size];
      });
   }

   public static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("textures/" + ResultType.DEFAULT.getTexture().getPath() + ".png");
   public static final ResourceLocation[] TEXTURES;
}

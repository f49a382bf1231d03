/*
 * Draws a pufferfish by picking one of three models from its current puff state, sizing the shadow
 * from that state and adding a slow vertical bob before the inherited rotations. The overloads
 * that take Entity2 or Entity cast the argument to PufferFishEntity and delegate to the typed
 * methods, so any other entity type throws ClassCastException. The last puff state seen is kept on
 * the renderer, not per entity, and decides when the model is swapped.
 */
package game.entity;

public class PufferfishRenderer extends MobRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/fish/pufferfish.png");
   /**
    * Starts at 3 so a first entity in state 0, 1 or 2 differs and gets its matching model
    * assigned.
    */
   private int previousPuffState = 3;
   private final LargePufferfishModel<PufferFishEntity> largeModel = new LargePufferfishModel<>();
   private final BowModel<PufferFishEntity> mediumModel = new BowModel<>();
   private final CrabModel<PufferFishEntity> smallModel = new CrabModel<>();

   @Override
   protected void setupRotations(Entity2 entity, MatrixStack matrixStack, float ageInTicks, float yaw, float partialTicks) {
      // A non-pufferfish argument here fails at the cast before any transform is applied.
      this.setupRotations((PufferFishEntity)entity, matrixStack, ageInTicks, yaw, partialTicks);
   }

   @Override
   public void render(Entity2 entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      this.render((PufferFishEntity)entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
   }

   @Override
   public void renderLiving(Entity2 entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      this.render((PufferFishEntity)entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
   }

   public void render(PufferFishEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      // States other than 0 and 1, including negative values, fall through to the large model.
      int i = entity.getPuffState();
      if (i != this.previousPuffState) {
         if (i == 0) {
            this.model = this.smallModel;
         } else if (i == 1) {
            this.model = this.mediumModel;
         } else {
            this.model = this.largeModel;
         }
      }

      // Updated after the comparison, so models are swapped only when consecutive renders see
      // different states.
      this.previousPuffState = i;
      // Grows 0.1 per state: state 0 gives 0.1, state 1 gives 0.2, state 2 gives 0.3.
      this.shadowSize = 0.1F + 0.1F * (float)i;
      super.renderLiving(entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
   }

   @Override
   public void renderEntity(Entity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int packedLight) {
      this.render((PufferFishEntity)entity, entityYaw, partialTicks, matrixStack, buffers, packedLight);
   }

   public PufferfishRenderer(EntityShadowRenderer renderManager) {
      super(renderManager, new LargePufferfishModel<>(), 0.2F);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity entity) {
      return this.getTextureLocation((PufferFishEntity)entity);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity2 entity) {
      // Goes through the Entity overload, which casts again to PufferFishEntity and returns the
      // single shared texture.
      return this.getTextureLocation((Entity) entity);
   }

   public ResourceLocation getTextureLocation(PufferFishEntity entity) {
      return TEXTURE;
   }

   protected void setupRotations(PufferFishEntity entity, MatrixStack matrixStack, float ageInTicks, float yaw, float partialTicks) {
      // Bobs at most 0.08 up or down, with a period of 2π/0.05, about 126 ticks, applied before
      // the inherited rotations.
      matrixStack.translate(0.0, (double)(MathHelper.sin(ageInTicks * 0.05F) * 0.08F), 0.0);
      super.setupRotations(entity, matrixStack, ageInTicks, yaw, partialTicks);
   }
}

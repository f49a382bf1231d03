/*
 * A zombie renderer that uses the husk texture and enlarges the model by 1.0625 on each axis
 * before the parent's own scaling is applied.
 */
package game.entity;

public class HuskRenderer extends ZombieRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie/husk.png");

   public HuskRenderer(EntityShadowRenderer renderer) {
      super(renderer);
   }

   @Override
   public ResourceLocation getTexture(Entity entity){
      return TEXTURE;
   }

   @Override
   protected void scale(Entity entity, MatrixStack matrixStack, float partialTicks) {
      float f = 1.0625F;
      matrixStack.scale(1.0625F, 1.0625F, 1.0625F);
      super.scale(entity, matrixStack, partialTicks);
   }
}

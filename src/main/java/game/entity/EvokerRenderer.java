/*
 * Renders an illager with the evoker texture on a 64×64 arms model. It adds an extra layer that is
 * drawn only while the entity is spellcasting.
 */
package game.entity;

public class EvokerRenderer<T extends AbstractIllager> extends IllagerRenderer<T> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/evoker.png");

   @Override
   public ResourceLocation getTextureLocation(T entity) {
      return TEXTURE;
   }

   public EvokerRenderer(EntityShadowRenderer context) {
      super(context, new BipedArmsModel<>(0.0F, 0.0F, 64, 64), 0.5F);
      this.addLayer(new ElytraLayer<T, BipedArmsModel<T>>(this) {
         @Override
         public void render(MatrixStack poseStack, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // When the entity is not spellcasting, this layer draws nothing.
            if (entity.isSpellcasting()) {
               super.render(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }

         }
      });
   }
}

/*
 * Renders silverfish entities with one fixed texture and a fixed flip angle of 180 degrees.
 */
package game.entity;

public class SilverfishRenderer extends MobRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/silverfish.png");

   protected float getFlipDegreesFor(Silverfish silverfish) {
      return 180.0F;
   }

   public SilverfishRenderer(RenderContext context) {
      super(context, new LlamaModel<>(), 0.3F);
   }

   public ResourceLocation getTexture(Silverfish silverfish) {
      return TEXTURE;
   }

   @Override
   public ResourceLocation getTextureLocation(Entity entity) {
      // Both texture overloads end in this cast, so any entity that is not a Silverfish throws
      // ClassCastException.
      return this.getTexture((Silverfish)entity);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity2 entity) {
      return this.getTextureLocation((Entity) entity);
   }

   @Override
   protected float getFlipDegrees(Entity2 entity) {
      return this.getFlipDegreesFor((Silverfish)entity);
   }
}

/*
 * Renders RoaringMonster entities with a new RavagerModel and one fixed texture, which is returned
 * for every instance whatever its state.
 */
package game.entity;

public class RavagerRenderer extends MobRenderer<RoaringMonster, RavagerModel> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/ravager.png");

   public RavagerRenderer(EntityShadowRenderer dispatcher) {
      super(dispatcher, new RavagerModel(), 1.1F);
   }

   @Override
   public ResourceLocation getTextureLocation(RoaringMonster ravager) {
      return TEXTURE;
   }
}

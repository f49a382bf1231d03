package game.entity;

public class RavagerRenderer extends LivingRenderer2<RoaringMonster, QuadrupedModel5> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/ravager.png");

   public RavagerRenderer(EntityShadowRenderer dispatcher) {
      super(dispatcher, new QuadrupedModel5(), 1.1F);
   }

   @Override
   public ResourceLocation getTextureLocation(RoaringMonster ravager) {
      return TEXTURE;
   }
}

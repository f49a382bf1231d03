/*
 * Mob renderer for WanderingMob that draws a creature model with skull-head and held-item layers
 * and one fixed texture. It shrinks the model uniformly before drawing.
 */
package game.entity;

public class WanderingTraderRenderer extends MobRenderer<WanderingMob, CreatureModel<WanderingMob>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/wandering_trader.png");

   protected void scale(WanderingMob entity, MatrixStack matrixStack, float partialTicks) {
      float f = 0.9375F;
      // Every entity on every frame is scaled by 0.9375 on all three axes, regardless of
      // partialTicks.
      matrixStack.scale(0.9375F, 0.9375F, 0.9375F);
   }

   public WanderingTraderRenderer(EntityShadowRenderer dispatcher) {
      // 0.0F goes to the model constructor and 0.5F to the parent renderer. The layers are then
      // added in order, skull head before held item.
      super(dispatcher, new CreatureModel<>(0.0F), 0.5F);
      this.addLayer(new SkullHeadLayer<>(this));
      this.addLayer(new HeldItemLayer<>(this));
   }

   public ResourceLocation getTextureLocation(WanderingMob pEntity) {
      return TEXTURE;
   }
}

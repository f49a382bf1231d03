/*
 * Draws NearbyEffectEmitter as a textured bell body with a wider rim box attached as a child part,
 * and tilts the body while the emitter is enabled. The swing angle comes from tickCounter plus
 * partialTicks, and the facing picks the axis and sign it applies to.
 */
package game.entity;

public class BellRenderer extends AbstractRenderer<NearbyEffectEmitter> {
   public static final Material BELL_LAYER = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("entity/bell/bell_body"));
   private final ModelPart2 bellBody = new ModelPart2(32, 32, 0, 0);

   public BellRenderer(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
      this.bellBody.addBox(-3.0F, -6.0F, -3.0F, 6.0F, 7.0F, 6.0F);
      this.bellBody.setOffset(8.0F, 12.0F, 8.0F);
      ModelPart2 modelRenderer = new ModelPart2(32, 32, 0, 13);
      modelRenderer.addBox(4.0F, 4.0F, 4.0F, 8.0F, 2.0F, 8.0F);
      modelRenderer.setOffset(-8.0F, -12.0F, -8.0F);
      this.bellBody.addChild(modelRenderer);
   }

   @Override
   public void render(NearbyEffectEmitter bell, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
      float f = (float)bell.tickCounter + partialTicks;
      float f1 = 0.0F;
      float f2 = 0.0F;
      if (bell.enabled) {
         // Swing amplitude decays as the ring time grows
         float f3 = MathHelper.sin(f / (float)Math.PI) / (4.0F + f / 3.0F);
         // The tilt is sin(f/π)/(4+f/3). At f = 0 it is 0; at f ≈ 4.93 the sine is 1 and the angle
         // is about 1/5.64 ≈ 0.177. NORTH and SOUTH tilt about X and EAST and WEST about Z, with
         // opposite signs; other facings stay level.
         if (bell.facing == Direction2.NORTH) {
            f1 = -f3;
         } else if (bell.facing == Direction2.SOUTH) {
            f1 = f3;
         } else if (bell.facing == Direction2.EAST) {
            f2 = -f3;
         } else if (bell.facing == Direction2.WEST) {
            f2 = f3;
         }
      }

      // Both rotations are written every frame, so a disabled emitter is drawn level at 0.
      this.bellBody.rotationX = f1;
      this.bellBody.rotationZ = f2;
      Buffer ivertexbuilder = BELL_LAYER.renderTo(buffers, BufferKeys::getRenderType);
      this.bellBody.render(matrixStack, ivertexbuilder, light, overlay);
   }
}

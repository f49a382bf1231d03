/*
 * Draws the wool coat on a sheep that is neither sheared nor invisible, tinting the fur texture
 * with the sheep's dye colour, adjusted further when custom colours are on. A sheep custom-named
 * "jeb_" instead fades continuously between consecutive dye colours.
 */
package game.entity;

public class SheepWoolLayer extends LayerRenderer<WoolSheep, SheepModel<WoolSheep>> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/sheep/sheep_fur.png");
   public WoolModel<WoolSheep> woolModel = new WoolModel<>();

   public SheepWoolLayer(Provider<WoolSheep, SheepModel<WoolSheep>> rendererIn) {
      super(rendererIn);
   }

   @Override
   public void render(MatrixStack matrixStackIn, BufferSupplier bufferIn, int packedLightIn, WoolSheep entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      if (!entitylivingbaseIn.isSheared() && !entitylivingbaseIn.isInvisible()) {
         float f;
         float f1;
         float f2;
         if (entitylivingbaseIn.hasCustomName() && "jeb_".equals(entitylivingbaseIn.getName().getString())) {
            // cycle smoothly through all dye colours
            int i = 25;
            // Every 25 counts of the value at dataValues[19] move one colour along, shifted by the
            // sheep's rainbow offset. l and i1 are the current and next colour ids, wrapping
            // around the number of dye colours.
            int j = ((Integer)entitylivingbaseIn.dataValues[19]) / 25 + entitylivingbaseIn.getRainbowOffset();
            int k = DyeColor.values().length;
            int l = j % k;
            int i1 = (j + 1) % k;
            // f3 is the progress within the current 25-count span plus partialTicks. For example,
            // a value of 60 gives a step of 2 and f3 = 10/25 = 0.4 before partialTicks, so the
            // blend is 60% of the current colour and 40% of the next.
            float f3 = ((float)(((Integer)entitylivingbaseIn.dataValues[19]) % 25) + partialTicks) / 25.0F;
            float[] fromRgb = WoolSheep.getRgb(DyeColor.byIdSafe(l));
            float[] toRgb = WoolSheep.getRgb(DyeColor.byIdSafe(i1));
            // Both endpoints are adjusted before blending, so the fade runs between the adjusted
            // shades rather than the plain ones.
            if(Config.isCustomColors()) {
               fromRgb = SkyFogColors.adjust(DyeColor.byIdSafe(l), fromRgb);
               toRgb = SkyFogColors.adjust(DyeColor.byIdSafe(i1), toRgb);
            }
            f = fromRgb[0] * (1.0F - f3) + toRgb[0] * f3;
            f1 = fromRgb[1] * (1.0F - f3) + toRgb[1] * f3;
            f2 = fromRgb[2] * (1.0F - f3) + toRgb[2] * f3;
         } else {
            float[] rgb = WoolSheep.getRgb(entitylivingbaseIn.getColor());
            if(Config.isCustomColors()) {
               rgb = SkyFogColors.adjust(entitylivingbaseIn.getColor(), rgb);
            }
            f = rgb[0];
            f1 = rgb[1];
            f2 = rgb[2];
         }

         renderColoredCutoutModel(this.getParentModel(), this.woolModel, TEXTURE, matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, f, f1, f2);
      }
   }
}

/*
 * A render layer that draws its own drowned model through the shared coloured cutout helper,
 * together with the parent model, on every render call.
 */
package game.entity;

/**
 * The outer layer of a drowned zombie's clothes, drawn on a second drowned model made as the
 * drowned renderer makes its own. The code names no texture for it, so it is the missing texture.
 */
public class DrownedOuterLayer<T extends DrownedMob> extends LayerRenderer {
   /**
    * Built once per layer, with the same arguments the drowned definition uses for the main model.
    */
   private final DrownedModel<T> model = new DrownedModel<>(0.0F, 0.0F, 64, 64);

   public DrownedOuterLayer(Provider parent) {
      super(parent);
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
      renderColoredCutoutModel(this.getParentModel(), this.model, MissingTextureSprite.getMissingLocation(), matrices, buffers, light, entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, partialTicks, 1.0F, 1.0F, 1.0F);
   }
}

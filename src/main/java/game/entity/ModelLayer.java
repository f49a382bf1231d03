/*
 * Draws the villager's parent model again over itself for a visible entity that is a Holder: once
 * always, and a second time when its profession is anything but NONE.
 */
package game.entity;

/**
 * The clothes of a villager drawn over its model: the coat of its biome's type and, once it has a
 * profession, the clothes of the profession. The kind names the mob the layer is on; the code
 * names no texture for the clothes, so they draw the missing texture.
 */
public class ModelLayer<T extends Entity2, M extends ModelBase<T>> extends LayerRenderer<T, M> {
   private final String kind;

   /** The resources are those the textures come from; this layer reads nothing more from them. */
   public ModelLayer(Provider<T, M> parent, AsyncPipeline resources, String kind) {
      super(parent);
      this.kind = kind;
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
      // Invisible entities, and entities that are not a Holder, get no clothes drawn.
      if (!entity.isInvisible() && entity instanceof Holder holder) {
         VillagerData data = holder.getInventory();
         this.renderClothes(matrices, buffers, light, entity);
         if (data.getProfession() != LevelType.NONE) {
            // The second pass uses the same texture and overlay as the first, so a villager with a
            // profession has the model drawn twice over.
            this.renderClothes(matrices, buffers, light, entity);
         }
      }
   }

   private void renderClothes(MatrixStack matrices, BufferSupplier buffers, int light, T entity) {
      ResourceLocation texture = MissingTextureSprite.getMissingLocation();
      Buffer buffer = buffers.getBuffer(BufferKeys.entityCutoutNoCull(texture));
      // The overlay comes from the entity with 0.0F, and the colour factors of 1.0 leave the
      // texture untinted.
      this.getParentModel().render(matrices, buffer, light, LivingRenderer.getOverlayCoords(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
   }
}

/*
 * Draws the elytra model on an entity's back when its chest slot holds Items.ELYTRA. render first
 * picks a texture. It then copies the parent model's properties into its own TiltingArmsModel and
 * animates that model with the current limb and head values. Finally it draws the model through a
 * foil-capable buffer, inside a pushed matrix.
 */
package game.entity;

public class ElytraLayer<T extends Entity2, M extends ModelBase<T>> extends LayerRenderer<T, M> {
   private final TiltingArmsModel<T> elytraModel = new TiltingArmsModel<>();
   private static final ResourceLocation ELYTRA_TEXTURE = new ResourceLocation("textures/entity/elytra.png");

   public ElytraLayer(Provider<T, M> renderer) {
      super(renderer);
   }

   public boolean shouldRender(ItemStack stack, T entity) {
      return stack.getItem() == Items.ELYTRA;
   }

   /**
    * Gets the texture to use with this {@link LayerRenderer} when rendering the given entity with the given
    * equipment.
    */
   public ResourceLocation getTexture(ItemStack stack, T entity) {
      return ELYTRA_TEXTURE;
   }

   @Override
   public void render(MatrixStack matrixStack, BufferSupplier bufferSupplier, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      ItemStack itemstack = entity.getItemBySlot(EquipmentSlot2.CHEST);
      if (this.shouldRender(itemstack, entity)) {
         ResourceLocation resourcelocation;
         // Players can override the texture. A loaded elytra texture wins; next comes a loaded
         // cloak texture, but only when the cape part is shown. Otherwise the same default that
         // non-players get is used.
         if (entity instanceof AbstractClientPlayer) {
            AbstractClientPlayer abstractclientplayerentity = (AbstractClientPlayer) entity;
            if (abstractclientplayerentity.isElytraLoaded() && abstractclientplayerentity.getElytraTexture() != null) {
               resourcelocation = abstractclientplayerentity.getElytraTexture();
            } else if (abstractclientplayerentity.isCapeLoaded() && abstractclientplayerentity.isCloakLoaded() && abstractclientplayerentity.getCloakTexture() != null && abstractclientplayerentity.isModelPartShown(PlayerModelPart.CAPE)) {
               resourcelocation = abstractclientplayerentity.getCloakTexture();
            } else {
               resourcelocation = this.getTexture(itemstack, entity);
               // With fancy graphics, the default texture is passed through
               // Lighting.getFancyTexture for this stack, and its result is used instead.
               if (Config.isFancyGraphics()) {
                  resourcelocation = Lighting.getFancyTexture(itemstack, resourcelocation);
               }
            }
         } else {
            resourcelocation = this.getTexture(itemstack, entity);
            if (Config.isFancyGraphics()) {
               resourcelocation = Lighting.getFancyTexture(itemstack, resourcelocation);
            }
         }

         matrixStack.pushPose();
         // The model is shifted 0.125 units along z. The push above and the pop after rendering
         // keep this shift to the elytra alone.
         matrixStack.translate(0.0D, 0.0D, 0.125D);
         // The parent model's properties are copied before setupAnim, so the animation starts from
         // the parent's current state.
         this.getParentModel().copyPropertiesTo(this.elytraModel);
         this.elytraModel.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         Buffer ivertexbuilder = ItemRenderer.getFoilBufferDirect(bufferSupplier, BufferKeys.getRenderType(resourcelocation), false, itemstack.isEnabled());
         this.elytraModel.render(matrixStack, ivertexbuilder, light, RenderConstants.FULL_BRIGHT, 1.0F, 1.0F, 1.0F, 1.0F);
         matrixStack.popPose();
      }

   }
}

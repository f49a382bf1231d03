/*
 * Base renderer for zombie-like mobs that adds a humanoid armor layer and uses a fixed zombie
 * texture. Generic overrides cast the Entity2 argument to T and pass it to typed hooks that
 * subclasses can override: canRender, renderModel and getDefaultTexture.
 */
package game.entity;

public abstract class MonsterRenderer<T extends Entity, M extends GenericEntityModel<T>> extends PlayerRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");

   protected MonsterRenderer(EntityShadowRenderer shadowRenderer, M model, M innerArmorModel, M outerArmorModel) {
      super(shadowRenderer, model, 0.5F);
      // The inner and outer armor models go to one HumanoidArmorLayer, so both armor passes draw
      // through this renderer.
      this.addLayer(new HumanoidArmorLayer<>(this, innerArmorModel, outerArmorModel));
   }

   // A layer added under the name that zombie renderers add it by.
   protected final boolean registerRenderer(LayerRenderer layer) {
      return this.addLayer(layer);
   }

   @Override
   public ResourceLocation getTextureLocation(Entity2 entity) {
      // Both texture lookups go through getDefaultTexture, so one override there changes both.
      return this.getDefaultTexture(entity);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity2 entity) {
      return this.getDefaultTexture(entity);
   }

   @Override
   protected boolean canRender(Entity2 entity) {
      // The cast to T is unchecked, so a wrong entity type fails only where a T member is used.
      return this.canRender((T)entity);
   }

   protected boolean canRender(T entity) {
      // Returns true only while the entity reports it is converting.
      return entity.isConverting();
   }

   // The rotations under the name that zombie renderers override.
   @Override
   protected void setupRotations(Entity2 entity, MatrixStack matrices, float ageInTicks, float bodyYaw, float partialTicks) {
      this.renderModel((T) entity, matrices, ageInTicks, bodyYaw, partialTicks);
   }

   protected void renderModel(T entity, MatrixStack matrices, float ageInTicks, float bodyYaw, float partialTicks) {
      // Falls through to the parent's rotations, so an override of renderModel can call super to
      // keep the default behavior.
      super.setupRotations((Entity2) entity, matrices, ageInTicks, bodyYaw, partialTicks);
   }

   public ResourceLocation getDefaultTexture(Entity entity) {
      return TEXTURE;
   }
}

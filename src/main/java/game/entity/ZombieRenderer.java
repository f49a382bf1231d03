/*
 * Sets up MonsterRenderer with three zombie models and routes texture and scale calls through
 * overloads that a subclass can replace.
 */
package game.entity;

/**
 * The renderer of a zombie: the zombie model, its armour drawn on two larger zombie models, and
 * the zombie's texture.
 */
public class ZombieRenderer extends MonsterRenderer<Zombie, GenericEntityModel<Zombie>> {
   public ZombieRenderer(EntityShadowRenderer renderer) {
      // Model scale 0.0 for the body; 0.5 and 1.0, each with true as the second argument, for the
      // two armour models.
      super(renderer, new GenericEntityModel<>(0.0F, false), new GenericEntityModel<>(0.5F, true), new GenericEntityModel<>(1.0F, true));
   }

   // The texture and the scale under the names that the renderers of kinds of zombie override.
   @Override
   public ResourceLocation getDefaultTexture(Entity entity) {
      return this.getTexture(entity);
   }

   /**
    * Overriding this changes what getDefaultTexture returns, since the chain runs
    * getDefaultTexture, then getTexture, then MonsterRenderer's default.
    */
   public ResourceLocation getTexture(Entity entity) {
      return super.getDefaultTexture(entity);
   }

   @Override
   protected void scale(Entity2 entity, MatrixStack matrixStack, float partialTicks) {
      // Casts to Entity to pick the Entity overload, which casts back to Entity2 for the parent;
      // the entity must be both types or a ClassCastException follows.
      this.scale((Entity) entity, matrixStack, partialTicks);
   }

   protected void scale(Entity entity, MatrixStack matrixStack, float partialTicks) {
      super.scale((Entity2) entity, matrixStack, partialTicks);
   }
}

/*
 * Routes the visibility check through canRenderEntity, so subclasses can override it under that
 * name. By default it falls back to MobRenderer's own check.
 */
package game.entity;

/**
 * The renderer of a mob shaped like a person. Whether the mob is drawn, and the drawing itself,
 * go under the names that its renderers override.
 */
public abstract class BipedMobRenderer<T extends Entity2, M extends ModelBase<T>> extends MobRenderer<T, M> {
   protected BipedMobRenderer(EntityShadowRenderer renderer, M model, float shadowRadius) {
      super(renderer, model, shadowRadius);
   }

   @Override
   protected boolean isEntityVisible(T entity) {
      return this.canRenderEntity(entity);
   }

   /**
    * Calls super directly, because calling isEntityVisible here would loop back into this method
    * without end.
    */
   protected boolean canRenderEntity(T entity) {
      return super.isEntityVisible(entity);
   }
}

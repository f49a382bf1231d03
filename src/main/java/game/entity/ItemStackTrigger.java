package game.entity;

public class ItemStackTrigger extends EntityRenderer<AreaEffectCloud> {
   public ItemStackTrigger(EntityShadowRenderer context) {
      super(context);
   }

   /**
    * Returns the location of an entity's texture.
    */
   @Override
   public ResourceLocation getModel(AreaEffectCloud pEntity) {
      // Every cloud returns the same shared atlas location.
      return BoundTexture.ATLAS_LOCATION;
   }
}

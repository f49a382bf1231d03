/*
 * Builds a sprite atlas at textures/atlas/mob_effects.png from every key in Registry3.EFFECTS,
 * then fetches an effect's sprite by its registry key; getSprite simply delegates to getIcon.
 */
package game.entity;

import java.util.stream.Stream;

public class MobEffectIcon extends AbstractStitchUploader {
   @Override
   protected Stream<ResourceLocation> spriteLocations() {
      return Registry3.EFFECTS.keySet().stream();
   }

   public FloatMapper getIcon(ItemIcon effect) {
      return this.uploadSprite(Registry3.EFFECTS.getKey(effect));
   }

   public FloatMapper getSprite(ItemIcon effect) {
      return this.getIcon(effect);
   }

   public MobEffectIcon(ModelBaker baker) {
      super(baker, new ResourceLocation("textures/atlas/mob_effects.png"), "mob_effect");
   }
}

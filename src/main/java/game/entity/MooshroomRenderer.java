/*
 * Renders mooshrooms with a cow model and a mushroom layer, and picks each creature's texture from
 * a variant-to-texture map.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class MooshroomRenderer extends MobRenderer<ColoredCreature, CowModel<ColoredCreature>> {
   /**
    * The map holds only the BROWN and RED variants.
    */
   private static final Map<ColoredCreature.Variant, ResourceLocation> MOOSHROOM_TEXTURES = ArrayUtil.make(Maps.newHashMap(), (map) -> {
      map.put(ColoredCreature.Variant.BROWN, new ResourceLocation("textures/entity/cow/brown_mooshroom.png"));
      map.put(ColoredCreature.Variant.RED, new ResourceLocation("textures/entity/cow/red_mooshroom.png"));
   });

   public MooshroomRenderer(EntityShadowRenderer shadowRenderer) {
      super(shadowRenderer, new CowModel<>(), 0.7F);
      this.addLayer(new MushroomCowLayer<>(this));
   }

   @Override
   public ResourceLocation getTextureLocation(ColoredCreature creature) {
      // A color with no entry in the map returns null.
      return MOOSHROOM_TEXTURES.get(creature.getColor());
   }
}

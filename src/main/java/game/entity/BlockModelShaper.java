/*
 * Caches a baked Layer for each block state, fetched from the SectionRenderer by a location built
 * from the block's registry key plus a "name=value,..." property string. rebuild must run to fill
 * the cache. Until then, or for any state that was not registered, getModel falls back to the
 * bakery's default layer. getBlockModel, getTag and getParticleIcon all go through getModel.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class BlockModelShaper {
   /**
    * Identity map: a lookup hits only for the same state instance that was stored during rebuild,
    * not for an equal copy.
    */
   private final Map<BlockStateImpl, Layer> modelsByState = Maps.newIdentityHashMap();
   private final SectionRenderer bakery;

   public BlockModelShaper(SectionRenderer bakery) {
      this.bakery = bakery;
   }
   
   public Layer getBlockModel(BlockStateImpl state) {
      return this.getModel(state);
   }

   public Layer getTag(BlockStateImpl state) {
      return this.getModel(state);
   }

   public Layer getModel(BlockStateImpl state) {
      Layer iBakedModel = this.modelsByState.get(state);
      if (iBakedModel == null) {
         iBakedModel = this.bakery.getDefaultLayer();
      }

      return iBakedModel;
   }

   public static ResourceLocationWithFragment createVariantLocation(ResourceLocation location, BlockStateImpl state) {
      return new ResourceLocationWithFragment(location, propertiesToString(state.getValues()));
   }

   private static <T extends Comparable<T>> String getPropertyValueName(BlockProperty<T> property, Comparable<?> value) {
      // Unchecked cast: the value must be one of the property's own values.
      return property.getPropertyValueName((T)value);
   }

   public FloatMapper getParticleIcon(BlockStateImpl state) {
      return this.getModel(state).getParticleTexture();
   }

   public void rebuild() {
      // Cleared first, so states of blocks no longer in the registry do not linger.
      this.modelsByState.clear();

      for(Block block : Registry3.BLOCK) {
         block.getStateDefinition().getStates().forEach((state) -> {
            Layer iBakedModel = this.modelsByState.put(state, this.bakery.getLayer(getStateLocation(state)));
         });
      }

   }

   public SectionRenderer getBakery() {
      return this.bakery;
   }

   /**
    * Joins entries in the map's iteration order with commas and no leading comma. Two entries
    * facing/north and lit/true give facing=north,lit=true; an empty map gives an empty string.
    */
   public static String propertiesToString(Map<BlockProperty<?>, Comparable<?>> values) {
      StringBuilder stringbuilder = new StringBuilder();

      for(Map.Entry<BlockProperty<?>, Comparable<?>> entry : values.entrySet()) {
         if (stringbuilder.length() != 0) {
            stringbuilder.append(',');
         }

         BlockProperty<?> iproperty = entry.getKey();
         stringbuilder.append(iproperty.getName());
         stringbuilder.append('=');
         stringbuilder.append(getPropertyValueName(iproperty, entry.getValue()));
      }

      return stringbuilder.toString();
   }

   public static ResourceLocationWithFragment getStateLocation(BlockStateImpl state) {
      return createVariantLocation(Registry3.BLOCK.getKey(state.getBlock()), state);
   }
}

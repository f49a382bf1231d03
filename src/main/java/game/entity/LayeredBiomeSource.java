/*
 * Holds the cache made from the final layer factory and turns the id it computes at x,z into a
 * registry Biome.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LayeredBiomeSource {
   private static final Logger LOGGER = LogManager.getLogger();
   private final LruIntPairCache layer;

   /**
    * An id with no key from EffectPresets.getSpec always throws. A key missing from the registry
    * throws under SharedConstants.DEBUG; otherwise it logs and returns the entry for id 0.
    */
   public Biome getBiome(Registry3<Biome> registry, int x, int z) {
      int i = this.layer.compute(x, z);
      ResourceKey<Biome> resourcekey = EffectPresets.getSpec(i);
      if (resourcekey == null) {
         throw new IllegalStateException("Unknown biome id emitted by layers: " + i);
      } else {
         Biome biome = registry.get(resourcekey);
         if (biome == null) {
            if (SharedConstants.DEBUG) {
               throw ArrayUtil.report(new IllegalStateException("Unknown biome id: " + i));
            } else {
               LOGGER.warn("Unknown biome id: {}", i);
               return registry.get(EffectPresets.getSpec(0));
            }
         } else {
            return biome;
         }
      }
   }

   public LayeredBiomeSource(IntPairFunctionFactory<LruIntPairCache> biomeLayer) {
      // make() runs once here, so every getBiome call shares one LruIntPairCache.
      this.layer = biomeLayer.make();
   }
}

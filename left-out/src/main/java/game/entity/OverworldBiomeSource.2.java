/*
 * Supplies overworld biomes by asking a layer stack, built once from the seed and the two flags,
 * which biome sits at a column. The codec rebuilds an instance from the stored seed, flags and
 * biome registry. To reseed, withSeed builds a whole new instance. One registry serves both the
 * base class's biome suppliers and every lookup in getNoiseBiome.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public class OverworldBiomeSource extends BiomeSource {
   private final boolean largeBiomes;
   private final boolean legacyBiomeInit;
   private final long seed;
    /**
     * Seed is a required field, legacy_biome_init_layer reads as false when absent, and
     * large_biomes falls back to false through orElse. The four values reach the constructor in
     * the order seed, legacy flag, large flag, registry, and each getter reads the matching field
     * back for encoding.
     */
    public static final Codec<OverworldBiomeSource> CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.LONG.fieldOf("seed").stable().forGetter((overworld) -> overworld.seed), Codec.BOOL.optionalFieldOf("legacy_biome_init_layer", false, Lifecycle.stable()).forGetter((overworld) -> overworld.legacyBiomeInit), Codec.BOOL.fieldOf("large_biomes").orElse(false).stable().forGetter((overworld) -> overworld.largeBiomes), RegistryCodecs.registryCodec(Registry3.biomeRegistryKey).forGetter((overworld) -> overworld.biomeRegistry)).apply(instance, instance.stable((Function4<Long, Boolean, Boolean, Registry3, OverworldBiomeSource>) OverworldBiomeSource::new)));
   /**
    * Keys handed to the base class as this source's set of possible biomes, shared by all
    * instances.
    */
   private static final List<RegistryKey<Biome>> BIOMES = ImmutableList.of(BiomeKeys.ocean, BiomeKeys.plains, BiomeKeys.desert, BiomeKeys.mountains, BiomeKeys.forest, BiomeKeys.taiga, BiomeKeys.swamp, BiomeKeys.river, BiomeKeys.frozenOcean, BiomeKeys.frozenRiver, BiomeKeys.snowyTundra, BiomeKeys.snowyMountains, BiomeKeys.mushroomFields, BiomeKeys.mushroomFieldShore, BiomeKeys.beach, BiomeKeys.desertHills, BiomeKeys.woodedHills, BiomeKeys.taigaHills, BiomeKeys.mountainEdge, BiomeKeys.jungle, BiomeKeys.jungleHills, BiomeKeys.jungleEdge, BiomeKeys.deepOcean, BiomeKeys.stoneShore, BiomeKeys.snowyBeach, BiomeKeys.birchForest, BiomeKeys.birchForestHills, BiomeKeys.darkForest, BiomeKeys.snowyTaiga, BiomeKeys.snowyTaigaHills, BiomeKeys.giantTreeTaiga, BiomeKeys.giantTreeTaigaHills, BiomeKeys.woodedMountains, BiomeKeys.savanna, BiomeKeys.savannaPlateau, BiomeKeys.badlands, BiomeKeys.woodedBadlandsPlateau, BiomeKeys.badlandsPlateau, BiomeKeys.warmOcean, BiomeKeys.lukewarmOcean, BiomeKeys.coldOcean, BiomeKeys.deepWarmOcean, BiomeKeys.deepLukewarmOcean, BiomeKeys.deepColdOcean, BiomeKeys.deepFrozenOcean, BiomeKeys.sunflowerPlains, BiomeKeys.desertLakes, BiomeKeys.gravellyMountains, BiomeKeys.flowerForest, BiomeKeys.taigaMountains, BiomeKeys.swampHills, BiomeKeys.iceSpikes, BiomeKeys.modifiedJungle, BiomeKeys.modifiedJungleEdge, BiomeKeys.tallBirchForest, BiomeKeys.tallBirchHills, BiomeKeys.darkForestHills, BiomeKeys.snowyTaigaMountains, BiomeKeys.giantSpruceTaiga, BiomeKeys.giantSpruceTaigaHills, BiomeKeys.modifiedGravellyMountains, BiomeKeys.shatteredSavanna, BiomeKeys.shatteredSavannaPlateau, BiomeKeys.erodedBadlands, BiomeKeys.modifiedWoodedBadlandsPlateau, BiomeKeys.modifiedBadlandsPlateau);
    private final Registry3<Biome> biomeRegistry;
   private final BiomeLayerStack layers;

   public OverworldBiomeSource(long seed, boolean legacyBiomeInit, boolean largeBiomes, Registry3<Biome> biomeRegistry) {
      // Each key is wrapped in a supplier, so the registry lookup runs only when that supplier is
      // called, not during construction.
      super(BIOMES.stream().map((key) -> {
         return () -> {
            return biomeRegistry.get(key);
         };
      }));
      this.seed = seed;
      this.legacyBiomeInit = legacyBiomeInit;
      this.largeBiomes = largeBiomes;
      this.biomeRegistry = biomeRegistry;
      // large biomes use a bigger biome scale
      this.layers = BiomeLayerFactory.create(seed, legacyBiomeInit, largeBiomes ? 6 : 4, 4);
   }

   @Override
   public BiomeSource withSeed(long seed) {
      // The layer stack is fixed per instance and depends on the seed, so a new instance with
      // rebuilt layers is returned, with the flags and registry carried over.
      return new OverworldBiomeSource(seed, this.legacyBiomeInit, this.largeBiomes, this.biomeRegistry);
   }

   @Override
   public Biome getNoiseBiome(int x, int y, int z) {
      // The y coordinate is ignored: the layers take only x and z, so every height in a column
      // gets the same biome, resolved through the registry.
      return this.layers.getBiome(this.biomeRegistry, x, z);
   }

   @Override
   protected Codec<? extends BiomeSource> codec() {
      return CODEC;
   }
}

/*
 * Maps quarter cells to biomes for one dimension and holds the fixed list of biomes it may return.
 * Subclasses supply getNoiseBiome, their codec and a reseeded copy. The static block registers
 * three kinds under their type names, so BIOME_LOADER can read and write them. Every other query
 * here is built on getNoiseBiome: block coordinates, area sets and searches.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Gives the biome of each quarter-chunk cell of a dimension (x, y and z in units of 4 blocks),
 * from the biomes it can give.
 */
public abstract class BiomeSource implements BiomeLookup.BiomeResolver {
   /**
    * Encodes a biome source as its kind's name under "type" and that kind's own fields.
    */
   public static final Codec<BiomeSource> BIOME_LOADER = Registry3.BIOME_SOURCE.dispatch(BiomeSource::codec, Function.identity());

   static {
      // Runs once when the class loads, after BIOME_LOADER exists. The codec looks these names up
      // only when it encodes or decodes.
      Registry3.register(Registry3.BIOME_SOURCE, "fixed", FixedBiomeSource.CODEC);
      Registry3.register(Registry3.BIOME_SOURCE, "cyclic", CyclicBiomeSource.CODEC);
      Registry3.register(Registry3.BIOME_SOURCE, "seed", SeedBiomeSource.CODEC);
   }

   protected final List<Biome> possibleBiomes;

   protected BiomeSource(Stream<Supplier<Biome>> biomes) {
      // Every supplier is resolved at once, so the biomes must already exist when the source is
      // built.
      this(biomes.map(Supplier::get).collect(Collectors.toList()));
   }

   protected BiomeSource(List<Biome> biomes) {
      // Stored as an immutable copy, so later changes to the list passed in never reach the
      // source. A null biome makes the copy throw.
      this.possibleBiomes = ImmutableList.copyOf(biomes);
   }

   protected abstract Codec<? extends BiomeSource> codec();

   public abstract BiomeSource withSeed(long seed);

   public abstract Biome getNoiseBiome(int x, int y, int z);

   @Override
   public Biome getBiome(int x, int y, int z) {
      return this.getNoiseBiome(x, y, z);
   }

   /** The biome at a block position: biomes are kept per cell of four blocks on each axis. */
   public Biome getBiomeAtCoords(double x, double y, double z) {
      return this.getBiome(MathHelper.floor(x) >> 2, MathHelper.floor(y) >> 2, MathHelper.floor(z) >> 2);
   }

   public List<Biome> possibleBiomes() {
      return this.possibleBiomes;
   }

   /**
    * The biomes of the cells within radius blocks of the block x, y, z.
    */
   public Set<Biome> getBiomes(int x, int y, int z, int radius) {
      // Subtraction binds tighter than the shift. Example: x = 10 and radius = 5 give minX = 5 >>
      // 2 = 1 and maxX = 15 >> 2 = 3, so cells 1 to 3 are scanned.
      int minX = x - radius >> 2;
      int minY = y - radius >> 2;
      int minZ = z - radius >> 2;
      int maxX = x + radius >> 2;
      int maxY = y + radius >> 2;
      int maxZ = z + radius >> 2;
      Set<Biome> biomes = Sets.newHashSet();
      // The loops run z, then x, then y. The hash set drops repeats, so each biome appears once
      // and no order is kept.
      for (int cellZ = minZ; cellZ <= maxZ; ++cellZ) {
         for (int cellX = minX; cellX <= maxX; ++cellX) {
            for (int cellY = minY; cellY <= maxY; ++cellY) {
               biomes.add(this.getNoiseBiome(cellX, cellY, cellZ));
            }
         }
      }
      return biomes;
   }

   /**
    * Another name for getBiomes.
    */
   public Set<Biome> getBiomesWithin(int x, int y, int z, int radius) {
      return this.getBiomes(x, y, z, radius);
   }

   /**
    * A block position within range of x and z whose biome passes predicate, checking every step
    * blocks: the nearest one if findClosest, else one picked at random among those found; null if
    * none is.
    */
   public BlockPos findBiomePosition(int x, int y, int z, int range, int step, Predicate<Biome> predicate, Random random, boolean findClosest) {
      // The search works in cells: range and step are divided by 4, and the y cell stays fixed, so
      // only a flat square is searched.
      int cellX = x >> 2;
      int cellZ = z >> 2;
      int cellRange = range >> 2;
      int cellY = y >> 2;
      BlockPos found = null;
      int count = 0;
      // Kept at least 1, so a step under 4 blocks checks every cell instead of never moving the
      // loops on.
      int cellStep = Math.max(1, step >> 2);
      // In closest mode the rings grow outward from 0. Otherwise a single pass runs at ring =
      // cellRange and covers the whole square.
      for (int ring = findClosest ? 0 : cellRange; ring <= cellRange; ring += cellStep) {
         for (int dz = -ring; dz <= ring; dz += cellStep) {
            boolean edgeZ = Math.abs(dz) == ring;
            for (int dx = -ring; dx <= ring; dx += cellStep) {
               // In closest mode only the border of each ring is tested, because the inner cells
               // were covered by earlier, smaller rings.
               if (findClosest && !edgeZ && Math.abs(dx) != ring) {
                  continue;
               }
               if (predicate.test(this.getNoiseBiome(cellX + dx, cellY, cellZ + dz))) {
                  // Each match is kept with chance 1 / (count + 1). The first match is always
                  // kept, the second half the time and the third a third of the time, so every
                  // match ends up equally likely.
                  if (found == null || random.nextInt(count + 1) == 0) {
                     // The shift turns the cell back into blocks. For example, cell 3 becomes
                     // block 12, which is the cell's low corner, while y keeps the block height
                     // that was passed in.
                     found = new BlockPos(cellX + dx << 2, y, cellZ + dz << 2);
                     if (findClosest) {
                        return found;
                     }
                  }
                  ++count;
               }
            }
         }
      }
      // Null when nothing matched.
      return found;
   }
}

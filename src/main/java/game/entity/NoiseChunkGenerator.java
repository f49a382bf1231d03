/*
 * Builds terrain for a chunk from layered noise. fillNoiseColumn computes one vertical column of
 * density values at a coarse cell corner. It mixes blended biome depth and scale (or an erosion
 * value from the aquifer simplex noise), 3D limit and main noise, an optional island falloff, and
 * top and bottom slides. fillFromNoise walks the chunk cell by cell, keeping two slabs of corner
 * columns that it swaps along X, interpolates density per block, adds kernel terms near structure
 * pieces and junctions, and writes blocks and heightmaps. scanColumn repeats the interpolation for
 * one column to answer height queries, and buildSurface paints biome surfaces and then adds
 * bedrock rows.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.IntStream;

public final class NoiseChunkGenerator extends ChunkGenerator {
   /**
    * A 24×24×24 table filled once. The entry at i*576+j*24+k holds gaussianWeight for the offset
    * x=j-12, y=k-12, z=i-12, which is the same Z,X,Y order that densityContribution reads. For
    * example, offset (0,0,0) sits at index 6912+288+12=7212.
    */
   private static final float[] biomeKernel3d = Util.initArray(new float[13824], (kernel) -> {
      for(int i = 0; i < 24; ++i) {
         for(int j = 0; j < 24; ++j) {
            for(int k = 0; k < 24; ++k) {
               kernel[i * 24 * 24 + j * 24 + k] = (float)gaussianWeight(j - 12, k - 12, i - 12);
            }
         }
      }

   });
   /**
    * A 5×5 table of weights 10/sqrt(d²+0.2) over the horizontal offset, indexed (i+2)+(j+2)*5. The
    * centre weight is about 22.36 and a corner (2,2) weight is about 3.49, so near neighbours
    * dominate the biome blend in fillNoiseColumn.
    */
   private static final float[] blendKernel = Util.initArray(new float[25], (kernel) -> {
      for(int i = -2; i <= 2; ++i) {
         for(int j = -2; j <= 2; ++j) {
            float f = 10.0F / MathHelper.sqrt((float)(i * i + j * j) + 0.2F);
            kernel[i + 2 + (j + 2) * 5] = f;
         }
      }

   });
   private static final BlockStateImpl airState;
   /**
    * Cell sizes are in blocks (the settings value times 4). A settings width of 1 gives 4-block
    * cells and 16/4=4 cells per chunk along X and Z.
    */
   private final int cellWidth;
   private final int cellHeight;
   private final int cellCountY;
   private final int cellsPerChunkX;
   private final int cellsPerChunkZ;
   /**
    * Shared by all noise samplers built in the constructor, so the order in which they are created
    * decides the terrain for a given seed.
    */
   protected final WorldgenRandom random;
   private final OctavePerlinNoise minLimitNoise;
   private final OctavePerlinNoise maxLimitNoise;
   private final OctavePerlinNoise mainNoise;
   private final OctavePerlinNoise islandNoise;
   private final QuadFunction surfaceNoise;
    /**
     * Kept for serialization through CODEC and for matchesSeedAndSettings.
     */
    private final long seed;
   protected final BlockStateImpl defaultBlock;
   protected final BlockStateImpl defaultFluid;
   /**
    * Encodes the biome source, seed and settings. Decoding goes through the three-argument
    * constructor, so the base biome source always equals the biome source.
    */
   public static final Codec<NoiseChunkGenerator> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(BiomeSource.BIOME_LOADER.fieldOf("biome_source").forGetter((generator) -> {
         return generator.biomeSource;
      }), Codec.LONG.fieldOf("seed").stable().forGetter((generator) -> {
         return generator.seed;
      }), NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter((generator) -> {
         return generator.settingsSupplier;
      })).apply(instance, instance.stable(NoiseChunkGenerator::new));
   });
   /**
    * The total generated height in blocks. It is used for the bedrock roof position and
    * getGenDepth.
    */
   private final int height;
   /**
    * Null when the settings have no aquifer. fillNoiseColumn uses this as its switch between
    * erosion-based and biome-blended depth.
    */
   private final SimplexNoise aquifer;
   protected final Supplier<NoiseGeneratorSettings> settingsSupplier;

   public NoiseChunkGenerator(BiomeSource biomeSource, long seed, Supplier<NoiseGeneratorSettings> settingsSupplier) {
      this(biomeSource, biomeSource, seed, settingsSupplier);
   }

   private NoiseChunkGenerator(BiomeSource biomeSource, BiomeSource baseBiomeSource, long seed, Supplier<NoiseGeneratorSettings> settingsSupplier) {
      super(biomeSource, baseBiomeSource, settingsSupplier.get().getStructureSettings(), seed);
      this.seed = seed;
      NoiseGeneratorSettings settings = settingsSupplier.get();
      this.settingsSupplier = settingsSupplier;
      NoiseSettings noisesettings = settings.getNoiseSettings();
      this.height = noisesettings.getHeight();
      this.cellHeight = noisesettings.getCellHeight() * 4;
      this.cellWidth = noisesettings.getCellWidth() * 4;
      this.defaultBlock = settings.getDefaultBlock();
      this.defaultFluid = settings.getDefaultFluid();
      this.cellsPerChunkX = 16 / this.cellWidth;
      // Integer division: a 256 height with 8-block cells gives 32 vertical cells, and columns
      // then hold 33 corner values.
      this.cellCountY = noisesettings.getHeight() / this.cellHeight;
      this.cellsPerChunkZ = 16 / this.cellWidth;
      this.random = new WorldgenRandom(seed);

      // The range -15..0 yields 16 octaves, matching the 16 iterations in calculateBaseDensity.
      // Main noise uses 8 octaves, matching its l < 8 guard there.
      this.minLimitNoise = new OctavePerlinNoise(this.random, IntStream.rangeClosed(-15, 0));
      this.maxLimitNoise = new OctavePerlinNoise(this.random, IntStream.rangeClosed(-15, 0));
      this.mainNoise = new OctavePerlinNoise(this.random, IntStream.rangeClosed(-7, 0));
      // Either sampler draws from the same shared random, so the amplified flag changes every
      // noise created after this one.
      this.surfaceNoise = noisesettings.isAmplified() ? new OctaveNoiseSampler(this.random, IntStream.rangeClosed(-3, 0)) : new OctavePerlinNoise(this.random, IntStream.rangeClosed(-3, 0));
      // advance the shared random before the island noise is created
      this.random.skip(2620);
      this.islandNoise = new OctavePerlinNoise(this.random, IntStream.rangeClosed(-15, 0));
      if (noisesettings.hasAquifer()) {
         // A fresh random from the same seed, so building the aquifer noise never shifts the draws
         // taken by the noises above.
         WorldgenRandom worldgenrandom1 = new WorldgenRandom(seed);
         worldgenrandom1.skip(17292);
         this.aquifer = new SimplexNoise(worldgenrandom1);
      } else {
         this.aquifer = null;
      }

   }

    /**
     * Returns a signed weight, exp(-(r²+(y+0.5)²)/16) times -(y+0.5)/2 times an approximate
     * inverse square root of half the squared distance. At x=z=0, y=0 it is about -0.696, and at
     * y=-1 about +0.696. Blocks below a reference point therefore gain density and blocks above
     * lose it.
     */
    private static double gaussianWeight(int x, int y, int z) {
        int i = x * x + z * z;
        double d0 = (double)y + 0.5D;
        double d1 = d0 * d0;
        double d2 = Math.pow(2.718281828459045D, -(d1 / 16.0D + (double)i / 16.0D));
        double d3 = -d0 * MathHelper.fastInvSqrt(d1 / 2.0D + (double)i / 2.0D) / 2.0D;
        return d3 * d2;
    }

    @Override
   public ChunkGenerator withSeed(long seed) {
      // Both the biome source and the base biome source become the reseeded source, and settings
      // are shared unchanged.
      return new NoiseChunkGenerator(this.biomeSource.withSeed(seed), seed, this.settingsSupplier);
   }

    @Override
   public List<MobSpawnSettings.SpawnEntry> getMobsAt(Biome biome, StructureLookup structures, MobCategory category, BlockPos pos) {
      if (structures.findStart(pos, true, StructureFeature.SWAMP_HUT).isValid()) {
         if (category == MobCategory.MONSTER) {
                return StructureFeature.SWAMP_HUT.getMonsterSpawns();
         }

         if (category == MobCategory.CREATURE) {
                return StructureFeature.SWAMP_HUT.getCreatureSpawns();
         }
      }

      if (category == MobCategory.MONSTER) {
         if (structures.findStart(pos, false, StructureFeature.PILLAGER_OUTPOST).isValid()) {
                return StructureFeature.PILLAGER_OUTPOST.getMonsterSpawns();
         }

         if (structures.findStart(pos, false, StructureFeature.OCEAN_MONUMENT).isValid()) {
                return StructureFeature.OCEAN_MONUMENT.getMonsterSpawns();
         }

         if (structures.findStart(pos, true, StructureFeature.NETHER_BRIDGE).isValid()) {
                return StructureFeature.NETHER_BRIDGE.getMonsterSpawns();
         }
      }

      return super.getMobsAt(biome, structures, category, pos);
   }

    public boolean matchesSeedAndSettings(long seed, ResourceKey<NoiseGeneratorSettings> settingsKey) {
      // True only if both the raw seed and the settings key match.
      return this.seed == seed && this.settingsSupplier.get().isKey(settingsKey);
   }

   @Override
   public int getSeaLevel() {
      return this.settingsSupplier.get().getSeaLevel();
   }

   private double[] computeColumn(int x, int z) {
      // A column needs one value more than the cell count, because each cell interpolates between
      // its bottom and top corners.
      double[] column = new double[this.cellCountY + 1];
      this.fillNoiseColumn(column, x, z);
      return column;
   }

   @Override
   public void buildSurface(GenerationRegion region, ChunkAccess chunk) {
      ChunkPos cp = chunk.getChunkPos();
      int chunkX = cp.chunkX;
      int chunkZ = cp.chunkZ;
      // A single random seeded from the chunk coordinates is used for every surface call and then
      // for bedrock. The bedrock pattern therefore depends on how many values the biome surface
      // builders drew.
      WorldgenRandom sharedseedrandom = new WorldgenRandom();
      sharedseedrandom.setBaseChunkSeed(chunkX, chunkZ);
      ChunkPos chunkpos = chunk.getChunkPos();
      int i = chunkpos.getMinX();
      int j = chunkpos.getMinZ();
      double d0 = 0.0625D;
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

      for(int k = 0; k < 16; ++k) {
         for(int l = 0; l < 16; ++l) {
            int i1 = i + k;
            int j1 = j + l;
            // Surface painting starts one block above the highest non-air block from the worldgen
            // surface heightmap.
            int k1 = chunk.getHeightmapY(Heightmap.Types.WORLD_SURFACE_WG, k, l) + 1;
            double d1 = this.surfaceNoise.apply((double)i1 * 0.0625D, (double)j1 * 0.0625D, 0.0625D, (double)k * 0.0625D) * 15.0D;
            region.getBiome(mutablePos.set(i + k, k1, j + l)).apply(sharedseedrandom, chunk, i1, j1, k1, d1, this.defaultBlock, this.defaultFluid, this.getSeaLevel(), region.getGameTime());
         }
      }

      // Runs after the biome surfaces, so bedrock replaces whatever they placed at those heights.
      this.placeBedrockLayers(chunk, sharedseedrandom);
   }

   @Override
   public int getGenDepth() {
      return this.height;
   }

    private double islandFactor(int x, int z) {
        // The noise result is mapped piecewise. Negative values are damped by 0.3, then shifted
        // and scaled into a small offset that is capped above. For example, d0=0.1 gives d2≈0.458
        // and ≈0.00304, while d0=-0.1 gives d2≈-1.263 and ≈-0.01198.
        double d0 = this.islandNoise.sample((double)(x * 200), 10.0D, (double)(z * 200), 1.0D, 0.0D, true);
        double d1;
        if (d0 < 0.0D) {
            d1 = -d0 * 0.3D;
        } else {
            d1 = d0;
        }

        double d2 = d1 * 24.575625D - 2.0D;
        return d2 < 0.0D ? d2 * 0.009486607142857142D : Math.min(d2, 1.0D) * 0.006640625D;
    }

   @Override
   protected Codec<? extends ChunkGenerator> codec() {
      return CODEC;
   }

   @Override
   public BlockCollisionView getBaseColumn(int x, int z) {
      // Sized to the full generated height. A null predicate makes scanColumn fill every entry
      // without stopping early.
      BlockStateImpl[] states = new BlockStateImpl[this.cellCountY * this.cellHeight];
      this.scanColumn(x, z, states, (Predicate<BlockStateImpl>)null);
      return new ArrayBlockReader(states);
   }

   @Override
   public int getBaseHeight(int x, int z, Heightmap.Types types) {
      // Returns one above the highest y whose block passes the heightmap predicate, or 0 if none
      // does.
      return this.scanColumn(x, z, (BlockStateImpl[])null, types.getPredicate());
   }

    private static double densityContribution(int x, int y, int z) {
        // Offsets are shifted into 0..23. Anything farther than 12 blocks in any axis (for example
        // y=-13 gives Y=-1) contributes nothing.
        int X = x + 12;
        int Y = y + 12;
        int Z = z + 12;
        if (X >= 0 && X < 24) {
            if (Y >= 0 && Y < 24) {
                return Z >= 0 && Z < 24 ? NoiseChunkGenerator.biomeKernel3d[Z * 24 * 24 + X * 24 + Y] : 0.0D;
            } else {
                return 0.0D;
            }
        } else {
            return 0.0D;
        }
    }

   /**
    * Density must be strictly positive to give the default block, so zero density counts as empty.
    * At sea level 63, y=62 gets fluid and y=63 gets air. Callers compare against airState by
    * identity, which works because this returns that exact field.
    */
   protected BlockStateImpl selectBlock(double density, int y) {
       if (density > 0.0D) {
           return this.defaultBlock;
       } else if (y < this.getSeaLevel()) {
           return this.defaultFluid;
       } else {
           return airState;
       }
   }

    private double calculateBaseDensity(int x, int y, int z, double xzScale, double yScale, double xzMainScale, double yMainScale) {
        // d0 and d1 sum the min and max limit noises, and d2 sums the main noise. Each octave step
        // halves the frequency scale d3 and divides the sample by it, so octave l has frequency
        // 2^-l and weight 2^l. Octaves that the samplers return as null are skipped.
        double d0 = 0.0D;
        double d1 = 0.0D;
        double d2 = 0.0D;
        int k = 1;
        double d3 = 1.0D;

        for(int l = 0; l < 16; ++l) {
            double d4 = OctavePerlinNoise.wrapCoord((double)x * xzScale * d3);
            double d5 = OctavePerlinNoise.wrapCoord((double)y * yScale * d3);
            double d6 = OctavePerlinNoise.wrapCoord((double)z * xzScale * d3);
            double d7 = yScale * d3;
            PerlinNoise p = this.minLimitNoise.getOctave(l);
            if (p != null) {
                d0 += p.noise(d4, d5, d6, d7, (double)y * d7) / d3;
            }

            p = this.maxLimitNoise.getOctave(l);
            if (p != null) {
                d1 += p.noise(d4, d5, d6, d7, (double)y * d7) / d3;
            }

            if (l < 8) {
                p = this.mainNoise.getOctave(l);
                if (p != null) {
                    d2 += p.noise(OctavePerlinNoise.wrapCoord((double)x * xzMainScale * d3), OctavePerlinNoise.wrapCoord((double)y * yMainScale * d3), OctavePerlinNoise.wrapCoord((double)z * xzMainScale * d3), yMainScale * d3, (double)y * yMainScale * d3) / d3;
                }
            }

            d3 /= 2.0D;
        }

        // The main noise selects between the two limits: (d2/10+1)/2 ≤ 0 yields the min limit, ≥ 1
        // the max, and d2=0 the midpoint. Both limits are first divided by 512.
        return MathHelper.clampedLerp(d0 / 512.0D, d1 / 512.0D, (d2 / 10.0D + 1.0D) / 2.0D);
    }

    @Override
   public void fillFromNoise(WorldView world, StructureLookup structures, ChunkAccess chunkAccess) {
      // Pieces that affect density in this chunk are collected first. Non-jigsaw pieces and rigid
      // jigsaw pieces go into pieces, and every jigsaw piece contributes its junctions.
      ObjectList<BuildingPiece> pieces = new ObjectArrayList<>(10);
      ObjectList<JigsawJunction> junctions = new ObjectArrayList<>(32);
      ChunkPos chunkpos = chunkAccess.getChunkPos();
      int i = chunkpos.chunkX;
      int j = chunkpos.chunkZ;
      int k = i << 4;
      int l = j << 4;

      for(StructureFeature<?> structure : StructureFeature.FEATURES) {
         structures.streamStarts(SectionPos.ofChunkAndY(chunkpos, 0), structure).forEach((start) -> {
            for(BuildingPiece structurepiece : start.getPieces()) {
               if (structurepiece.overlapsChunk(chunkpos, 12)) {
                  if (structurepiece instanceof JigsawPiece) {
                      JigsawPiece abstractvillagepiece = (JigsawPiece)structurepiece;
                     Sensor.Projection projection = abstractvillagepiece.getElement().getProjection();
                     if (projection == Sensor.Projection.RIGID) {
                        pieces.add(abstractvillagepiece);
                     }

                     for(JigsawJunction jigsawjunction : abstractvillagepiece.getJunctions()) {
                        int j1 = jigsawjunction.getSourceX();
                        int k1 = jigsawjunction.getSourceZ();
                        // Keeps junctions whose source lies within the 12-block kernel radius of
                        // the chunk. For a chunk at block x 0, the accepted source x runs from -11
                        // to 26.
                        if (j1 > k - 12 && k1 > l - 12 && j1 < k + 15 + 12 && k1 < l + 15 + 12) {
                           junctions.add(jigsawjunction);
                        }
                     }
                  } else {
                     pieces.add(structurepiece);
                  }
               }
            }

         });
      }

      // Two slabs along X, each holding cellsPerChunkZ+1 corner columns of cellCountY+1 values.
      // noise[0] is the cell's low-X side and noise[1] its high-X side.
      double[][][] noise = new double[2][this.cellsPerChunkZ + 1][this.cellCountY + 1];

      for(int j3 = 0; j3 < this.cellsPerChunkZ + 1; ++j3) {
         noise[0][j3] = new double[this.cellCountY + 1];
         // Fills the low-X slab for the chunk's first cell. Later iterations inherit it through
         // the swap at the end of each X step.
         this.fillNoiseColumn(noise[0][j3], i * this.cellsPerChunkX, j * this.cellsPerChunkZ + j3);
         noise[1][j3] = new double[this.cellCountY + 1];
      }

      LevelChunk chunk = (LevelChunk)chunkAccess;
      Heightmap heightmap = chunk.getHeightmap(Heightmap.Types.OCEAN_FLOOR_WG);
      Heightmap heightmap1 = chunk.getHeightmap(Heightmap.Types.WORLD_SURFACE_WG);
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      ObjectListIterator<BuildingPiece> pieceIterator = pieces.iterator();
      ObjectListIterator<JigsawJunction> junctionIterator = junctions.iterator();

      // Each X step computes only the high-X slab. With 4 cells per axis, the chunk evaluates
      // 5×5=25 columns.
      for(int k3 = 0; k3 < this.cellsPerChunkX; ++k3) {
         for(int l3 = 0; l3 < this.cellsPerChunkZ + 1; ++l3) {
            this.fillNoiseColumn(noise[1][l3], i * this.cellsPerChunkX + k3 + 1, j * this.cellsPerChunkZ + l3);
         }

         for(int l2 = 0; l2 < this.cellsPerChunkZ; ++l2) {
            // Section 15 is taken first. As y walks downward, whenever its section index (from
            // getYBase()>>4) differs, the current section is discarded and the needed one fetched
            // and compacted, so every fetched section is compacted before writes and discarded
            // when left.
            LevelChunkSection chunksection = chunk.getSection(15);
            chunksection.compact();

             for (int l4 = this.cellCountY - 1; l4 >= 0; --l4) {
                 // The eight cell corners: d0..d3 are the bottom values at (x,z), (x,z+1),
                 // (x+1,z), (x+1,z+1), and d4..d7 are the matching top values.
                 double d0 = noise[0][l2][l4];
                 double d1 = noise[0][l2 + 1][l4];
                 double d2 = noise[1][l2][l4];
                 double d3 = noise[1][l2 + 1][l4];
                 double d4 = noise[0][l2][l4 + 1];
                 double d5 = noise[0][l2 + 1][l4 + 1];
                 double d6 = noise[1][l2][l4 + 1];
                 double d7 = noise[1][l2 + 1][l4 + 1];

                 for (int l5 = this.cellHeight - 1; l5 >= 0; --l5) {
                     // i6 is the block y, j6 the y inside its section and k6 the section index.
                     // For example, with 8-block cells, l4=9 and l5=3 give i6=75, j6=11, k6=4.
                     int i6 = l4 * this.cellHeight + l5;
                     int j6 = i6 & 15;
                     int k6 = i6 >> 4;
                     if (chunksection.getYBase() >> 4 != k6) {
                         chunksection.discard();
                         chunksection = chunk.getSection(k6);
                         chunksection.compact();
                     }

                     double d8 = (double) l5 / (double) this.cellHeight;
                     // Trilinear interpolation, first along y to four vertical edges, then across
                     // x (d14, d15), then across z (d17).
                     double d9 = MathHelper.lerp(d8, d0, d4);
                     double d10 = MathHelper.lerp(d8, d2, d6);
                     double d11 = MathHelper.lerp(d8, d1, d5);
                     double d12 = MathHelper.lerp(d8, d3, d7);

                     for (int i7 = 0; i7 < this.cellWidth; ++i7) {
                         int j7 = k + k3 * this.cellWidth + i7;
                         int k7 = j7 & 15;
                         double d13 = (double) i7 / (double) this.cellWidth;
                         double d14 = MathHelper.lerp(d13, d9, d10);
                         double d15 = MathHelper.lerp(d13, d11, d12);

                         for (int l7 = 0; l7 < this.cellWidth; ++l7) {
                             int i8 = l + l2 * this.cellWidth + l7;
                             int j8 = i8 & 15;
                             double d16 = (double) l7 / (double) this.cellWidth;
                             double d17 = MathHelper.lerp(d16, d14, d15);

                             // Scales density by 1/200, clamps it to ±1 and applies d/2 - d³/24,
                             // which keeps the sign and bounds the result. For example, 400 maps
                             // to about 0.458 and -100 to about -0.245. The structure terms (at
                             // most about 0.56 and 0.28) can therefore flip blocks near pieces.
                             double d18 = MathHelper.clamp(d17 / 200.0D, -1.0D, 1.0D);
                             d18 = d18 / 2.0D - d18 * d18 * d18 / 24.0D;

                             while (pieceIterator.hasNext()) {
                                 BuildingPiece structurepiece = pieceIterator.next();
                                 MutableBoundingBox mutableboundingbox = structurepiece.getBoundingBox();
                                 // k8 and i9 are the horizontal distances outside the piece's box,
                                 // 0 inside. For example, with minX 10 and maxX 20, x=7 gives 3
                                 // and x=15 gives 0. l8 is the height above the box base, raised
                                 // for jigsaw pieces by their ground level delta.
                                 int k8 = Math.max(0, Math.max(mutableboundingbox.minX - j7, j7 - mutableboundingbox.maxX));
                                 int l8 = i6 - (mutableboundingbox.minY + (structurepiece instanceof JigsawPiece ? ((JigsawPiece) structurepiece).getGroundLevelDelta() : 0));
                                 int i9 = Math.max(0, Math.max(mutableboundingbox.minZ - i8, i8 - mutableboundingbox.maxZ));
                                 d18 += densityContribution(k8, l8, i9) * 0.8D;
                             }

                             // Rewinds the shared iterator to the start so the next block sees
                             // every piece again without allocating a new iterator.
                             pieceIterator.back(pieces.size());

                             while (junctionIterator.hasNext()) {
                                 JigsawJunction jigsawjunction1 = junctionIterator.next();
                                 int j9 = j7 - jigsawjunction1.getSourceX();
                                 int k9 = i6 - jigsawjunction1.getDeltaY();
                                 int l9 = i8 - jigsawjunction1.getSourceZ();
                                 d18 += densityContribution(j9, k9, l9) * 0.4D;
                             }

                             // The same rewind for junctions, without which only the first block
                             // would receive junction terms.
                             junctionIterator.back(junctions.size());


                             BlockStateImpl blockstate = this.selectBlock(d18, i6);

                             // Air is never written and does not touch the heightmaps.
                             if (blockstate != airState) {
                                 // Positions of blocks with non-zero light emission are handed to
                                 // the chunk as pending positions.
                                 if (blockstate.getLightEmission() != 0) {
                                     mutablePos.set(j7, i6, i8);
                                     chunk.addPendingPosition(mutablePos);
                                 }

                                 chunksection.setBlockStateAndCount(k7, j6, j8, blockstate, false);
                                 heightmap.update(k7, i6, j8, blockstate);
                                 heightmap1.update(k7, i6, j8, blockstate);
                             }

                         }
                     }
                 }
             }

            // Releases the last section used for this Z cell, since the next Z cell starts again
            // from section 15.
            chunksection.discard();
         }

         // The high-X slab becomes the next cell's low-X slab, and the old array is reused for the
         // next fill.
         double[][] swap = noise[0];
         noise[0] = noise[1];
         noise[1] = swap;
      }

   }

    private void fillNoiseColumn(double[] column, int x, int z) {
        NoiseSettings noisesettings = this.settingsSupplier.get().getNoiseSettings();
        double d0;
        double d4;
        if (this.aquifer != null) {
            // In aquifer mode, depth is the erosion sample minus 8, and positive depth uses a
            // quarter scale.
            d0 = SeedBiomeSource.sampleErosion(this.aquifer, x, z) - 8.0F;
            if (d0 > 0.0D) {
                d4 = 0.25D;
            } else {
                d4 = 1.0D;
            }

        } else {
            float f = 0.0F;
            float f1 = 0.0F;
            float f2 = 0.0F;
            int k = 2;
            int j = this.getSeaLevel();
            // The centre biome's temperature value is the reference for halving the weight of
            // warmer neighbours below.
            float f3 = this.biomeSource.getNoiseBiome(x, j, z).getTemperature();

            for(int l = -2; l <= 2; ++l) {
                for(int i1 = -2; i1 <= 2; ++i1) {
                    Biome biome = this.biomeSource.getNoiseBiome(x + l, j, z + i1);
                    float f6 = biome.getTemperature();
                    float f7 = biome.getDownfall();

                    float f5;
                    float f4;
                    // With large biomes, positive temperature and downfall values are stretched:
                    // 0.5 becomes depth 2.0, and downfall 0.5 becomes scale 3.0.
                    if (noisesettings.hasLargeBiomes() && f6 > 0.0F) {
                        f5 = 1.0F + f6 * 2.0F;
                        f4 = 1.0F + f7 * 4.0F;
                    } else {
                        f5 = f6;
                        f4 = f7;
                    }

                    float f9 = f6 > f3 ? 0.5F : 1.0F;
                    // Weight is the blend kernel divided by (depth+2), halved when the neighbour's
                    // temperature value exceeds the centre's.
                    float f8 = f9 * blendKernel[l + 2 + (i1 + 2) * 5] / (f5 + 2.0F);
                    f += f4 * f8;
                    f1 += f5 * f8;
                    f2 += f8;
                }
            }

            // Example with uniform neighbours of temperature 0.1 and downfall 0.2: d1=-0.075,
            // d2=0.28, depth d0≈-0.0199 and scale d4≈342.9.
            float f10 = f1 / f2;
            float f11 = f / f2;
            double d1 = (double)(f10 * 0.5F - 0.125F);
            double d2 = (double)(f11 * 0.9F + 0.1F);
            d0 = d1 * 0.265625D;
            d4 = 96.0D / d2;
        }

        NoiseSamplingSettings noisesamplingsettings = noisesettings.getNoiseSamplingSettings();
        // Horizontal and vertical sample scales come from the settings. The main noise uses them
        // divided by their factors, giving lower frequencies when a factor exceeds 1.
        double d5 = 684.412D * noisesamplingsettings.getXzScale();
        double d6 = 684.412D * noisesamplingsettings.getYScale();
        double d7 = d5 / noisesamplingsettings.getXzFactor();
        double d8 = d6 / noisesamplingsettings.getYFactor();
        SlideSettings slidesettings = noisesettings.getTopSlide();
        double d9 = slidesettings.getTarget();
        double d10 = slidesettings.getSize();
        double d11 = slidesettings.getOffset();
        SlideSettings slidesettings1 = noisesettings.getBottomSlide();
        double d12 = slidesettings1.getTarget();
        double d3 = slidesettings1.getSize();
        double d13 = slidesettings1.getOffset();
        double d14 = noisesettings.hasIslands() ? this.islandFactor(x, z) : 0.0D;
        double d15 = noisesettings.getDensityFactor();
        double d16 = noisesettings.getDensityOffset();

        for (int i2 = 0; i2 <= this.cellCountY; ++i2) {
            double d17 = this.calculateBaseDensity(x, i2, z, d5, d6, d7, d8);
            // The height term falls linearly from 1 at the bottom corner to -1 at the top, before
            // the island offset, density factor and offset are applied. With 32 cells, i2=8 gives
            // 0.5.
            double d18 = (1.0D - (double) i2 * 2.0D / (double) this.cellCountY + d14) * d15 + d16;
            double d2 = (d18 + d0) * d4;
            double d19;
            if (d2 > 0.0D) {
                // Positive terrain bias is amplified fourfold, while negative bias is added
                // unchanged.
                d19 = d17 + d2 * 4.0D;
            } else {
                d19 = d17 + d2;
            }

            if (d10 > 0.0D) {
                // Top slide: t=((cellCountY-i2)-offset)/size. t ≤ 0 gives the target and t ≥ 1
                // leaves the value unchanged. With size 3 and offset 0, the top corner equals the
                // target and three corners down is untouched.
                d19 = MathHelper.clampedLerp(d9, d19, ((double) (this.cellCountY - i2) - d11) / d10);
            }

            if (d3 > 0.0D) {
                // Bottom slide, applied after the top slide, so it wins where both ranges overlap.
                d19 = MathHelper.clampedLerp(d12, d19, ((double) i2 - d13) / d3);
            }

            column[i2] = d19;
        }
    }

   private int scanColumn(int x, int z, BlockStateImpl[] states, Predicate<BlockStateImpl> predicate) {
      // floorDiv and floorMod keep negative coordinates correct. With 4-block cells, x=-1 lies in
      // cell -1 at offset 3 (fraction 0.75).
      int i = Math.floorDiv(x, this.cellWidth);
      int j = Math.floorDiv(z, this.cellWidth);
      int k = Math.floorMod(x, this.cellWidth);
      int l = Math.floorMod(z, this.cellWidth);
      double d0 = (double)k / (double)this.cellWidth;
      double d1 = (double)l / (double)this.cellWidth;
      // Corner columns in the order (i,j), (i,j+1), (i+1,j), (i+1,j+1). lerp3 receives their
      // bottom and top values in pairs.
      double[][] columns = new double[][]{this.computeColumn(i, j), this.computeColumn(i, j + 1), this.computeColumn(i + 1, j), this.computeColumn(i + 1, j + 1)};

      for(int j1 = this.cellCountY - 1; j1 >= 0; --j1) {
         double d2 = columns[0][j1];
         double d3 = columns[1][j1];
         double d4 = columns[2][j1];
         double d5 = columns[3][j1];
         double d6 = columns[0][j1 + 1];
         double d7 = columns[1][j1 + 1];
         double d8 = columns[2][j1 + 1];
         double d9 = columns[3][j1 + 1];

         for(int k1 = this.cellHeight - 1; k1 >= 0; --k1) {
            double d10 = (double)k1 / (double)this.cellHeight;
            double d11 = MathHelper.lerp3(d10, d0, d1, d2, d6, d4, d8, d3, d7, d5, d9);
            int l1 = j1 * this.cellHeight + k1;
            // Raw density is passed without the squash or structure terms of fillFromNoise. The
            // squash keeps the sign, so results match terrain that lies away from structures.
            BlockStateImpl blockstate = this.selectBlock(d11,l1);
            if (states != null) {
               states[l1] = blockstate;
            }

            if (predicate != null && predicate.test(blockstate)) {
               // The scan runs top-down, so the first match is the highest one.
               return l1 + 1;
            }
         }
      }

      return 0;
   }

    private void placeBedrockLayers(ChunkAccess chunk, Random random) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int i = chunk.getChunkPos().getMinX();
        int j = chunk.getChunkPos().getMinZ();
        NoiseGeneratorSettings settings = this.settingsSupplier.get();
        int k = settings.getBedrockFloorPosition();
        // The roof row counts down from the top of the generated height. Each flag requires the
        // 5-block band to overlap 0..height.
        int l = this.height - 1 - settings.getBedrockRoofPosition();
        int i1 = 5;
        boolean flag = l + 4 >= 0 && l < this.height;
        boolean flag1 = k + 4 >= 0 && k < this.height;
        if (flag || flag1) {
            for (BlockPos blockpos : BlockPos.getAllInBoxMutable(i, 0, j, i + 15, 0, j + 15)) {
                if (flag) {
                    for (int j1 = 0; j1 < 5; ++j1) {
                        // nextInt(5) is never below 0, so layer 0 is always placed, and layer j1
                        // is placed with chance (5-j1)/5. The roof is solid at its top and thins
                        // downward.
                        if (j1 <= random.nextInt(5)) {
                            chunk.setBlockState(mutablePos.set(blockpos.getX(), l - j1, blockpos.getZ()), Blocks.BEDROCK.getDefaultState(), false);
                        }
                    }
                }

                if (flag1) {
                    // The floor mirrors the roof: solid at its floor position and thinning upward.
                    // Its draws follow the roof's in each column, so the draw order fixes both
                    // patterns.
                    for (int j1 = 4; j1 >= 0; --j1) {
                        if (j1 <= random.nextInt(5)) {
                            chunk.setBlockState(mutablePos.set(blockpos.getX(), k + j1, blockpos.getZ()), Blocks.BEDROCK.getDefaultState(), false);
                        }
                    }
                }
            }

        }
    }

    // static initialization block
    static {
       // Set after the kernel tables are built. It is the single instance that selectBlock returns
       // and fillFromNoise compares by identity.
       airState = Blocks.AIR.getDefaultState();
    }

    @Override
    public void createBiomeStructures(GenerationRegion chunkCache) {
        // Initial mob groups are spawned only when the settings allow mob generation. The random
        // is seeded from the game time and the region's minimum coordinates shifted by 4.
        if (!settingsSupplier.get().disablesMobGeneration()) {
            int i = chunkCache.getMinX();
            int j = chunkCache.getMinZ();
            Biome biome = chunkCache.getBiome(new ChunkPos(i, j).toBlockPos());
            WorldgenRandom worldgenrandom = new WorldgenRandom();
            worldgenrandom.setDecorationSeed(chunkCache.getGameTime(), i << 4, j << 4);
            NaturalSpawner.spawnGroupsInChunk(chunkCache, biome, i, j, worldgenrandom);
        }
    }
}

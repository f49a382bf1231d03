/*
 * Builds a banded surface column by column. Each buildSurface call walks one column down from the
 * given height and rewrites the top blocks that match the default block, using the biome's surface
 * blocks, a fixed filler, or a stripe from a 64-entry band table. setSeed must run before
 * buildSurface, because it builds that table and the band offset noise through initBands. getBand
 * reads both, shifting the stripe index by low-frequency noise so the stripes wobble across x and
 * z. The table is rebuilt only when the seed changes, so every column built under one seed shares
 * it.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Random;
import java.util.stream.IntStream;

public class BandedSurfaceBuilder extends SurfaceBuilder<SurfaceBuilderConfig>
{
  /**
   * Last seed applied. It starts at 0, so for seed 0 only the null checks in setSeed trigger the
   * first build.
   */
  protected long seed;
  /**
   * 64 stripe states indexed by y modulo 64, filled by initBands.
   */
  protected BlockStateImpl[] bands;
  protected OctaveNoiseSampler bandOffsetNoise;
  protected OctaveNoiseSampler terrainNoise;
  protected OctaveNoiseSampler secondaryNoise;
  private static final BlockStateImpl topMaterial;
  
  @Override
  public void setSeed(long seed)
  {
    if ((this.seed != seed) || (this.bands == null))
    {
      initBands(seed);
    }
    
    if ((this.seed != seed) || (this.terrainNoise == null) || (this.secondaryNoise == null))
    {
      WorldgenRandom chunkRandom = new WorldgenRandom(seed);
      // Both samplers draw from one random in this order, so swapping these lines changes both
      // samplers for a given seed.
      this.terrainNoise = new OctaveNoiseSampler(chunkRandom, IntStream.rangeClosed(-3, 0));
      this.secondaryNoise = new OctaveNoiseSampler(chunkRandom, ImmutableList.of(Integer.valueOf(0)));
    }
    
    // Stored last because both checks above compare against the previous seed; moving this up
    // would make them skip the rebuild.
    this.seed = seed;
  }
  
  protected BlockStateImpl getBand(int x, int y, int z)
  {
    // Noise sampled at 1/512 scale, doubled and rounded, gives a small vertical shift. Adding 64
    // before the modulo keeps the index non-negative: y=3, i=-2 gives (3-2+64)%64=1, and y=70,
    // i=-2 gives 132%64=4.
    int i = (int) Math.round(this.bandOffsetNoise.sampleOctaves(x / 512.0D, z / 512.0D, false) * 2.0D);
    return this.bands[((y + i + 64) % 64)];
  }
  


  public BandedSurfaceBuilder(Codec<SurfaceBuilderConfig> codec)
  {
    super(codec);
  }
  




  @Override
  public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int height, double noise, BlockStateImpl defaultBlock, BlockStateImpl fluid, int seaLevel, long seed, SurfaceBuilderConfig surfaceBuilderConfig)
  {
    // The low four bits give the column's position within the 16-wide chunk.
    int localX = x & 0xF;
    int localZ = z & 0xF;
    BlockStateImpl topState = topMaterial;
    SurfaceBlockSet ternarySurfaceConfig = biome.getGenerationSettings().getSurfaceConfig();
    BlockStateImpl surfaceTop = ternarySurfaceConfig.getTopMaterial();
    BlockStateImpl surfaceUnder = ternarySurfaceConfig.getUnderMaterial();
    BlockStateImpl fillState = surfaceUnder;
    // Surface depth comes from noise: noise=3 gives 1+3+[0,0.25), truncated to 4.
    int depth = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
    // Set to 1 when cos(noise*pi/3) is positive: noise=0 gives cos 0=1, so the plain base band is
    // used; noise=3 gives cos pi=-1, so the striped table is used.
    int useBaseBand = Math.cos(noise / 3.0D * 3.141592653589793D) > 0.0D ? 1 : 0;
    // -1 means the next matching block starts a new surface run; positive values count the blocks
    // still to paint below it.
    int remaining = -1;
    boolean underLayer = false;
    int solidCount = 0;
    BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
    
    for (int y = height; y >= 0; y--)
    {
      // only the first 15 matching blocks from the top of the column are processed
      if (solidCount < 15)
      {
        mutable.set(localX, y, localZ);
        BlockStateImpl currentState = chunk.getBlockState(mutable);
        
        if (currentState.isRandomlyTicking())
        {
          // A randomly ticking block ends the current run, so the next matching block below starts
          // fresh.
          remaining = -1;
        }
        else if (currentState.isSameBlock(defaultBlock.getBlock()))
        {
          if (remaining == -1)
          {
            underLayer = false;
            
            // Non-positive depth leaves air on top and uses the default block as fill. From 4
            // below to 1 above sea level, the white top material and the biome's under material
            // are used.
            if (depth <= 0)
            {
              topState = Blocks2.air.getDefaultState();
              fillState = defaultBlock;
            }
            else if ((y >= seaLevel - 4) && (y <= seaLevel + 1))
            {
              topState = topMaterial;
              fillState = surfaceUnder;
            }
            
            // Below sea level, an empty or randomly ticking top becomes the fluid.
            if ((y < seaLevel) && ((topState == null) || (topState.isRandomlyTicking())))
            {
              topState = fluid;
            }
            
            // Run length grows with height above sea level: depth 4, sea level 63 and y 80 give
            // 4+17=21 blocks.
            remaining = depth + Math.max(0, y - seaLevel);
            
            if (y >= seaLevel - 1)
            {
              // Only well above sea level (above 70 for sea level 63 and depth 4) does the top
              // become a stripe. At y 64..127 it uses the table or the base band, and at other
              // heights the filler.
              if (y > seaLevel + 3 + depth)
              {
                BlockStateImpl bandState;
                if ((y >= 64) && (y <= 127))
                {
                  if (useBaseBand != 0)
                  {
                    bandState = baseBand;
                  }
                  else
                  {
                    bandState = getBand(x, y, z);
                  }
                }
                else
                {
                  bandState = filler;
                }
                chunk.setBlockState(mutable, bandState, false);
              }
              else
              {
                // Lower tops get the biome top block, and underLayer makes the rest of this run
                // filler instead of stripes.
                chunk.setBlockState(mutable, surfaceTop, false);
                underLayer = true;
              }
            }
            else
            {
              chunk.setBlockState(mutable, fillState, false);
              Block block = fillState.getBlock();
              // If the fill was any dyed terracotta, the block written above is replaced by the
              // filler.
              if ((block == Blocks2.whiteTerracotta) || (block == Blocks2.orangeTerracotta) || (block == Blocks2.magentaTerracotta) || (block == Blocks2.lightBlueTerracotta) || (block == Blocks2.yellowTerracotta) || (block == Blocks2.limeTerracotta) || (block == Blocks2.pinkTerracotta) || (block == Blocks2.grayTerracotta) || (block == Blocks2.lightGrayTerracotta) || (block == Blocks2.cyanTerracotta) || (block == Blocks2.purpleTerracotta) || (block == Blocks2.blueTerracotta) || (block == Blocks2.brownTerracotta) || (block == Blocks2.greenTerracotta) || (block == Blocks2.redTerracotta) || (block == Blocks2.blackTerracotta))
              {
                chunk.setBlockState(mutable, filler, false);
              }
            }
          }
          else if (remaining > 0)
          {
            remaining--;
            if (underLayer)
            {
              chunk.setBlockState(mutable, filler, false);
            }
            else
            {
              chunk.setBlockState(mutable, getBand(x, y, z), false);
            }
          }
          
          // Every matching block, painted or not, counts toward the 15-block limit.
          solidCount++;
        }
      }
    }
  }
  
  private static final BlockStateImpl orangeBand = Blocks2.brownTerracotta.getDefaultState();
  private static final BlockStateImpl yellowBand = Blocks2.redTerracotta.getDefaultState();
  private static final BlockStateImpl whiteBand = Blocks2.lightGrayTerracotta.getDefaultState();
  private static final BlockStateImpl filler = Blocks2.orangeTerracotta.getDefaultState();
  private static final BlockStateImpl baseBand = Blocks2.terracotta.getDefaultState();
  private static final BlockStateImpl redBand = Blocks2.yellowTerracotta.getDefaultState();
  

  protected void initBands(long seed)
  {
    // All 64 entries start as base band, and the later passes overwrite earlier ones where they
    // overlap.
    this.bands = new BlockStateImpl[64];
    Arrays.fill(this.bands, baseBand);
    WorldgenRandom chunkRandom = new WorldgenRandom(seed);
    // The noise is created before any band draws, so it consumes the random first. Every draw
    // below comes in a fixed order, so one seed always yields the same table.
    this.bandOffsetNoise = new OctaveNoiseSampler(chunkRandom, ImmutableList.of(Integer.valueOf(0)));
    
    for (int i = 0; i < 64; i++)
    {
      // Adds 1 to 5 on top of the loop's own step, so filler stripes sit 2 to 6 apart, with the
      // first at index 1 to 5.
      i += chunkRandom.nextInt(5) + 1;
      
      if (i < 64)
      {
        this.bands[i] = filler;
      }
    }
    

    // Places 2 to 5 stripes of width 1 to 3 at random starts, clipped at the end of the table.
    int count = chunkRandom.nextInt(4) + 2;
    
    for (int k = 0; k < count; k++)
    {
      int width = chunkRandom.nextInt(3) + 1;
      int start = chunkRandom.nextInt(64);
      
      for (int l = 0; (start + l < 64) && (l < width); l++)
      {
        this.bands[(start + l)] = redBand;
      }
    }
    

    count = chunkRandom.nextInt(4) + 2;
    int length;
    for (int k = 0; k < count; k++)
    {
      // This pass uses widths 2 to 4.
      length = chunkRandom.nextInt(3) + 2;
      int start = chunkRandom.nextInt(64);
      
      for (int l = 0; (start + l < 64) && (l < length); l++)
      {
        this.bands[(start + l)] = orangeBand;
      }
    }
    

    count = chunkRandom.nextInt(4) + 2;
    
    for (int k = 0; k < count; k++)
    {
      length = chunkRandom.nextInt(3) + 1;
      int start = chunkRandom.nextInt(64);
      
      for (int l = 0; (start + l < 64) && (l < length); l++)
      {
        this.bands[(start + l)] = yellowBand;
      }
    }
    

    // single-block stripes at increasing positions, optionally edged on either side
    count = chunkRandom.nextInt(3) + 3;
    length = 0;
    
    for (int k = 0; k < count; k++)
    {
      int width = 1;
      // Positions accumulate by 4 to 19, so the stripes move up the table and stop once past 63.
      length += chunkRandom.nextInt(16) + 4;
      
      for (int l = 0; (length + l < 64) && (l < 1); l++)
      {
        this.bands[(length + l)] = topMaterial;
        
        // Each neighbour is marked on a 50% draw, and the draw happens only when its bound holds,
        // so these bounds also shape the random sequence.
        if ((length + l > 1) && (chunkRandom.nextBoolean()))
        {
          this.bands[(length + l - 1)] = whiteBand;
        }
        
        if ((length + l < 63) && (chunkRandom.nextBoolean()))
        {
          this.bands[(length + l + 1)] = whiteBand;
        }
      }
    }
  }
  
  static
  {
    topMaterial = Blocks2.whiteTerracotta.getDefaultState();
  }
}

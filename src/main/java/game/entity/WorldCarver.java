/*
 * Base for carvers that hollow out ellipsoids in one chunk at a time. Class initialization
 * registers five carvers and builds the shared states. carveRegion checks whether an ellipsoid can
 * reach the chunk and clips it to a local box. If fluid is near, it aborts; otherwise it walks
 * each column inside the ellipse from top to bottom, asking the subclass shouldSkip and then
 * calling carveBlock. carveBlock marks each position in the caller's BitSet so that no position is
 * carved twice. It leaves lava below y 11 and cave air above, and turns the block under new air
 * into the biome's top material once a surface block has been cut.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

public abstract class WorldCarver<C extends ConstantsHolder> {
   protected static final FluidState lavaState;
   protected final int height;
   public static final WorldCarver<CarverConfig> NETHER_CAVE;
   private final Codec<ConfiguredCarver<C>> configCodec;
   protected static final BlockStateImpl carverAir;
   public static final WorldCarver<CarverConfig> UNDERWATER_CAVE;
   protected static final BlockStateImpl solidState;
   /**
    * The fluids that make hasFluidAround abort a region. It is protected and not final, so a
    * subclass can swap the set.
    */
   protected Set<Widget> liquidBlocks = ImmutableSet.of(Fluids.WATER);
   /**
    * Built with height 256. As a field initializer it runs before the static block, so CAVE is
    * registered first.
    */
   public static final WorldCarver<CarverConfig> CAVE = register("cave", new CaveCarver(CarverConfig.CODEC, 256));
   public static final WorldCarver<CarverConfig> CANYON;
   protected static final FluidState waterState;
   /**
    * The whitelist used by canReplace, and through it canCarve.
    */
   protected Set<Block> replaceableBlocks = ImmutableSet.of(Blocks2.stone, Blocks2.replaceable1, Blocks2.replaceable2, Blocks2.replaceable3, Blocks2.replaceable4, Blocks2.replaceable5, Blocks2.replaceable6, Blocks2.replaceable7, Blocks2.replaceable8, Blocks2.whiteTerracotta, Blocks2.orangeTerracotta, Blocks2.replaceable9, Blocks2.replaceable10, Blocks2.replaceable11, Blocks2.limeTerracotta, Blocks2.replaceable12, Blocks2.replaceable13, Blocks2.replaceable14, Blocks2.cyanTerracotta, Blocks2.replaceable15, Blocks2.replaceable16, Blocks2.brownTerracotta, Blocks2.replaceable17, Blocks2.redTerracotta, Blocks2.replaceable18, Blocks2.replaceable19, Blocks2.redSandstone, Blocks2.replaceable20, Blocks2.replaceable21, Blocks2.replaceable22);
   public static final WorldCarver<CarverConfig> UNDERWATER_CANYON;

   static {
      // These four are registered after CAVE, and the shared block and fluid states are set after
      // them.
      NETHER_CAVE = register("nether_cave", new SpikeCarver(CarverConfig.CODEC));
      CANYON = register("canyon", new RavineCarver(CarverConfig.CODEC));
      UNDERWATER_CANYON = register("underwater_canyon", new BasaltCarver(CarverConfig.CODEC));
      UNDERWATER_CAVE = register("underwater_cave", new NetherCarver(CarverConfig.CODEC));
      solidState = Blocks2.solidBlock.getDefaultState();
      carverAir = Blocks2.caveAir.getDefaultState();
      waterState = Fluids.WATER.getDefaultState();
      lavaState = Fluids.LAVA.getDefaultState();
   }

   protected boolean hasFluidAround(ChunkAccess chunk, int chunkX, int chunkZ, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

      // The box is exclusive at maxX and maxZ, while y also covers one layer below minY and one
      // above maxY.
      for(int x = minX; x < maxX; ++x) {
         for(int z = minZ; z < maxZ; ++z) {
            for(int y = minY - 1; y <= maxY + 1; ++y) {
               // Chunk-local x and z become world coordinates by adding chunk * 16.
               if (this.liquidBlocks.contains(chunk.getFluidState(pos.set(x + chunkX * 16, y, z + chunkZ * 16)).getBlock())) {
                  return true;
               }

               // Inside the box only the top and bottom layers are checked.
               if (y != maxY + 1 && !this.isEdge(minX, maxX, minZ, maxZ, x, z)) {
                  // Jumping to maxY makes ++y land on maxY + 1, so an inner column checks only
                  // minY - 1 and maxY + 1.
                  y = maxY;
               }
            }
         }
      }

      return false;
   }

   public WorldCarver(Codec<C> codec, int height) {
      this.height = height;
      // The config is nested under "config". Decoding wraps it through configure, and encoding
      // unwraps it with getConfig.
      this.configCodec = codec.fieldOf("config").xmap(this::configure, ConfiguredCarver::getConfig).codec();
   }

   protected boolean carveBlock(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, BitSet carvingMask, Random random, BlockPos.MutableBlockPos pos, BlockPos.MutableBlockPos abovePos, BlockPos.MutableBlockPos belowPos, int baseLevel, int chunkX, int chunkZ, int x, int z, int localX, int y, int localZ, MutableBoolean foundSurface) {
      // Mask index packs local x, local z and y.
      int maskIndex = localX | localZ << 4 | y << 8;
      // localX and localZ take 4 bits each and y starts at bit 8: localX 3, localZ 5, y 40 gives 3
      // + 80 + 10240 = 10323. A set bit means this position was already handled, so the call
      // returns false.
      if (carvingMask.get(maskIndex)) {
         return false;
      } else {
         carvingMask.set(maskIndex);
         pos.set(x, y, z);
         BlockStateImpl state = chunk.getBlockState(pos);
         BlockStateImpl aboveState = chunk.getBlockState(abovePos.setWithOffset(pos, Direction2.UP));
         // These two blocks take the else branch, which sets foundSurface before carving, so the
         // block below can be changed within this same call.
         if (!state.isSameBlock(Blocks2.replaceable7) && !state.isSameBlock(Blocks2.replaceable20)) {
            if (!this.canCarve(state, aboveState)) {
               return false;
            } else {
               // Positions below y 11 become lava instead of air.
               if (y < 11) {
                  chunk.setBlockState(pos, lavaState.getFluidStateOf(), false);
               } else {
                  chunk.setBlockState(pos, carverAir, false);
                  // foundSurface belongs to one column and carries over from higher blocks that
                  // were already cut. A replaceable4 block under the new air is then given the
                  // biome's top material.
                  if (foundSurface.isTrue()) {
                     belowPos.setWithOffset(pos, Direction2.DOWN);
                     if (chunk.getBlockState(belowPos).isSameBlock(Blocks2.replaceable4)) {
                        chunk.setBlockState(belowPos, biomeGetter.apply(pos).getGenerationSettings().getSurfaceBuilder().getTopMaterial(), false);
                     }
                  }
               }

               return true;
            }
         } else {
            foundSurface.setTrue();
            if (!this.canCarve(state, aboveState)) {
               return false;
            } else if (y < 11) {
               chunk.setBlockState(pos, lavaState.getFluidStateOf(), false);
               return true;
            } else {
               chunk.setBlockState(pos, carverAir, false);
               if (foundSurface.isTrue()) {
                  belowPos.setWithOffset(pos, Direction2.DOWN);
                  if (chunk.getBlockState(belowPos).isSameBlock(Blocks2.replaceable4)) {
                     chunk.setBlockState(belowPos, biomeGetter.apply(pos).getGenerationSettings().getSurfaceBuilder().getTopMaterial(), false);
                  }
               }

               return true;
            }
         }
      }
   }

   protected abstract boolean shouldSkip(double dx, double dy, double dz, int y);

   public abstract boolean carve(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, Random random, int baseLevel, int chunkX, int chunkZ, int originChunkX, int originChunkZ, BitSet carvingMask, C config);

   public Codec<ConfiguredCarver<C>> getConfigCodec() {
      return this.configCodec;
   }

   public abstract boolean isStartChunk(Random random, int chunkX, int chunkZ, C config);

   protected boolean canReplace(BlockStateImpl state) {
      return this.replaceableBlocks.contains(state.getBlock());
   }

   private static <C extends ConstantsHolder, F extends WorldCarver<C>> F register(String name, F carver) {
      return Registry3.register(Registry3.CARVER, name, carver);
   }

   public int getRange() {
      return 4;
   }

   protected boolean carveRegion(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, long seed, int baseLevel, int chunkX, int chunkZ, double centerX, double centerY, double centerZ, double horizontalRadius, double verticalRadius, BitSet carvingMask) {
      // The generator is seeded from the seed plus both chunk coordinates, so the same inputs
      // repeat the same values.
      Random random = new Random(seed + (long)chunkX + (long)chunkZ);
      double chunkCenterX = (double)(chunkX * 16 + 8);
      double chunkCenterZ = (double)(chunkZ * 16 + 8);
      // Rejects an ellipsoid whose centre lies beyond 16 + 2 * horizontalRadius from the chunk
      // centre on x or z. For chunk 0 with radius 3, that means a centre x below -14 or above 30.
      if (!(centerX < chunkCenterX - 16.0 - horizontalRadius * 2.0) && !(centerZ < chunkCenterZ - 16.0 - horizontalRadius * 2.0)) {
         if (!(centerX > chunkCenterX + 16.0 + horizontalRadius * 2.0) && !(centerZ > chunkCenterZ + 16.0 + horizontalRadius * 2.0)) {
            // Local bounds are widened by 1 and clipped to 0..16. For centerX 10.5, radius 3 and
            // chunkX 0, this gives minX = max(7 - 1, 0) = 6 and maxX = min(13 + 1, 16) = 14.
            int minX = Math.max(MathHelper.floor(centerX - horizontalRadius) - chunkX * 16 - 1, 0);
            int maxX = Math.min(MathHelper.floor(centerX + horizontalRadius) - chunkX * 16 + 1, 16);
            // y is kept from 1 up to height - 8.
            int minY = Math.max(MathHelper.floor(centerY - verticalRadius) - 1, 1);
            int maxY = Math.min(MathHelper.floor(centerY + verticalRadius) + 1, this.height - 8);
            int minZ = Math.max(MathHelper.floor(centerZ - horizontalRadius) - chunkZ * 16 - 1, 0);
            int maxZ = Math.min(MathHelper.floor(centerZ + horizontalRadius) - chunkZ * 16 + 1, 16);
            // Checked before any block changes, so a region near fluid is left whole.
            if (this.hasFluidAround(chunk, chunkX, chunkZ, minX, maxX, minY, maxY, minZ, maxZ)) {
               return false;
            } else {
               boolean carved = false;
               BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
               BlockPos.MutableBlockPos abovePos = new BlockPos.MutableBlockPos();
               BlockPos.MutableBlockPos belowPos = new BlockPos.MutableBlockPos();

               for(int localX = minX; localX < maxX; ++localX) {
                  int x = localX + chunkX * 16;
                  // Measured from the block centre and divided by the radius, so the ellipse
                  // boundary sits at 1.0.
                  double dx = ((double)x + 0.5 - centerX) / horizontalRadius;

                  for(int localZ = minZ; localZ < maxZ; ++localZ) {
                     int z = localZ + chunkZ * 16;
                     double dz = ((double)z + 0.5 - centerZ) / horizontalRadius;
                     if (!(dx * dx + dz * dz >= 1.0)) {
                        // A fresh flag for each column, shared by every y step of that column.
                        MutableBoolean foundSurface = new MutableBoolean(false);

                        // Runs top down from maxY to minY + 1, so a surface block cut higher up
                        // affects blocks carved lower in the same column. dy is measured at y -
                        // 0.5.
                        for(int y = maxY; y > minY; --y) {
                           double dy = ((double)y - 0.5 - centerY) / verticalRadius;
                           if (!this.shouldSkip(dx, dy, dz, y)) {
                              carved |= this.carveBlock(chunk, biomeGetter, carvingMask, random, pos, abovePos, belowPos, baseLevel, chunkX, chunkZ, x, z, localX, y, localZ, foundSurface);
                           }
                        }
                     }
                  }
               }

               return carved;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private boolean isEdge(int minX, int maxX, int minZ, int maxZ, int x, int z) {
      // maxX and maxZ are exclusive bounds, so the last column is maxX - 1.
      return x == minX || x == maxX - 1 || z == minZ || z == maxZ - 1;
   }

   protected boolean canCarve(BlockStateImpl state, BlockStateImpl aboveState) {
      // Accepts any whitelisted block. Sand or gravel qualifies only when the state above fails
      // the water-tag check.
      return this.canReplace(state) || (state.isSameBlock(Blocks2.sand) || state.isSameBlock(Blocks2.gravel)) && !aboveState.getOcclusionShape().isIn(FluidTags.WATER);
   }

   public ConfiguredCarver<C> configure(C config) {
      return new ConfiguredCarver<>(this, config);
   }

   protected boolean isSphereInRange(int chunkX, int chunkZ, double x, double z, int branch, int branchCount, float width) {
      double centerX = (double)(chunkX * 16 + 8);
      double centerZ = (double)(chunkZ * 16 + 8);
      double dx = x - centerX;
      double dz = z - centerZ;
      // The branches left reduce the squared horizontal distance before the comparison.
      double remaining = (double)(branchCount - branch);
      double maxDistance = width + 2.0F + 16.0F;
      // The check passes when dx² + dz² - remaining² ≤ (width + 18)². For dx = 32, dz = 0 and
      // width 2, 10 branches left gives 1024 - 100 = 924, which is over 400 and fails. 30 left
      // gives 124, which passes.
      return dx * dx + dz * dz - remaining * remaining <= maxDistance * maxDistance;
   }
}

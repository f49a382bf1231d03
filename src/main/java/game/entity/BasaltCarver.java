/*
 * Configures a ravine-shaped carver that hands every per-block decision to NetherCarver's static
 * column routine, so it fills blocks by height exactly as that carver does: lava below y 10, magma
 * or obsidian at y 10, and the waterState fluid above. It reports no fluid around any region. The
 * constructor fixes which existing blocks may be overwritten.
 */
package game.entity;

import game.entity.BlockPos.MutableBlockPos;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import game.entity.BlockPos.MutableBlockPos;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

public class BasaltCarver extends RavineCarver {
    public BasaltCarver(Codec<CarverConfig> codec) {
        super(codec);
        // Same replaceable set as NetherCarver's constructor except that packed ice is absent, so
        // packed ice stays untouched by this carver.
        this.replaceableBlocks = ImmutableSet.of(Blocks2.stone, Blocks2.granite, Blocks2.diorite, Blocks2.andesite, Blocks2.dirt, Blocks2.coarseDirt, Blocks2.podzol, Blocks2.grassBlock, Blocks2.terracotta, Blocks2.whiteTerracotta, Blocks2.orangeTerracotta, Blocks2.magentaTerracotta, Blocks2.lightBlueTerracotta, Blocks2.yellowTerracotta, Blocks2.limeTerracotta, Blocks2.pinkTerracotta, Blocks2.grayTerracotta, Blocks2.lightGrayTerracotta, Blocks2.cyanTerracotta, Blocks2.purpleTerracotta, Blocks2.blueTerracotta, Blocks2.brownTerracotta, Blocks2.greenTerracotta, Blocks2.redTerracotta, Blocks2.blackTerracotta, Blocks2.sandstone, Blocks2.redSandstone, Blocks2.mycelium, Blocks2.snow, Blocks2.sand, Blocks2.gravel, Blocks2.water, Blocks2.lava, Blocks2.obsidian, Blocks2.air, Blocks2.caveAir);
    }

    /**
     * The biome lookup, the above and below positions and the returned flag are ignored; only the
     * target position, mask and coordinates reach carveColumn, whose result is passed back
     * unchanged.
     */
    @Override
    protected boolean carveBlock(ChunkAccess chunkIn, Function<BlockPos, Biome> biomePosIn, BitSet carvingMaskIn, Random rand, MutableBlockPos targetPos, MutableBlockPos posAbove, MutableBlockPos posBelow, int maxY, int chunkX, int chunkZ, int x, int z, int localX, int y, int localZ, MutableBoolean returnedBoolean) {
        return NetherCarver.carveColumn(this, chunkIn, carvingMaskIn, rand, targetPos, maxY, chunkX, chunkZ, x, z, localX, y, localZ);
    }

    /**
     * Returns false for every region, so nearby water or lava is never reported to the caller.
     */
    @Override
    protected boolean hasFluidAround(ChunkAccess chunkIn, int chunkX, int chunkZ, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        return false;
    }
}

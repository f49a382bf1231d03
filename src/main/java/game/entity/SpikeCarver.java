/*
 * Carves steep tunnels through the overworld and nether blocks listed in the constructor. It
 * overrides CaveCarver's tunnel length, radius, vertical scale and tunnel count with its own
 * values. carveBlock fills each newly masked, replaceable block with lava's fluid state at y 31 or
 * below and with carverAir above.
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

public class SpikeCarver extends CaveCarver {
    @Override
    protected int getLength(Random rand) {
        // The length is uniform from 0 to height minus 1. If height were 0, nextInt would throw
        // IllegalArgumentException.
        return rand.nextInt(this.height);
    }

    @Override
    protected float getRadius(Random rand) {
        // The first draw counts double, giving a range from 0 up to but not including 6. Draws of
        // 0.5 and 0.25 give (1.0 + 0.25) * 2 = 2.5.
        return (rand.nextFloat() * 2.0F + rand.nextFloat()) * 2.0F;
    }

    @Override
    protected boolean carveBlock(ChunkAccess chunkIn, Function<BlockPos, Biome> biomePosIn, BitSet carvingMaskIn, Random rand, MutableBlockPos targetPos, MutableBlockPos posAbove, MutableBlockPos posBelow, int maxY, int chunkX, int chunkZ, int x, int z, int localX, int y, int localZ, MutableBoolean returnedBoolean) {
        // index of this block in the chunk's carving mask
        int i = localX | localZ << 4 | y << 8;
        if (carvingMaskIn.get(i)) {
            return false;
        } else {
            // Marking happens before the replaceability test, so rejected blocks are skipped on
            // later calls too.
            carvingMaskIn.set(i);
            targetPos.setPos(x, y, z);
            if (this.canReplace(chunkIn.getBlockState(targetPos))) {
                // The threshold is inclusive: y 31 becomes lava and y 32 becomes carverAir.
                BlockStateImpl blockstate = y <= 31 ? this.lavaState.getFluidStateOf() : this.carverAir;
                chunkIn.setBlockState(targetPos, blockstate, false);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected double getVerticalScale() {
        // Returns the fixed value 5.0 in place of CaveCarver's vertical scale.
        return 5.0D;
    }

    @Override
    protected int getMaxTunnels() {
        return 10;
    }

    public SpikeCarver(Codec<CarverConfig> codec) {
        super(codec, 128);
        this.replaceableBlocks = ImmutableSet.of(Blocks2.stone, Blocks2.granite, Blocks2.diorite, Blocks2.andesite, Blocks2.dirt, Blocks2.coarseDirt, Blocks2.podzol, Blocks2.grassBlock, Blocks2.netherrack, Blocks2.soulSand, Blocks2.soulSoil, Blocks2.crimsonNylium, Blocks2.warpedNylium, Blocks2.netherWartBlock, Blocks2.warpedWartBlock, Blocks2.basalt, Blocks2.blackstone);
        // Lava and water are the fluids this carver registers as liquid blocks.
        this.liquidBlocks = ImmutableSet.of(Fluids.lava, Fluids.water);
    }
}

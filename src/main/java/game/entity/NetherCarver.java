/*
 * Carves cave tunnels whose blocks are filled by a static column routine that BasaltCarver also
 * reuses. For each candidate block, carveColumn marks it in the carving mask so it is handled only
 * once, checks it against the replaceable set, and then chooses the fill by height: lava below y
 * 10, magma or obsidian at y 10, and the waterState fluid above. hasFluidAround always returns
 * false. The constructor passes 256 to CaveCarver and uses a replaceable set that includes packed
 * ice.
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

public class NetherCarver extends CaveCarver {
    @Override
    protected boolean carveBlock(ChunkAccess chunkIn, Function<BlockPos, Biome> biomePosIn, BitSet carvingMaskIn, Random rand, MutableBlockPos targetPos, MutableBlockPos posAbove, MutableBlockPos posBelow, int maxY, int chunkX, int chunkZ, int x, int z, int localX, int y, int localZ, MutableBoolean returnedBoolean) {
        return carveColumn(this, chunkIn, carvingMaskIn, rand, targetPos, maxY, chunkX, chunkZ, x, z, localX, y, localZ);
    }

    @Override
    protected boolean hasFluidAround(ChunkAccess chunkIn, int chunkX, int chunkZ, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        return false;
    }

    protected static boolean carveColumn(WorldCarver<?> carver, ChunkAccess chunkIn, BitSet carvingMaskIn, Random rand, MutableBlockPos targetPos, int maxY, int chunkX, int chunkZ, int x, int z, int localX, int y, int localZ) {
        // Positions at or above maxY are left alone and reported as not carved.
        if (y >= maxY) {
            return false;
        } else {
            // index of this block in the chunk's carving mask
            int i = localX | localZ << 4 | y << 8;
            // Bits 0 to 3 hold localX, bits 4 to 7 hold localZ, and y sits from bit 8 up. For
            // localX 3, localZ 5 and y 12 the index is 3 | 80 | 3072 = 3155. A set bit means an
            // earlier call already handled this block.
            if (carvingMaskIn.get(i)) {
                return false;
            } else {
                // The bit is set before the replaceability check, so a block that cannot be
                // replaced is also never retried.
                carvingMaskIn.set(i);
                targetPos.setPos(x, y, z);
                if (carver.canReplace(chunkIn.getBlockState(targetPos)))
                {
                    if (y == 10)
                    {
                        // About one block in four at this layer becomes magma and gets a
                        // zero-delay tick scheduled; the rest become obsidian. Both outcomes
                        // return true.
                        if (rand.nextFloat() < 0.25D)
                        {
                            chunkIn.setBlockState(targetPos, Blocks2.magmaBlock.getDefaultState(), false);
                            chunkIn.getHeightmaps().scheduleTick(targetPos, Blocks2.magmaBlock, 0);
                        }
                        else
                        {
                            chunkIn.setBlockState(targetPos, Blocks2.obsidian.getDefaultState(), false);
                        }

                        return true;
                    }
                    else if (y < 10)
                    {
                        // Lava below y 10 changes the block but still returns false, so the caller
                        // is told nothing was carved here.
                        chunkIn.setBlockState(targetPos, Blocks2.lava.getDefaultState(), false);
                        return false;
                    }
                    else
                    {
                        boolean flag = false;

                        // water next to the chunk border or next to air gets a fluid tick
                        for (Direction2 direction : Direction2.Plane.HORIZONTAL)
                        {
                            // Neighbour coordinates are one step along each horizontal direction
                            // from the carved block.
                            int j = x + direction.getXOffset();
                            int k = z + direction.getZOffset();

                            // A shift right by 4 turns a block coordinate into its chunk
                            // coordinate. A neighbour at x 32 from x 31 lands in chunk 2 instead
                            // of 1, and the short-circuit then triggers the tick without reading a
                            // block outside this chunk. Otherwise setPos moves targetPos onto the
                            // neighbour for the air test.
                            if (j >> 4 != chunkX || k >> 4 != chunkZ || chunkIn.getBlockState(targetPos.setPos(j, y, k)).isAir())
                            {
                                // Reset first because the air test left targetPos on the
                                // neighbour.
                                targetPos.setPos(x, y, z);
                                chunkIn.setBlockState(targetPos, waterState.getFluidStateOf(), false);
                                chunkIn.getTickList().scheduleTick(targetPos, waterState.getBlock(), 0);
                                flag = true;
                                break;
                            }
                        }

                        // Reset again because the last probe in the loop may have left targetPos
                        // on a neighbour.
                        targetPos.setPos(x, y, z);

                        // With no border or air neighbour, the water is placed without a scheduled
                        // tick. Both paths return true.
                        if (!flag)
                        {
                            chunkIn.setBlockState(targetPos, waterState.getFluidStateOf(), false);
                            return true;
                        }

                        return true;
                    }
                }
                else
                {
                    return false;
                }
            }
        }
    }

    public NetherCarver(Codec<CarverConfig> codec) {
        super(codec, 256);
        this.replaceableBlocks = ImmutableSet.of(Blocks2.stone, Blocks2.granite, Blocks2.diorite, Blocks2.andesite, Blocks2.dirt, Blocks2.coarseDirt, Blocks2.podzol, Blocks2.grassBlock, Blocks2.terracotta, Blocks2.whiteTerracotta, Blocks2.orangeTerracotta, Blocks2.magentaTerracotta, Blocks2.lightBlueTerracotta, Blocks2.yellowTerracotta, Blocks2.limeTerracotta, Blocks2.pinkTerracotta, Blocks2.grayTerracotta, Blocks2.lightGrayTerracotta, Blocks2.cyanTerracotta, Blocks2.purpleTerracotta, Blocks2.blueTerracotta, Blocks2.brownTerracotta, Blocks2.greenTerracotta, Blocks2.redTerracotta, Blocks2.blackTerracotta, Blocks2.sandstone, Blocks2.redSandstone, Blocks2.mycelium, Blocks2.snow, Blocks2.sand, Blocks2.gravel, Blocks2.water, Blocks2.lava, Blocks2.obsidian, Blocks2.air, Blocks2.caveAir, Blocks2.packedIce);
    }
}

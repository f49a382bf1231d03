/*
 * Carves an ore vein as a chain of spheres along a random line. place picks the line's endpoints
 * and a bounding box, checks that at least one column of the box reaches down to the
 * OCEAN_FLOOR_WG heightmap, then hands everything to placeBlob. placeBlob sizes and spaces
 * config.size spheres and drops those swallowed by another. It then replaces each matching block
 * inside the remaining spheres, using a BitSet over the box so no voxel is visited twice.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;

public class HullOreFeature extends Feature<OreConfig>
{
    /**
     * width covers x and z, height covers y, and minX, minY and minZ are the box's low corner.
     * Returns true if any block was replaced. With size 0 no spheres exist and the result is
     * false.
     */
    protected boolean placeBlob(WorldView world, Random random, OreConfig config, double startX, double endX, double startZ, double endZ, double startY, double endY, int minX, int minY, int minZ, int width, int height)
    {
        int i = 0;
        BitSet bitset = new BitSet(width * height * width);
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int j = config.size;
        // four values per sphere: x, y, z, radius
        double[] blobs = new double[j * 4];

        for (int k = 0; k < j; ++k)
        {
            // Sphere k sits at fraction k/size along the line, so the last centre stops just short
            // of the end point.
            float f = (float)k / (float)j;
            double d0 = MathHelper.lerp((double)f, startX, endX);
            double d1 = MathHelper.lerp((double)f, startY, endY);
            double d2 = MathHelper.lerp((double)f, startZ, endZ);
            // d3 is at most size/16. The radius is ((sin(pi*f)+1)*d3+1)/2, which swells toward the
            // middle and never drops below 0.5. For size 16 and a draw near 1.0, the radius is
            // about 1.0 at f=0 and 1.5 at f=0.5.
            double d3 = random.nextDouble() * (double)j / 16.0D;
            double d4 = ((double)(MathHelper.sin(3.1415927F * f) + 1.0F) * d3 + 1.0D) / 2.0D;
            blobs[k * 4 + 0] = d0;
            blobs[k * 4 + 1] = d1;
            blobs[k * 4 + 2] = d2;
            blobs[k * 4 + 3] = d4;
        }

        // Pairwise pass: when the squared radius difference exceeds the squared centre distance,
        // one sphere lies wholly inside the other. The smaller one gets radius -1 so later loops
        // skip it.
        for (int i3 = 0; i3 < j - 1; ++i3)
        {
            if (!(blobs[i3 * 4 + 3] <= 0.0D))
            {
                for (int j3 = i3 + 1; j3 < j; ++j3)
                {
                    if (!(blobs[j3 * 4 + 3] <= 0.0D))
                    {
                        double d11 = blobs[i3 * 4 + 0] - blobs[j3 * 4 + 0];
                        double d12 = blobs[i3 * 4 + 1] - blobs[j3 * 4 + 1];
                        double d13 = blobs[i3 * 4 + 2] - blobs[j3 * 4 + 2];
                        double d14 = blobs[i3 * 4 + 3] - blobs[j3 * 4 + 3];

                        if (d14 * d14 > d11 * d11 + d12 * d12 + d13 * d13)
                        {
                            // A positive d14 means sphere i3 is the larger, so j3 is dropped.
                            if (d14 > 0.0D)
                            {
                                blobs[j3 * 4 + 3] = -1.0D;
                            }
                            else
                            {
                                blobs[i3 * 4 + 3] = -1.0D;
                            }
                        }
                    }
                }
            }
        }

        for (int k3 = 0; k3 < j; ++k3)
        {
            double d15 = blobs[k3 * 4 + 3];

            if (!(d15 < 0.0D))
            {
                double d16 = blobs[k3 * 4 + 0];
                double d17 = blobs[k3 * 4 + 1];
                double d5 = blobs[k3 * 4 + 2];
                // The sphere's bounding box is clamped only from below, by the box corner. Each
                // upper bound takes the max with its lower bound, so the range is never inverted.
                int l3 = Math.max(MathHelper.floor(d16 - d15), minX);
                int i4 = Math.max(MathHelper.floor(d17 - d15), minY);
                int k1 = Math.max(MathHelper.floor(d5 - d15), minZ);
                int l1 = Math.max(MathHelper.floor(d16 + d15), l3);
                int i2 = Math.max(MathHelper.floor(d17 + d15), i4);
                int j2 = Math.max(MathHelper.floor(d5 + d15), k1);

                for (int k2 = l3; k2 <= l1; ++k2)
                {
                    // Voxel centres are tested at +0.5 in units of the radius, pruning each axis
                    // before the next. For centre x 10.3 and radius 1.5, x runs 8..11. x=8 gives
                    // (8.5-10.3)/1.5 = -1.2, squared 1.44, and is skipped. x=9 gives about -0.53
                    // and passes.
                    double d6 = ((double)k2 + 0.5D - d16) / d15;

                    if (d6 * d6 < 1.0D)
                    {
                        for (int l2 = i4; l2 <= i2; ++l2)
                        {
                            double d7 = ((double)l2 + 0.5D - d17) / d15;

                            if (d6 * d6 + d7 * d7 < 1.0D)
                            {
                                for (int i3 = k1; i3 <= j2; ++i3)
                                {
                                    double d8 = ((double)i3 + 0.5D - d5) / d15;

                                    if (d6 * d6 + d7 * d7 + d8 * d8 < 1.0D)
                                    {
                                        // Row-major index relative to the low corner: x, plus y
                                        // times width, plus z times width*height.
                                        int j1 = k2 - minX + (l2 - minY) * width + (i3 - minZ) * width * height;

                                        // The bit is set before the target test. A voxel shared by
                                        // overlapping spheres is therefore tested, counted and
                                        // given its random draw in matches only once.
                                        if (!bitset.get(j1))
                                        {
                                            bitset.set(j1);
                                            mutablePos.set(k2, l2, i3);

                                            if (config.target.matches(world.getBlockState(mutablePos), random))
                                            {
                                                world.setBlockStateDefault(mutablePos, config.state, 2);
                                                ++i;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return i > 0;
    }

    public HullOreFeature(Codec<OreConfig> codec)
    {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, OreConfig config)
    {
        // The line's angle lies in [0, pi) and its half-length is size/8. The endpoints lie on
        // opposite sides of pos in x and z.
        float f = random.nextFloat() * (float)Math.PI;
        float f1 = (float)config.size / 8.0F;
        // i is a margin for the sphere radius. For size 8: f1 = 1.0 and i = ceil((0.5*2+1)/2) = 1.
        // That gives a box low corner of (X-2, Y-3, Z-2), width 4 and height 6.
        int i = MathHelper.ceil(((float)config.size / 16.0F * 2.0F + 1.0F) / 2.0F);
        double d0 = (double)pos.getX() + Math.sin((double)f) * (double)f1;
        double d1 = (double)pos.getX() - Math.sin((double)f) * (double)f1;
        double d2 = (double)pos.getZ() + Math.cos((double)f) * (double)f1;
        double d3 = (double)pos.getZ() - Math.cos((double)f) * (double)f1;
        int j = 2;
        // Each end's y is pos.y plus -2, -1 or 0.
        double d4 = (double)(pos.getY() + random.nextInt(3) - 2);
        double d5 = (double)(pos.getY() + random.nextInt(3) - 2);
        int k = pos.getX() - MathHelper.ceil(f1) - i;
        int l = pos.getY() - 2 - i;
        int i1 = pos.getZ() - MathHelper.ceil(f1) - i;
        int j1 = 2 * (MathHelper.ceil(f1) + i);
        int k1 = 2 * (2 + i);

        // Scans the (width+1)-square of columns, both ends inclusive. Placement starts as soon as
        // one column's ocean-floor height is at or above the box bottom. If no column qualifies,
        // nothing is placed.
        for (int l1 = k; l1 <= k + j1; ++l1)
        {
            for (int i2 = i1; i2 <= i1 + j1; ++i2)
            {
                if (l <= level.getHeightmapY(Heightmap.Types.OCEAN_FLOOR_WG, l1, i2))
                {
                    return this.placeBlob(level, random, config, d0, d1, d2, d3, d4, d5, k, l, i1, j1, k1);
                }
            }
        }

        return false;
    }
}

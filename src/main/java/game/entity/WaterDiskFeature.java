/*
 * A disk feature that refuses origins without water: place checks the fluid at pos and hands on to
 * DiskFeature's placement only when it is water, passing every argument unchanged.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class WaterDiskFeature extends DiskFeature {

    @Override
    public boolean place(GeneratorLevel worldGenLevel, ChunkGenerator generator, Random random, BlockPos pos, DiskConfig2 diskConfiguration) {
        // The disk is placed only when the fluid at the origin is water; otherwise this returns
        // false without calling the disk logic.
        return !worldGenLevel.getFluidState(pos).is(FluidTags.WATER) ? false : super.place(worldGenLevel, generator, random, pos, diskConfiguration);
    }

    public WaterDiskFeature(Codec<DiskConfig2> codec) {
        super(codec);
    }
}

/*
 * Scatters one chosen state over random positions around an origin, optionally moved first to the
 * WORLD_SURFACE_WG height. Each of config.tries positions is kept only if the spot itself and the
 * block below pass the config's checks; kept positions go to config.blockPlacer. Returns true if
 * any try placed.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class RandomPatchFeature2 extends Feature<OffsetPlacementConfig>
{
    public RandomPatchFeature2(Codec<OffsetPlacementConfig> codec)
    {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, OffsetPlacementConfig config)
    {
        // Chosen once per call, so every block in the patch uses the same state.
        BlockStateImpl blockstate = config.stateProvider.getState(random, pos);
        BlockPos blockpos;

        if (config.projectToSurface)
        {
            blockpos = level.transform(Heightmap.Types.WORLD_SURFACE_WG, pos);
        }
        else
        {
            blockpos = pos;
        }

        int i = 0;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int j = 0; j < config.tries; ++j)
        {
            // Each axis offset is nextInt(spread+1) - nextInt(spread+1), which spans
            // -spread..spread and peaks at 0. With xSpread 7, offsets run -7..7. A spread of 0
            // keeps that axis fixed.
            mutablePos.setWithOffset(blockpos, random.nextInt(config.xSpread + 1) - random.nextInt(config.xSpread + 1), random.nextInt(config.ySpread + 1) - random.nextInt(config.ySpread + 1), random.nextInt(config.zSpread + 1) - random.nextInt(config.zSpread + 1));
            BlockPos blockpos1 = mutablePos.down();
            BlockStateImpl blockstate1 = level.getBlockState(blockpos1);

            // The checks, in order: the spot is empty, or replaceable when allowReplaceable is
            // set; the state can survive there; the block below is on the whitelist, if one is
            // given; the state below is not blacklisted; and, if water is needed, one of the four
            // horizontal neighbours of the block below holds water fluid.
            if ((level.isBlockEmpty(mutablePos) || config.allowReplaceable && level.getBlockState(mutablePos).getKey().isReplaceable()) && blockstate.canSurvive(level, mutablePos) && (config.whitelist.isEmpty() || config.whitelist.contains(blockstate1.getBlock())) && !config.blacklist.contains(blockstate1) && (!config.needsWater || level.getFluidState(blockpos1.west()).is(FluidTags.WATER) || level.getFluidState(blockpos1.east()).is(FluidTags.WATER) || level.getFluidState(blockpos1.north()).is(FluidTags.WATER) || level.getFluidState(blockpos1.south()).is(FluidTags.WATER)))
            {
                config.blockPlacer.place(level, mutablePos, blockstate, random);
                ++i;
            }
        }

        return i > 0;
    }
}

/*
 * sampleLightFloat converts the block state's instanceId with toBrightness, with no caching.
 * sampleLightLevel stores and reuses computeLight results only for a RegionCache position whose
 * index falls inside its index cache.
 */
package game.entity;

/**
 * Samples light values; for a RegionCache the computed value is cached per
 * position index, with -1 marking a value not yet computed.
 */
public class LightSampler {
    
    public final static float sampleLightFloat(BlockStateImpl blockState, LightingAccess iblk, BlockPos pos)
    {
      return RenderFlagsKt.toBrightness(blockState.instanceId(iblk, pos));
    }

    public final static int sampleLightLevel(BlockStateImpl blockState, LightingAccess ibr, BlockPos pos) {
        if (ibr instanceof RegionCache) {
            RegionCache rc = (RegionCache)ibr;
            int[] cache = rc.getIndexCache();
            // An index outside the cache array, including a negative one, is computed directly
            // each time and never stored.
            int index = rc.indexOf(pos);
            if(index >= 0 && index < cache.length && cache != null) {
                int packed = cache[index];
                if(packed == -1) {
                    packed = LevelRenderer.computeLight(ibr, blockState, pos);
                    cache[index] = packed;
                }
                return packed;
            }
            else {
                return LevelRenderer.computeLight(ibr, blockState, pos);
            }
        } else {
            return LevelRenderer.computeLight(ibr, blockState, pos);
        }
    }
}

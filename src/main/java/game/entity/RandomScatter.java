/*
 * Collects random positions in the 16-block area, with Y from 4 to 123, into a list and returns
 * them as a stream.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public class RandomScatter extends PositionStreamPlacement<CountConfig> {
    @Override
    public Stream<BlockPos> getPositions(Random random, CountConfig config, BlockPos pos) {
        List<BlockPos> list = Lists.newArrayList();

        // the bound is drawn again on every iteration
        for(int j = 0; j < random.nextInt(random.nextInt(config.getCount().getInt(random)) + 1) + 1; ++j) {
            // At j = 0 the bound is at least 1, so there is always at least one position. The
            // count must be positive, because nextInt rejects a zero bound.
            int k = random.nextInt(16) + pos.getX();
            int l = random.nextInt(16) + pos.getZ();
            int m = random.nextInt(120) + 4;
            list.add(new BlockPos(k, m, l));
        }

        return list.stream();
    }

    public RandomScatter(Codec<CountConfig> codec) {
        super(codec);
    }
}

/*
 * Holds a block state, a radius provider, a half height and a list of target block states, with a
 * codec that reads and writes them under the fields state, radius, half_height and targets.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public class DiskConfig2 implements FeatureConfig {

    public final IntProvider radius;
    public final BlockStateImpl state;
    public final List<BlockStateImpl> targets;
    /**
     * apply hands the decoded values to the constructor by position, so the group order (state,
     * radius, half height, targets) must stay the same as the constructor's parameter order.
     */
    public static final Codec<DiskConfig2> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
                BlockState.CODEC.fieldOf("state").forGetter(diskConfiguration -> diskConfiguration.state),
                IntProvider.codec(0, 4, 4).fieldOf("radius").forGetter(diskConfiguration -> diskConfiguration.radius),
                Codec
                    .intRange(0, 4)
                    .fieldOf("half_height")
                    .forGetter(diskConfiguration -> diskConfiguration.halfHeight),
                BlockState.CODEC.listOf().fieldOf("targets").forGetter(diskConfiguration -> diskConfiguration.targets)
            )
            .apply(instance, DiskConfig2::new)
    );
    public final int halfHeight;

    public DiskConfig2(BlockStateImpl state, IntProvider radius, int halfHeight, List<BlockStateImpl> targets) {
        this.state = state;
        this.radius = radius;
        this.halfHeight = halfHeight;
        this.targets = targets;
    }
}

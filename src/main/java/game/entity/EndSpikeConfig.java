/*
 * Holds the settings for spike generation and the codec that reads and writes them: show_bottom,
 * the spike list and an optional crystal beam target.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

/**
 * The spikes to build (none means the level's own layout), whether each crystal shows its
 * bottom, and where the crystals' beams point, if anywhere.
 */
public class EndSpikeConfig implements FeatureConfig {
    public static final Codec<EndSpikeConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        // A missing show_bottom reads as false; spikes has no default and must be present.
        return instance.group(Codec.BOOL.fieldOf("show_bottom").orElse(false).forGetter((config) -> {
            return config.showBottom;
        }), EndSpikeFeature.Spike.CODEC.listOf().fieldOf("spikes").forGetter((config) -> {
            return config.spikes;
        }), BlockPos.CODEC.optionalFieldOf("crystal_beam_target").forGetter((config) -> {
            // The stored null is turned back into an empty Optional, so encoding leaves
            // crystal_beam_target out.
            return Optional.ofNullable(config.beamTarget);
        })).apply(instance, EndSpikeConfig::new);
    });
    private final boolean showBottom;
    private final List<EndSpikeFeature.Spike> spikes;
    private final BlockPos beamTarget;

    public EndSpikeConfig(boolean showBottom, List<EndSpikeFeature.Spike> spikes, Optional<BlockPos> beamTarget) {
        this.showBottom = showBottom;
        // The list is stored as passed, and getSpikes returns that same list.
        this.spikes = spikes;
        // Kept as null rather than an Optional, so getBeamTarget returns null when there is no
        // target.
        this.beamTarget = beamTarget.orElse(null);
    }

    public boolean isShowBottom() {
        return this.showBottom;
    }

    public List<EndSpikeFeature.Spike> getSpikes() {
        return this.spikes;
    }

    public BlockPos getBeamTarget() {
        return this.beamTarget;
    }
}

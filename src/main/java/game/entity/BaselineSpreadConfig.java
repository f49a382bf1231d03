/*
 * Holds a baseline and a spread as placement settings. The codec reads them from the fields
 * "baseline" and "spread" and passes them to the constructor in that order.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class BaselineSpreadConfig implements PlacementConfig {
    public final int spread;
    /**
     * Arguments are baseline then spread, the same order as the codec group, so swapping them
     * would swap the decoded values.
     */
    public BaselineSpreadConfig(int baseline, int spread) {
        this.baseline = baseline;
        this.spread = spread;
    }
    public final int baseline;
    public static final Codec<BaselineSpreadConfig> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("baseline").forGetter(config -> config.baseline),
                    Codec.INT.fieldOf("spread").forGetter(config -> config.spread)
            ).apply(instance, BaselineSpreadConfig::new));
}

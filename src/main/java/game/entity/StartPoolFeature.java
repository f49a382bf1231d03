/*
 * Passes its config codec to the parent with the fixed arguments 0, true and true.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class StartPoolFeature extends RandomSpreadStructureFeature {
    public StartPoolFeature(Codec<StartPoolConfig> configFactory) {
        super(configFactory, 0, true, true);
    }
}

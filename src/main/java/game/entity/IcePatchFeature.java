/*
 * Adds nothing to DiskFeature and takes the same DiskConfig2 codec; it only gives disk placement a
 * type of its own.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A patch of ice: the disk of its config's state over the config's target blocks.
 */
public class IcePatchFeature extends DiskFeature {
    public IcePatchFeature(Codec<DiskConfig2> codec) {
        super(codec);
    }
}

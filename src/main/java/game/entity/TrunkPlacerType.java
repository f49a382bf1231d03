/*
 * Registers six trunk placer kinds when the class loads, each under its name in TRUNK_PLACER with
 * the codec its placers use. TrunkPlacer2.CODEC looks up a placer's kind and uses codec() to read
 * and write it.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of trunk placer, registered under its name; each holds the codec of its placers.
 */
public class TrunkPlacerType<P extends TrunkPlacer2> {
    public static final TrunkPlacerType<StraightTrunkFeature> STRAIGHT = register("straight", StraightTrunkFeature.CODEC);
    public static final TrunkPlacerType<TallTreeFeature> TALL = register("tall", TallTreeFeature.CODEC);
    public static final TrunkPlacerType<MultiSegmentFeature> MULTI_SEGMENT = register("multi_segment", MultiSegmentFeature.CODEC);
    public static final TrunkPlacerType<BranchingSegmentFeature> BRANCHING_SEGMENT = register("branching_segment", BranchingSegmentFeature.CODEC15);
    public static final TrunkPlacerType<TwoTrunkTreeFeature> TWO_TRUNK = register("two_trunk", TwoTrunkTreeFeature.CODEC);
    public static final TrunkPlacerType<BranchingTreeFeature> BRANCHING = register("branching", BranchingTreeFeature.CODEC);
    private final Codec<P> codec;

    /**
     * The constructor is private, so register is the only way to make a kind, and every kind ends
     * up in the registry.
     */
    private TrunkPlacerType(Codec<P> codec) {
        this.codec = codec;
    }

    private static <P extends TrunkPlacer2> TrunkPlacerType<P> register(String name, Codec<P> codec) {
        // Returns whatever Registry3.register returns, and that value becomes the public constant.
        return Registry3.register(Registry3.TRUNK_PLACER, name, new TrunkPlacerType<>(codec));
    }

    public Codec<P> codec() {
        return this.codec;
    }
}

/*
 * Registers each kind of foliage placer in Registry3.FOLIAGE_PLACER_TYPE under a fixed name when
 * the class initializes, and pairs the type with the codec that reads and writes its placers. The
 * static constants are the registered instances, and codec() is how serialization finds the codec
 * for a given type. The constructor is private, so register is the only way to create a type, and
 * every type that exists is in the registry.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of foliage placer, registered under its name; each holds the codec of its placers.
 */
public class FoliagePlacerType<P extends FoliagePlacer> {
    /**
     * The constants are registered in declaration order the first time the class loads.
     */
    public static final FoliagePlacerType<BlobFoliagePlacer> BLOB = register("blob", BlobFoliagePlacer.BLOB_CODEC);
    public static final FoliagePlacerType<SpruceFoliagePlacer> SPRUCE = register("spruce", SpruceFoliagePlacer.SPRUCE_CODEC);
    public static final FoliagePlacerType<PineFoliagePlacer> PINE = register("pine", PineFoliagePlacer.PINE_CODEC);
    public static final FoliagePlacerType<AcaciaFoliagePlacer> ACACIA = register("acacia", AcaciaFoliagePlacer.ACACIA_CODEC);
    public static final FoliagePlacerType<RandomSpreadFoliagePlacer> RANDOM_SPREAD = register("random_spread", RandomSpreadFoliagePlacer.RANDOM_SPREAD_CODEC);
    public static final FoliagePlacerType<DarkOakFoliagePlacer> DARK_OAK = register("dark_oak", DarkOakFoliagePlacer.DARK_OAK_CODEC);
    public static final FoliagePlacerType<JungleFoliagePlacer> JUNGLE = register("jungle", JungleFoliagePlacer.JUNGLE_CODEC);
    public static final FoliagePlacerType<MegaJungleFoliagePlacer> MEGA_JUNGLE = register("mega_jungle", MegaJungleFoliagePlacer.MEGA_JUNGLE_CODEC);
    public static final FoliagePlacerType<MegaPineFoliagePlacer> MEGA_PINE = register("mega_pine", MegaPineFoliagePlacer.MEGA_PINE_CODEC);
    private final Codec<P> codec;

    private FoliagePlacerType(Codec<P> codec) {
        this.codec = codec;
    }

    /**
     * Whatever Registry3.register returns is what the constant stores.
     */
    private static <P extends FoliagePlacer> FoliagePlacerType<P> register(String name, Codec<P> codec) {
        return Registry3.register(Registry3.FOLIAGE_PLACER_TYPE, name, new FoliagePlacerType<>(codec));
    }

    public Codec<P> codec() {
        return this.codec;
    }
}

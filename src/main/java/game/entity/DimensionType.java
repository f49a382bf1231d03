/*
 * Holds the settings of one kind of dimension (sky, ceiling, heat, coordinate scale, bed and
 * anchor rules, height, ambient light and an optional fixed time) and reads and writes them as
 * data. CODEC builds types through the 14-argument constructor, while four built-in types are made
 * as constants and put into a registry by registerDimensionTypes. Each instance builds a 16-step
 * brightness table from its ambient light when it is constructed. Time helpers turn a tick count,
 * or the fixed time when one is set, into a sun value and a moon phase, and static helpers map
 * dimension keys to save folders and legacy numeric ids.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.File;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.function.Supplier;

public class DimensionType  {

    public static final ResourceLocation OVERWORLD_LOCATION = new ResourceLocation("overworld");
    public static final ResourceLocation NETHER_LOCATION = new ResourceLocation("the_nether");
    public static final ResourceLocation END_LOCATION = new ResourceLocation("the_end");
    /**
     * Decodes 14 fields in the order of the 14-argument constructor, so a decoded type gets no
     * dragon fight and NoiseBiomeSampler.INSTANCE as its monster settings, and neither of these is
     * written out. coordinate_scale must lie between 1e-5 and 3e7 and logical_height between 0 and
     * 256, and a missing effects field falls back to the overworld location.
     */
    public static final Codec<DimensionType> CODEC = RecordCodecBuilder.create((instance) -> {
        // The data holds an Optional long while the class holds an OptionalLong, so the value is
        // converted both ways; an absent field becomes OptionalLong.empty().
        return instance.group(Codec.LONG.optionalFieldOf("fixed_time").xmap((optional) -> {
            return optional.map(OptionalLong::of).orElseGet(OptionalLong::empty);
        }, (time) -> {
            return time.isPresent() ? Optional.of(time.getAsLong()) : Optional.empty();
        }).forGetter((type) -> {
            return type.fixedTime;
        }), Codec.BOOL.fieldOf("has_skylight").forGetter(DimensionType::getHasSkylight), Codec.BOOL.fieldOf("has_ceiling").forGetter(DimensionType::getHasCeiling), Codec.BOOL.fieldOf("ultrawarm").forGetter(DimensionType::getUltrawarm), Codec.BOOL.fieldOf("natural").forGetter(DimensionType::getNatural), Codec.doubleRange((double)1.0E-5F, 3.0E7D).fieldOf("coordinate_scale").forGetter(DimensionType::getCoordinateScale), Codec.BOOL.fieldOf("piglin_safe").forGetter(DimensionType::getPiglinSafe), Codec.BOOL.fieldOf("bed_works").forGetter(DimensionType::getBedWorks), Codec.BOOL.fieldOf("respawn_anchor_works").forGetter(DimensionType::getRespawnAnchorWorks), Codec.BOOL.fieldOf("has_raids").forGetter(DimensionType::getHasRaids), Codec.intRange(0, 256).fieldOf("logical_height").forGetter(DimensionType::getLogicalHeight), ResourceLocation.CODEC.fieldOf("infiniburn").forGetter((type) -> {
            return type.infiniburn;
        }), ResourceLocation.CODEC.fieldOf("effects").orElse(OVERWORLD_LOCATION).forGetter((type) -> {
            return type.effects;
        }), Codec.FLOAT.fieldOf("ambient_light").forGetter((type) -> {
            return type.ambientLight;
        })).apply(instance, DimensionType::new);
    });
    /**
     * Brightness for each moon phase from getMoonPhase: phase 0 is 1.0, phase 4 is 0.0, and the
     * values rise again through phase 7.
     */
    public static final float[] MOON_BRIGHTNESS = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    private final boolean respawnAnchorWorks;
    private final boolean ultrawarm;
    private final BiomeSampler monsterSettings;
    private final double coordinateScale;
    private final boolean natural;
    public static final ResourceKey<DimensionType> OVERWORLD_CAVES_KEY = ResourceKey.createNested(Registry3.DIMENSION_TYPE, new ResourceLocation("overworld_caves"));
    public static final ResourceKey<DimensionType> NETHER_KEY = ResourceKey.createNested(Registry3.DIMENSION_TYPE, new ResourceLocation("the_nether"));
    public static final ResourceKey<DimensionType> END_KEY = ResourceKey.createNested(Registry3.DIMENSION_TYPE, new ResourceLocation("the_end"));

    /**
     * Arguments map by position onto the 16-argument constructor: skylight, natural, beds and
     * raids are on, the scale is 1.0, the height is 256 and time is not fixed.
     */
    protected static final DimensionType OVERWORLD = new DimensionType(OptionalLong.empty(),
            true,
            false,
            false,
            true,
            1.0,
            false,
            false,
            true,
            false,
            true,
            256,
            OverworldBiomeSource.INSTANCE,
            BlockTags.INFINIBURN_OVERWORLD.getTagCollection(),
            OVERWORLD_LOCATION,
            0.0F);
    private final boolean hasRaids;
    /**
     * Time is pinned at 18000, with a ceiling, ultrawarm, piglin safe, working respawn anchors,
     * coordinates scaled by 8, height 128 and ambient light 0.1, which lifts the dark end of its
     * brightness table.
     */
    protected static final DimensionType NETHER = new DimensionType(OptionalLong.of(18000L),
            false,
            true,
            true,
            false,
            8.0,
            false,
            true,
            false,
            true,
            false,
            128,
            NoiseBiomeSampler.INSTANCE,
            BlockTags.INFINIBURN_NETHER.getTagCollection(),
            NETHER_LOCATION,
            0.1F);
    /**
     * Derived from ambientLight and indexed by light level 0 to 15; it is not written by CODEC and
     * is not compared in hasSameSettings.
     */
    private final transient float[] brightnessRamp;
    /**
     * Time is fixed at 6000, and this is the only built-in type with the dragon-fight flag set.
     */
    protected static final DimensionType END = new DimensionType(OptionalLong.of(6000L),
            false,
            false,
            false,
            false,
            1.0,
            true,
            false,
            false,
            false,
            true,
            256,
            NoiseBiomeSampler.INSTANCE,
            BlockTags.INFINIBURN_END.getTagCollection(),
            END_LOCATION,
            0.0F);
    /**
     * Identical to OVERWORLD except that hasCeiling is true.
     */
    protected static final DimensionType OVERWORLD_CAVES = new DimensionType(OptionalLong.empty(),
            true,
            true,
            false,
            true,
            1.0,
            false,
            false,
            true,
            false,
            true,
            256,
            OverworldBiomeSource.INSTANCE,
            BlockTags.INFINIBURN_OVERWORLD.getTagCollection(),
            OVERWORLD_LOCATION,
            0.0F);
    private final ResourceLocation effects;
    private final OptionalLong fixedTime;
    private final boolean piglinSafe;
    public boolean bedWorks() {
        return this.getBedWorks();
    }

    public boolean getBedWorks() {
        return this.bedWorks;
    }
    private final boolean hasSkylight;

    private final boolean bedWorks;
    private final boolean hasEnderDragonFight;
    private final boolean hasCeiling;
    private final int logicalHeight;
    private final float ambientLight;
    private final ResourceLocation infiniburn;

    /**
     * Compares every stored setting except the derived brightness table; ambientLight goes through
     * Float.compare, while coordinateScale uses plain ==.
     */
    public boolean hasSameSettings(DimensionType other) {
        if (this == other) {
            return true;
        } else {
            return this.hasSkylight == other.hasSkylight && this.hasCeiling == other.hasCeiling && this.ultrawarm == other.ultrawarm && this.natural == other.natural && this.coordinateScale == other.coordinateScale && this.hasEnderDragonFight == other.hasEnderDragonFight && this.piglinSafe == other.piglinSafe && this.bedWorks == other.bedWorks && this.respawnAnchorWorks == other.respawnAnchorWorks && this.hasRaids == other.hasRaids && this.logicalHeight == other.logicalHeight && Float.compare(other.ambientLight, this.ambientLight) == 0 && this.fixedTime.equals(other.fixedTime) && this.monsterSettings.equals(other.monsterSettings) && this.infiniburn.equals(other.infiniburn) && this.effects.equals(other.effects);
        }
    }

    public boolean getHasEnderDragonFight() {
        return this.hasEnderDragonFight;
    }

    /**
     * Builds a new registry with only nether and end stems, pairing the nether stem with the
     * generator from createOverworldGenerator and the end stem with the one from
     * createNoiseGenerator. Each stem reads its dimension type through a supplier, so a missing
     * key throws from getOrThrow only when that supplier is called.
     */
    public static MappedRegistry<LevelStem> createLevelStems(Registry3<DimensionType> dimensionTypes, Registry3<Biome> biomes, Registry3<NoiseGeneratorSettings> noiseSettings, long seed) {
        MappedRegistry<LevelStem> registry = new MappedRegistry<>(Registry3.LEVEL_STEM, Lifecycle.experimental());
        registry.register(LevelStem.NETHER, new LevelStem(() -> {
            return dimensionTypes.getOrThrow(NETHER_KEY);
        }, createOverworldGenerator(biomes, noiseSettings, seed)), Lifecycle.stable());
        registry.register(LevelStem.END, new LevelStem(() -> {
            return dimensionTypes.getOrThrow(END_KEY);
        }, createNoiseGenerator(biomes, noiseSettings, seed)), Lifecycle.stable());
        return registry;
    }

    public boolean hasCeiling() {
        return this.getHasCeiling();
    }

    public boolean isUltraWarm() {
        return this.getUltrawarm();
    }

    public boolean isNatural() {
        return this.getNatural();
    }

    public boolean getHasCeiling() {
        return this.hasCeiling;
    }

    public boolean getNatural() {
        return this.natural;
    }

    /**
     * lightLevel must be 0 to 15, the size of the table, or the array access throws.
     */
    public float getBrightness(int lightLevel) {
        return this.brightnessRamp[lightLevel];
    }

    /**
     * The biome source is seeded from the biome registry and the seed, and each call of the
     * supplier looks up the noise settings under the END key.
     */
    private static ChunkGenerator createNoiseGenerator(Registry3<Biome> biomes, Registry3<NoiseGeneratorSettings> noiseSettings, long seed) {
        return new NoiseChunkGenerator(new SeedBiomeSource(biomes, seed), seed, () -> {
            return noiseSettings.getOrThrow(NoiseGeneratorSettings.END);
        });
    }

    public boolean getUltrawarm() {
        return this.ultrawarm;
    }

    /**
     * A fixed time replaces the time passed in. The day position is shifted back by a quarter day
     * and averaged with a cosine curve: time 18000 gives dayFraction 0.5 and a curve of 0.5, so
     * (1.0 + 0.5) / 3 = 0.5, while END's fixed 6000 gives a fraction and result of 0.
     */
    public float getSunBrightness(long time) {
        double dayFraction = MathHelper.frac(this.fixedTime.orElse(time) / 24000.0D - 0.25D);
        double curve = 0.5D - Math.cos(dayFraction * Math.PI) / 2.0D;
        return (float)(dayFraction * 2.0D + curve) / 3.0F;
    }

    /**
     * Ratio of the source scale to the target scale, so NETHER (8.0) to OVERWORLD (1.0) gives 8.0;
     * decoded scales are at least 1e-5, so a decoded target never divides by zero.
     */
    public static double getCoordinateScaleRatio(DimensionType from, DimensionType to) {
        double fromScale = from.getCoordinateScale();
        double toScale = to.getCoordinateScale();
        return fromScale / toScale;
    }

    /**
     * The biome source comes from the default overworld preset, and the noise settings are looked
     * up under the NETHER key.
     */
    private static ChunkGenerator createOverworldGenerator(Registry3<Biome> biomes, Registry3<NoiseGeneratorSettings> noiseSettings, long seed) {
        return new NoiseChunkGenerator(OverworldPresets.DEFAULT.biomes.create(biomes, seed), seed, () -> {
            return noiseSettings.getOrThrow(NoiseGeneratorSettings.NETHER);
        });
    }

    public boolean getPiglinSafe() {
        return this.piglinSafe;
    }

    /**
     * Counts whole days modulo 8, adding 8 and taking the modulo again so that negative times stay
     * in 0 to 7: time -24000 gives -1 % 8 = -1, then 7. Unlike getSunBrightness, it uses the time
     * passed in even when fixedTime is set.
     */
    public int getMoonPhase(long time) {
        return (int)(time / 24000L % 8L + 8L) % 8;
    }

    public boolean hasFixedTime() {
        return this.fixedTime.isPresent();
    }

    public double getCoordinateScale(){
        return this.coordinateScale;
    }

    public boolean getRespawnAnchorWorks() {
        return this.respawnAnchorWorks;
    }

    /**
     * Looks up the stored id in the current block tag collection and falls back to the overworld
     * infiniburn tag when no tag is found.
     */
    public ElementTag<Block> getInfiniburn() {
        ElementTag<Block> tag = BlockTags.getTagCollection().getTag(this.infiniburn);
        return tag != null ? tag : BlockTags.INFINIBURN_OVERWORLD;
    }

    /**
     * Legacy numbers -1, 0 and 1 map to the nether, overworld and end keys, and intValue
     * truncates, so 0.9 also means the overworld. Other numbers and non-numeric data are parsed by
     * the dimension key codec.
     */
    @Deprecated
    public static DataResult<ResourceKey<WorldBase>> parseLegacy(Dynamic<?> dynamic) {
        Optional<Number> optional = dynamic.asNumber().result();
        if (optional.isPresent()) {
            int id = optional.get().intValue();
            if (id == -1) {
                return DataResult.success(WorldBase.netherKey);
            }

            if (id == 0) {
                return DataResult.success(WorldBase.overworldKey);
            }

            if (id == 1) {
                return DataResult.success(WorldBase.endKey);
            }
        }

        return WorldBase.dimensionCodec.parse(dynamic);
    }

    /**
     * Shorter form that CODEC uses; it fills in no dragon fight and NoiseBiomeSampler.INSTANCE.
     */
    protected DimensionType(OptionalLong fixedTime, boolean hasSkylight, boolean hasCeiling, boolean ultrawarm, boolean natural, double coordinateScale, boolean piglinSafe, boolean bedWorks, boolean respawnAnchorWorks, boolean hasRaids, int logicalHeight, ResourceLocation infiniburn, ResourceLocation effects, float ambientLight) {
        this(fixedTime, hasSkylight, hasCeiling, ultrawarm, natural, coordinateScale, false, piglinSafe, bedWorks, respawnAnchorWorks, hasRaids, logicalHeight, NoiseBiomeSampler.INSTANCE, infiniburn, effects, ambientLight);
    }

    protected DimensionType(OptionalLong fixedTime, boolean hasSkylight, boolean hasCeiling, boolean ultrawarm, boolean natural, double coordinateScale, boolean hasEnderDragonFight, boolean piglinSafe, boolean bedWorks, boolean respawnAnchorWorks, boolean hasRaids, int logicalHeight, BiomeSampler monsterSettings, ResourceLocation infiniburn, ResourceLocation effects, float ambientLight) {
        this.fixedTime = fixedTime;
        this.hasSkylight = hasSkylight;
        this.hasCeiling = hasCeiling;
        this.ultrawarm = ultrawarm;
        this.natural = natural;
        this.coordinateScale = coordinateScale;
        this.hasEnderDragonFight = hasEnderDragonFight;
        this.piglinSafe = piglinSafe;
        this.bedWorks = bedWorks;
        this.respawnAnchorWorks = respawnAnchorWorks;
        this.hasRaids = hasRaids;
        this.logicalHeight = logicalHeight;
        this.monsterSettings = monsterSettings;
        this.infiniburn = infiniburn;
        this.effects = effects;
        this.ambientLight = ambientLight;
        // The table is built here from the ambientLight argument and, being final, is only read
        // afterwards.
        this.brightnessRamp = buildBrightnessRamp(ambientLight);
    }

    public boolean getHasRaids() {
        return this.hasRaids;
    }

    @Deprecated
    public String getDimensionSuffix() {
        // Matches by settings rather than identity, so a decoded type equal to END also gets the
        // _end suffix.
        return this.hasSameSettings(END) ? "_end" : "";
    }

    public boolean getHasSkylight() {
        return this.hasSkylight;
    }

    /**
     * Registers the four built-in types under their keys with a stable lifecycle and returns the
     * same access object it was given.
     */
    public static RegistryAccess.ModeKey registerDimensionTypes(RegistryAccess.ModeKey registryAccess) {
        WritableRegistry<DimensionType> registry = registryAccess.getWritableRegistry(Registry3.DIMENSION_TYPE);
        registry.register(OVERWORLD_KEY, OVERWORLD, Lifecycle.stable());
        registry.register(OVERWORLD_CAVES_KEY, OVERWORLD_CAVES, Lifecycle.stable());
        registry.register(NETHER_KEY, NETHER, Lifecycle.stable());
        registry.register(END_KEY, END, Lifecycle.stable());
        return registryAccess;
    }

    public static final ResourceKey<DimensionType> OVERWORLD_KEY = ResourceKey.createNested(
            Registry3.DIMENSION_TYPE, new ResourceLocation("overworld")
    );
    public static final Codec<Supplier<DimensionType>> REGISTRY_CODEC = RegistryFileCodec.direct(
            Registry3.DIMENSION_TYPE, CODEC
    );

    public ResourceLocation getEffects() {
        return this.effects;
    }

    /**
     * Builds 16 entries: level i/15 is curved by level / (4 - 3 * level), so i=0 gives 0, i=5
     * gives (1/3)/3 ≈ 0.111 and i=15 gives 1. Each value then goes to MathHelper.lerp with
     * ambientLight as the factor and 1.0 as the far end.
     */
    private static float[] buildBrightnessRamp(float ambientLight) {
        float[] ramp = new float[16];

        for(int i = 0; i <= 15; ++i) {
            float level = (float)i / 15.0F;
            float curved = level / (4.0F - 3.0F * level);
            ramp[i] = MathHelper.lerp(ambientLight, curved, 1.0F);
        }

        return ramp;
    }

    public int getLogicalHeight() {
        return this.logicalHeight;
    }

    public BiomeSampler getMonsterSettings() {
        return this.monsterSettings;
    }

    /**
     * Keys are compared by identity. The overworld saves in the root folder, the end in DIM1, the
     * nether in DIM-1 and any other key under dimensions/<namespace>/<path>.
     */
    public static File getDimensionFolder(ResourceKey<WorldBase> name, File path) {
        if (name == WorldBase.overworldKey) return path;
        if (name == WorldBase.endKey) return new File(path, "DIM1");
        if (name == WorldBase.netherKey) return new File(path, "DIM-1");
        return new File(path, "dimensions/" + name.getLocation().getNamespace() + "/" + name.getLocation().getPath());
    }

}

/*
 * Immutable generator settings, set once in the constructor and read through getters, plus
 * registry keys and a codec that ties settings to their registry entries. Decoding looks up an
 * entry and wraps it in a supplier that always returns it. Encoding calls the supplier and writes
 * what it returns. getDefault and isKey consult the same registry, so all three depend on what has
 * been registered there.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * The settings of a noise terrain generator: the noise shape, where structures spread, the block
 * and fluid that fill the terrain, the bedrock floor and roof, the sea level, and whether mobs
 * spawn while it generates. Settings are written by their name in the registry.
 */
public final class NoiseGeneratorSettings {
    /**
     * Keys under the noise generator settings registry; isKey checks an instance against keys such
     * as these.
     */
    public static final ResourceKey<NoiseGeneratorSettings> NETHER = ResourceKey.createNested(Registry3.NOISE_GENERATOR_SETTINGS, new ResourceLocation("nether"));
    public static final ResourceKey<NoiseGeneratorSettings> END = ResourceKey.createNested(Registry3.NOISE_GENERATOR_SETTINGS, new ResourceLocation("end"));
    /**
     * The supplier is built around the settings already decoded, so get never looks up the
     * registry again.
     */
    public static final Codec<Supplier<NoiseGeneratorSettings>> CODEC = Registries.itemRegistry.xmap((settings) -> () -> settings, Supplier::get);
    private final StructureSettings structureSettings;
    private final NoiseSettings noiseSettings;
    private final BlockStateImpl defaultBlock;
    private final BlockStateImpl defaultFluid;
    private final int bedrockRoofPosition;
    private final int bedrockFloorPosition;
    private final int seaLevel;
    private final boolean disableMobGeneration;

    public NoiseGeneratorSettings(StructureSettings structureSettings, NoiseSettings noiseSettings, BlockStateImpl defaultBlock, BlockStateImpl defaultFluid, int bedrockRoofPosition, int bedrockFloorPosition, int seaLevel, boolean disableMobGeneration) {
        this.structureSettings = structureSettings;
        this.noiseSettings = noiseSettings;
        this.defaultBlock = defaultBlock;
        this.defaultFluid = defaultFluid;
        this.bedrockRoofPosition = bedrockRoofPosition;
        this.bedrockFloorPosition = bedrockFloorPosition;
        this.seaLevel = seaLevel;
        this.disableMobGeneration = disableMobGeneration;
    }

    public StructureSettings getStructureSettings() {
        return this.structureSettings;
    }

    public NoiseSettings getNoiseSettings() {
        return this.noiseSettings;
    }

    public BlockStateImpl getDefaultBlock() {
        return this.defaultBlock;
    }

    public BlockStateImpl getDefaultFluid() {
        return this.defaultFluid;
    }

    /** How far below the top of the world the bedrock roof lies. */
    public int getBedrockRoofPosition() {
        return this.bedrockRoofPosition;
    }

    /** How far above the bottom of the world the bedrock floor lies. */
    public int getBedrockFloorPosition() {
        return this.bedrockFloorPosition;
    }

    public int getSeaLevel() {
        return this.seaLevel;
    }

    public boolean disablesMobGeneration() {
        return this.disableMobGeneration;
    }

    /**
     * The settings that stand first in the noise settings registry, or null while it holds none:
     * this client builds no terrain, so only a world's own settings are ever registered.
     */
    public static NoiseGeneratorSettings getDefault() {
        // Returns whatever sits at numeric id 0, so the result depends on registration order.
        return Registries.itemRegistry.byId(0);
    }

    /** Whether these are the settings registered under the key. */
    public boolean isKey(ResourceKey<NoiseGeneratorSettings> key) {
        // Compares with equals, which this class does not override, so only the very instance
        // registered under the key matches. Another object with the same values does not match.
        return Objects.equals(this, Registries.itemRegistry.get(key));
    }
}

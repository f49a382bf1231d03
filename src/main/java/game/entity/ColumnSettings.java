/*
 * Holds a flat column recipe: ordered block layers, structure settings, lake and feature switches,
 * and a biome supplier. buildColumn lays the layers bottom-up into a 256-slot array. buildBiome
 * turns the recipe into a new biome that keeps the base biome's climate and spawns but carries
 * only the chosen structures, optional lakes and features, and fill-layer features for blocks that
 * don't block motion. After the list from getLayers is changed, buildColumn must run again for the
 * array to match.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ColumnSettings {
    private final Registry3<Biome> biomeSource;
    /**
     * True when no layer places a non-air block; set by buildColumn.
     */
    private boolean emptyColumn;
    private boolean lakes;
    private Supplier<Biome> biomeSupplier;
    /**
     * Decoding defaults lakes and features to false and biome to empty, which the full constructor
     * replaces with plains. Encoding wraps the current supplier as a present biome.
     */
    public static final Codec<ColumnSettings> CODEC = RecordCodecBuilder.<ColumnSettings>create((instance) -> {
        return instance.group(RegistryCodecs.directCodec(Registry3.BIOME_KEY).forGetter((support) -> {
            return support.biomeSource;
        }), StructureSettings.CODEC.fieldOf("structures").forGetter(ColumnSettings::getSettings), BlockLayer.CODEC.listOf().fieldOf("layers").forGetter(ColumnSettings::getLayers), Codec.BOOL.fieldOf("lakes").orElse(false).forGetter((support) -> {
            return support.lakes;
        }), Codec.BOOL.fieldOf("features").orElse(false).forGetter((support) -> {
            return support.features;
        }), Biome.CODEC.optionalFieldOf("biome").orElseGet(Optional::empty).forGetter((support) -> {
            return Optional.of(support.biomeSupplier);
        })).apply(instance, ColumnSettings::new);
    }).stable();
    /**
     * Maps each structure feature to the configured structure whose start buildBiome requests from
     * the base biome's settings.
     */
    private static final Map<StructureFeature<?>, ConfiguredStructure<?, ?>> STRUCTURE_FLAGS = ArrayUtil.make(Maps.newHashMap(), (flags) -> {
        flags.put(StructureFeature.MINESHAFT, ConfiguredStructures.MINESHAFT);
        flags.put(StructureFeature.VILLAGE_PLAINS, ConfiguredStructures.VILLAGE_PLAINS);
        flags.put(StructureFeature.STRONGHOLD, ConfiguredStructures.STRONGHOLD);
        flags.put(StructureFeature.SWAMP_HUT, ConfiguredStructures.SWAMP_HUT);
        flags.put(StructureFeature.DESERT_PYRAMID, ConfiguredStructures.DESERT_PYRAMID);
        flags.put(StructureFeature.JUNGLE_PYRAMID, ConfiguredStructures.JUNGLE_PYRAMID);
        flags.put(StructureFeature.IGLOO, ConfiguredStructures.IGLOO);
        flags.put(StructureFeature.OCEAN_RUIN_COLD, ConfiguredStructures.OCEAN_RUIN_COLD);
        flags.put(StructureFeature.SHIPWRECK, ConfiguredStructures.SHIPWRECK);
        flags.put(StructureFeature.MONUMENT, ConfiguredStructures.MONUMENT);
        flags.put(StructureFeature.END_CITY, ConfiguredStructures.END_CITY);
        flags.put(StructureFeature.MANSION, ConfiguredStructures.MANSION);
        flags.put(StructureFeature.FORTRESS, ConfiguredStructures.FORTRESS);
        flags.put(StructureFeature.PILLAGER_OUTPOST, ConfiguredStructures.PILLAGER_OUTPOST);
        flags.put(StructureFeature.RUINED_PORTAL, ConfiguredStructures.RUINED_PORTAL);
        flags.put(StructureFeature.BASTION_REMNANT, ConfiguredStructures.BASTION_REMNANT);
    });
    private static final Logger LOGGER = LogManager.getLogger();
    private final List<BlockLayer> layers = Lists.newArrayList();
    private boolean features;
    private final StructureSettings settings;
    /**
     * Indexed by y from 0; an entry stays null where its layer is air or where no layer reaches.
     */
    private final BlockStateImpl[] columnBlocks = new BlockStateImpl[256];

    public void buildColumn() {
        // Clearing first drops blocks left by an earlier build, since air layers write nothing.
        Arrays.fill(this.columnBlocks, 0, this.columnBlocks.length, null);
        int i = 0;

        BlockLayer blocklayer;
        // The first pass gives each layer a start y equal to the running sum of the heights below
        // it; layers of heights 1, 2 and 1 start at 0, 1 and 3.
        for(Iterator<BlockLayer> iterator = this.layers.iterator(); iterator.hasNext(); i += blocklayer.getHeight()) {
            blocklayer = iterator.next();
            blocklayer.setStartY(i);
        }

        this.emptyColumn = true;

        for(Iterator<BlockLayer> iterator1 = this.layers.iterator(); iterator1.hasNext(); ) {
            blocklayer = iterator1.next();

            // Non-air layers must end at or below y 256 or the array write goes out of bounds; air
            // layers still take up their height.
            for(int j = blocklayer.getStartY(); j < blocklayer.getStartY() + blocklayer.getHeight(); ++j) {
                BlockStateImpl state = blocklayer.getBlock();
                if (!state.isSameBlock(Blocks2.AIR)) {
                    this.emptyColumn = false;
                    this.columnBlocks[j] = state;
                }
            }
        }

    }

    public Biome getBiome() {
        return this.biomeSupplier.get();
    }

    public ColumnSettings copyWithLayers(List<BlockLayer> layers, StructureSettings settings) {
        ColumnSettings support = new ColumnSettings(settings, this.biomeSource);

        for (BlockLayer layer : layers) {
            support.layers.add(new BlockLayer(layer.getHeight(), layer.getBlock().getBlock()));
            // The column is rebuilt after each added layer, so it matches the full list once the
            // loop ends. With an empty list buildColumn never runs here and the array stays all
            // null.
            support.buildColumn();
        }

        support.setBiomeSupplier(this.biomeSupplier);
        if (this.features)
            support.enableFeatures();
        if (this.lakes)
            support.enableLakes();

        return support;
    }

    public BlockStateImpl[] getBlocks() {
        return this.columnBlocks;
    }

    public void enableFeatures() {
       this.features = true;
    }

    /**
     * Used by the codec: applies the flags, copies the decoded layers, builds the column, then
     * picks the biome.
     */
    public ColumnSettings(Registry3<Biome> biomeSource, StructureSettings settings, List<BlockLayer> layers, boolean lakes, boolean features, Optional<Supplier<Biome>> biomeSupplier ) {
        this(settings, biomeSource);

        if (lakes)
            this.enableLakes();
        if  (features)
            this.enableFeatures();

        this.layers.addAll(layers);
        this.buildColumn();

        if (!biomeSupplier.isPresent()) {
            LOGGER.error("Unknown biome, defaulting to plains");
            // A missing biome falls back to plains, looked up from the registry on each get.
            this.biomeSupplier = () -> biomeSource.get(BiomeKeys.plains);
        } else {
            this.biomeSupplier = biomeSupplier.get();
        }
    }

    public ColumnSettings(StructureSettings settings, Registry3<Biome> biomeSource) {
        super();
        this.features = false;
        this.lakes = false;
        this.biomeSource = biomeSource;
        this.settings = settings;
        // Plains is the default until the full constructor or setBiomeSupplier replaces it.
        this.biomeSupplier = () -> biomeSource.get(BiomeKeys.plains);
    }

    public List<BlockLayer> getLayers() {
        return this.layers;
    }

    public void setBiomeSupplier(Supplier<Biome> biomeSupplier) {
        this.biomeSupplier = biomeSupplier;
    }

    /**
     * Each call builds a fresh biome. It also nulls the non-motion-blocking entries in this
     * column's array, so until buildColumn runs again, getBlocks lacks them and later calls add no
     * fill-layer features for them.
     */
    public Biome buildBiome() {
        Biome biome = this.getBiome();
        GenerationSettings settings = biome.getGenerationSettings();
        // Only the base biome's surface builder carries over; its structures and features are
        // added back selectively below.
        GenerationSettings.Builder builder = (new GenerationSettings.Builder()).surfaceBuilder(settings.getSurfaceBuilder());
        if (this.lakes) {
            builder.addFeature(Light.Decoration.LAKES, Particles.LAKE_WATER);
            builder.addFeature(Light.Decoration.LAKES, Particles.LAKE_LAVA);
        }

        // Only structures present in this column's structure config get starts, each looked up
        // through STRUCTURE_FLAGS.
        for(Map.Entry entry : this.settings.structureConfig().entrySet()) {
            builder.addStructureStart(settings.getStructureStart(STRUCTURE_FLAGS.get(entry.getKey())));
        }

        // An all-air column skips features unless its biome is the void, which keeps them.
        boolean isEmpty = this.emptyColumn && !this.biomeSource.getKey(biome).equals(Optional.of(BiomeKeys.theVoid));

        if (this.features && !isEmpty) {
            List features = settings.getFeatures();

            for(int i = 0; i < features.size(); ++i) {
                // Features in the two structure steps are left out; the indices are generation
                // step ordinals.
                if (i != Light.Decoration.UNDERGROUND_STRUCTURES.ordinal() && i != Light.Decoration.SURFACE_STRUCTURES.ordinal()) {
                    for (Supplier entry : (List<Supplier>) features.get(i)) {
                        builder.addFeatureAt(i, entry);
                    }
                }
            }
        }

        BlockStateImpl[] columnBlocks = this.getBlocks();

        // Blocks that don't block motion are placed by a fill-layer feature instead of the column itself
        for(int i1 = 0; i1 < columnBlocks.length; ++i1) {
            BlockStateImpl state = columnBlocks[i1];
            if (state != null && !Heightmap.Types.MOTION_BLOCKING.getPredicate().test(state)) {
                this.columnBlocks[i1] = null;
                builder.addFeature(Light.Decoration.TOP_LAYER_MODIFICATION, Feature.FILL_LAYER.configured(new BlockHeightConfig(i1, state)));
            }
        }

        return (new Biome.Builder()).precipitation(biome.getPrecipitation()).category(biome.getCategory()).depth(biome.getDepth()).scale(biome.getScale()).temperature(biome.getTemperature()).downfall(biome.getDownfall()).specialEffects(biome.getSpecialEffects()).generationSettings(builder.build()).mobSpawnSettings(biome.getMobSettings()).build();
    }

    public void enableLakes() {
        this.lakes = true;
    }

    public ColumnSettings withSettings(StructureSettings settings) {
        // The copy goes through the layer list, so the new instance gets new BlockLayer objects
        // with their own start y values.
        return this.copyWithLayers(this.layers, settings);
    }

    public StructureSettings getSettings() {
        return this.settings;
    }

    public static ColumnSettings createDefault(Registry3<Biome> biomeSource) {
        // Default settings: the default stronghold placement and plains villages only.
        StructureSettings structuresettings = new StructureSettings(Optional.of(StructureSettings.DEFAULT_STRONGHOLD), Maps.newHashMap(ImmutableMap.of(StructureFeature.VILLAGE_PLAINS, StructureSettings.DEFAULTS.get(StructureFeature.VILLAGE_PLAINS))));
        ColumnSettings support = new ColumnSettings(structuresettings, biomeSource);
        support.biomeSupplier = () -> biomeSource.get(BiomeKeys.plains);
        support.getLayers().add(new BlockLayer(1, Blocks2.TOP_BLOCK));
        support.getLayers().add(new BlockLayer(2, Blocks2.MIDDLE_BLOCK));
        support.getLayers().add(new BlockLayer(1, Blocks2.BOTTOM_BLOCK));
        // Layers 1, 2 and 1 tall put the top block at y 0, the middle block at y 1 and 2, and the
        // bottom block at y 3.
        support.buildColumn();
        return support;
    }
}

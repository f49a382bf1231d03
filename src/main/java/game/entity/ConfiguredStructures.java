/*
 * Builds the configured structure variants as static constants when the class is first
 * initialized, and registers each one. Each constant pairs a StructureFeature with a config object
 * and passes the pair through registerFeature, which hands it to Registries.registerWithName under
 * a string key in Registries.entityRegistry and keeps whatever that call returns. Several features
 * appear more than once with different configs, each under its own key. The last three constants
 * are aliases that reuse already registered objects instead of registering new ones.
 */
package game.entity;

public class ConfiguredStructures {
    // Declaration order is registration order
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> PILLAGER_OUTPOST = registerFeature("pillager_outpost", StructureFeature.PILLAGER_OUTPOST.configured(new StartPoolConfig(() -> {
        return PillagerOutpostPools.START;
    }, 7)));
    /**
     * The plain and mesa mineshafts share StructureFeature.MINESHAFT and the same 0.004F value,
     * and differ only in MesaPatchFeature.PatchType.
     */
    public static final ConfiguredStructure<ProbabilityTypeConfig, ? extends StructureFeature<ProbabilityTypeConfig>> MINESHAFT = registerFeature("mineshaft", StructureFeature.MINESHAFT.configured(new ProbabilityTypeConfig(0.004F, MesaPatchFeature.PatchType.NORMAL)));
    public static final ConfiguredStructure<ProbabilityTypeConfig, ? extends StructureFeature<ProbabilityTypeConfig>> MINESHAFT_MESA = registerFeature("mineshaft_mesa", StructureFeature.MINESHAFT.configured(new ProbabilityTypeConfig(0.004F, MesaPatchFeature.PatchType.MESA)));
    /**
     * Structures with nothing to configure all share the single NoFeatureConfig.INSTANCE.
     */
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> MANSION = registerFeature("mansion", StructureFeature.MANSION.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> JUNGLE_PYRAMID = registerFeature("jungle_pyramid", StructureFeature.JUNGLE_PYRAMID.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> DESERT_PYRAMID = registerFeature("desert_pyramid", StructureFeature.DESERT_PYRAMID.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> IGLOO = registerFeature("igloo", StructureFeature.IGLOO.configured(NoFeatureConfig.INSTANCE));
    /**
     * Both shipwreck entries use StructureFeature.SHIPWRECK; only the ShipwreckConfig flag
     * differs, false here and true for the beached entry.
     */
    public static final ConfiguredStructure<ShipwreckConfig, ? extends StructureFeature<ShipwreckConfig>> SHIPWRECK = registerFeature("shipwreck", StructureFeature.SHIPWRECK.configured(new ShipwreckConfig(false)));
    public static final ConfiguredStructure<ShipwreckConfig, ? extends StructureFeature<ShipwreckConfig>> SHIPWRECK_BEACHED = registerFeature("shipwreck_beached", StructureFeature.SHIPWRECK.configured(new ShipwreckConfig(true)));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> SWAMP_HUT = registerFeature("swamp_hut", StructureFeature.SWAMP_HUT.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> STRONGHOLD = registerFeature("stronghold", StructureFeature.STRONGHOLD.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> MONUMENT = registerFeature("monument", StructureFeature.MONUMENT.configured(NoFeatureConfig.INSTANCE));
    /**
     * The cold and warm ocean ruins pass identical 0.3F and 0.9F values and differ only in
     * BlockPileFeature.Temperature, so changing one number for one entry leaves the other
     * unchanged.
     */
    public static final ConfiguredStructure<OceanRuinConfig, ? extends StructureFeature<OceanRuinConfig>> OCEAN_RUIN_COLD = registerFeature("ocean_ruin_cold", StructureFeature.OCEAN_RUIN.configured(new OceanRuinConfig(BlockPileFeature.Temperature.COLD, 0.3F, 0.9F)));
    public static final ConfiguredStructure<OceanRuinConfig, ? extends StructureFeature<OceanRuinConfig>> OCEAN_RUIN_WARM = registerFeature("ocean_ruin_warm", StructureFeature.OCEAN_RUIN.configured(new OceanRuinConfig(BlockPileFeature.Temperature.WARM, 0.3F, 0.9F)));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> FORTRESS = registerFeature("fortress", StructureFeature.FORTRESS.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> NETHER_FOSSIL = registerFeature("nether_fossil", StructureFeature.NETHER_FOSSIL.configured(NoFeatureConfig.INSTANCE));
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> END_CITY = registerFeature("end_city", StructureFeature.END_CITY.configured(NoFeatureConfig.INSTANCE));
    /**
     * Buried treasure is the one entry configured with a CarverConfig, holding the single value
     * 0.01F.
     */
    public static final ConfiguredStructure<CarverConfig, ? extends StructureFeature<CarverConfig>> BURIED_TREASURE = registerFeature("buried_treasure", StructureFeature.BURIED_TREASURE.configured(new CarverConfig(0.01F)));
    /**
     * Like the outpost, the bastion resolves its start pool lazily through a supplier.
     */
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> BASTION_REMNANT = registerFeature("bastion_remnant", StructureFeature.BASTION_REMNANT.configured(new StartPoolConfig(() -> {
        return BastionRemnantPools.START;
    }, 6)));
    /**
     * The five village entries all configure StructureFeature.VILLAGE with the same 6 and differ
     * only in which pools class supplies START. Adding a village variant means a new constant with
     * its own key and pool supplier.
     */
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> VILLAGE_PLAINS = registerFeature("village_plains", StructureFeature.VILLAGE.configured(new StartPoolConfig(() -> {
        return PlainsVillagePools.START;
    }, 6)));
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> VILLAGE_DESERT = registerFeature("village_desert", StructureFeature.VILLAGE.configured(new StartPoolConfig(() -> {
        return DesertVillagePools.START;
    }, 6)));
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> VILLAGE_SAVANNA = registerFeature("village_savanna", StructureFeature.VILLAGE.configured(new StartPoolConfig(() -> {
        return SavannaVillagePools.START;
    }, 6)));
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> VILLAGE_SNOWY = registerFeature("village_snowy", StructureFeature.VILLAGE.configured(new StartPoolConfig(() -> {
        return SnowyVillagePools.START;
    }, 6)));
    public static final ConfiguredStructure<StartPoolConfig, ? extends StructureFeature<StartPoolConfig>> VILLAGE_TAIGA = registerFeature("village_taiga", StructureFeature.VILLAGE.configured(new StartPoolConfig(() -> {
        return TaigaVillagePools.START;
    }, 6)));
    /**
     * All seven portal entries share StructureFeature.RUINED_PORTAL and differ only in
     * PortalFeature.PortalType.
     */
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL = registerFeature("ruined_portal", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.STANDARD)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_DESERT = registerFeature("ruined_portal_desert", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.DESERT)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_JUNGLE = registerFeature("ruined_portal_jungle", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.JUNGLE)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_SWAMP = registerFeature("ruined_portal_swamp", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.SWAMP)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_MOUNTAIN = registerFeature("ruined_portal_mountain", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.MOUNTAIN)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_OCEAN = registerFeature("ruined_portal_ocean", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.OCEAN)));
    public static final ConfiguredStructure<PortalConfig, ? extends StructureFeature<PortalConfig>> RUINED_PORTAL_NETHER = registerFeature("ruined_portal_nether", StructureFeature.RUINED_PORTAL.configured(new PortalConfig(PortalFeature.PortalType.NETHER)));
    /**
     * Static fields initialize in textual order, so these aliases must stay below FORTRESS,
     * MONUMENT and MANSION; moved above them, they would be read before assignment and hold null.
     */
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> NETHER_FORTRESS = FORTRESS;
    /**
     * Assigning the existing constant creates no second registry entry; OCEAN_MONUMENT and
     * MONUMENT are the same object.
     */
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> OCEAN_MONUMENT = MONUMENT;
    public static final ConfiguredStructure<NoFeatureConfig, ? extends StructureFeature<NoFeatureConfig>> WOODLAND_MANSION = MANSION;

    /**
     * The type parameters carry the config and feature types through unchanged, so each constant
     * keeps its precise generic type without a cast.
     */
    private static <C extends FeatureConfig, S extends StructureFeature<C>> ConfiguredStructure<C, S> registerFeature(String registryName, ConfiguredStructure<C, S> entity) {
        return Registries.registerWithName(Registries.entityRegistry, registryName, entity);
    }
}

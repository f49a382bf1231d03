/*
 * Holds per-structure spacing settings and an optional stronghold setting, built either from the
 * built-in defaults or by decoding through CODEC. The static check runs once when the class loads
 * and fails if any registered structure feature lacks a default entry. Lookups go through
 * getConfig, which reads the same map the getters expose.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;

public class StructureSettings {
	/**
	 * Mutable when built from defaults; when decoded or passed in, it is the map received.
	 */
	private final Map<StructureFeature<?>, RandomSpreadConfig> structures;
	/**
	 * Null means no stronghold setting; encoding then leaves the field out.
	 */
	private final ClusterConfig stronghold;
	public static final ClusterConfig DEFAULT_STRONGHOLD = new ClusterConfig(32, 3, 128);
	/**
	 * The group order, an Optional stronghold then the map, must match the two-argument
	 * constructor that apply calls; null is wrapped as an empty Optional for the optional field.
	 */
	public static final Codec<StructureSettings> CODEC = RecordCodecBuilder.create((instance) -> {
		return instance.group(ClusterConfig.CODEC.optionalFieldOf("stronghold").
				forGetter((settings) -> {
					return Optional.ofNullable(settings.stronghold);
				}), 
				Codec.simpleMap(Registry3.STRUCTURE_FEATURES, RandomSpreadConfig.CODEC, Registry3.STRUCTURE_FEATURES).fieldOf("structures").
				forGetter((settings) -> {
					return settings.structures;
				})).apply(instance, StructureSettings::new);
	});
	/**
	 * BASTION_REMNANT and NETHER_FORTRESS share identical values, and END_CITY and OCEAN_MONUMENT
	 * share their third value.
	 */
	public static final ImmutableMap<StructureFeature<?>, RandomSpreadConfig> DEFAULTS = ImmutableMap.<StructureFeature<?>, RandomSpreadConfig>builder().
			put(StructureFeature.VILLAGE, new RandomSpreadConfig(32, 8, 10387312)).
			put(StructureFeature.DESERT_PYRAMID, new RandomSpreadConfig(32, 8, 14357617)).
			put(StructureFeature.IGLOO, new RandomSpreadConfig(32, 8, 14357618)).
			put(StructureFeature.JUNGLE_TEMPLE, new RandomSpreadConfig(32, 8, 14357619)).
			put(StructureFeature.SWAMP_HUT, new RandomSpreadConfig(32, 8, 14357620)).
			put(StructureFeature.PILLAGER_OUTPOST, new RandomSpreadConfig(32, 8, 165745296)).
			put(StructureFeature.STRONGHOLD, new RandomSpreadConfig(1, 0, 0)).
			put(StructureFeature.OCEAN_MONUMENT, new RandomSpreadConfig(32, 5, 10387313)).
			put(StructureFeature.END_CITY, new RandomSpreadConfig(20, 11, 10387313)).
			put(StructureFeature.WOODLAND_MANSION, new RandomSpreadConfig(80, 20, 10387319)).
			put(StructureFeature.BURIED_TREASURE, new RandomSpreadConfig(1, 0, 0)).
			put(StructureFeature.MINESHAFT, new RandomSpreadConfig(1, 0, 0)).
			put(StructureFeature.RUINED_PORTAL, new RandomSpreadConfig(40, 15, 34222645)).
			put(StructureFeature.SHIPWRECK, new RandomSpreadConfig(24, 4, 165745295)).
			put(StructureFeature.OCEAN_RUIN, new RandomSpreadConfig(20, 8, 14357621)).
			put(StructureFeature.BASTION_REMNANT, new RandomSpreadConfig(27, 4, 30084232)).
			put(StructureFeature.NETHER_FORTRESS, new RandomSpreadConfig(27, 4, 30084232)).
			put(StructureFeature.NETHER_FOSSIL, new RandomSpreadConfig(2, 1, 14357921)).
			build();
	
	/**
	 * Copies the immutable defaults into a HashMap so edits to one instance never touch DEFAULTS
	 * or other instances.
	 */
	public StructureSettings(boolean renderStronghold) {
		this.structures = Maps.newHashMap(DEFAULTS);
		this.stronghold = renderStronghold ? DEFAULT_STRONGHOLD : null;
	}
	
	/**
	 * Stores the given map as is, so later changes by the caller show through this instance.
	 */
	public StructureSettings(Optional<ClusterConfig> stronghold, Map<StructureFeature<?>, RandomSpreadConfig> structures) {
		this.stronghold = stronghold.orElse((ClusterConfig) null);
		this.structures = structures;
	}
	
	/**
	 * Returns null for a feature absent from the map, which a decoded map may allow.
	 */
	public RandomSpreadConfig getConfig(StructureFeature<?> structureFeature) {
		return this.structures.get(structureFeature);
	}
	
	public ClusterConfig getStronghold() {
		return this.stronghold;
	}
	
	/**
	 * Returns the live internal map; changes made through it alter this instance.
	 */
	public Map<StructureFeature<?>, RandomSpreadConfig> getStructures() {
		return this.structures;
	}

	public Map<StructureFeature<?>, RandomSpreadConfig> structureConfig() {
		return this.getStructures();
	}
	
	// Every registered structure feature must have default spacing settings.
	static {
		// Static initializers run in textual order, so DEFAULTS is built before this loop; a
		// failure here surfaces as ExceptionInInitializerError on first use of the class.
		for(StructureFeature<?> structure : Registry3.STRUCTURE_FEATURES) {
			if (!DEFAULTS.containsKey(structure)) {
				throw new IllegalStateException("Structure feature without default settings: " + Registry3.STRUCTURE_FEATURES.getKey(structure));
			}
		}
	}
}

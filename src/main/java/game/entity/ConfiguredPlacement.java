/*
 * Binds a placement type to its config value and runs that type's getPositions on them. The codec
 * reads a "type" key, looks the type up in the placement type registry, and uses that type's
 * config codec.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class ConfiguredPlacement<DC extends PlacementConfig> implements DensityFunctionBuilder {
    private final DC value;
    private final PlacementType<DC> type;
    public ConfiguredPlacement<?> chain(ConfiguredPlacement<?> b) {
        // The argument becomes the outer placement and this one the inner, so b's positions come
        // first and each is fed to this placement.
        return new ConfiguredPlacement<>(PlacementType.COMPOSITE, new PlacementPairConfig(b, this));
    }
    public Stream<BlockPos> place(WorldGenAccessor world, Random random, BlockPos pos) {
        return this.type.getPositions(world, random, this.value, pos);
    }
    public ConfiguredPlacement(PlacementType<DC> type, DC value) {
        this.type = type;
        this.value = value;
    }
    @Override
    public String toString() {
        return String.format("[%s %s]", Registry3.PLACEMENT_TYPES.getKey(this.type), this.value);
    }
    public DC getValue() {
        return this.value;
    }

    @Override
    public Object build(ConfiguredPlacement b) {
        return chain(b);
    }

    public static final Codec<ConfiguredPlacement<?>> CODEC = Registry3.PLACEMENT_TYPES.dispatch("type", b -> b.type, PlacementType::codec);
}

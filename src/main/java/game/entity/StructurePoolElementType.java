/*
 * Registers five element kinds in the structure pool element registry when the interface is first
 * used. Each is registered as a lambda whose codec() returns the codec it was registered with.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of structure pool element, registered under its name with the codec of its elements.
 */
public interface StructurePoolElementType<P extends StructurePoolElement> {
    StructurePoolElementType<SinglePoolElement> SINGLE = register("single", SinglePoolElement.CODEC);
    StructurePoolElementType<ListPoolElement> LIST = register("list", ListPoolElement.CODEC);
    StructurePoolElementType<FeaturePoolElement> FEATURE = register("feature", FeaturePoolElement.CODEC);
    StructurePoolElementType<EmptyPlacement> EMPTY = register("empty", EmptyPlacement.CODEC10);
    StructurePoolElementType<LegacySinglePoolElement> LEGACY = register("legacy", LegacySinglePoolElement.CODEC);

    Codec<P> codec();

    static <P extends StructurePoolElement> StructurePoolElementType<P> register(String name, Codec<P> codec) {
        // The lambda captures the codec, so the registered object answers codec() with it and
        // carries no other state.
        return Registry3.register(Registry3.STRUCTURE_POOL_ELEMENT, name, () -> codec);
    }
}

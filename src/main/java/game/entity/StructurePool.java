/*
 * Holds a pool's weighted elements and fallback name, and carries the codecs that read it. Each
 * entry is an element paired with an integer weight, and a pool is read either in full or by its
 * registered name. The elements are copied once into an immutable list, so the getters hand out
 * the same list the codec writes back.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * A structure pool: the weighted elements a jigsaw piece may be built from, the pool to fall back
 * to, and the name it is registered under in the template pool registry.
 */
public class StructurePool {
    /**
     * One entry is written as {"element": ..., "weight": n} and read into a Pair of element and
     * weight.
     */
    private static final Codec<Pair<StructurePoolElement, Integer>> WEIGHTED_ELEMENT_CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(StructurePoolElement.CODEC.fieldOf("element").forGetter(Pair::getFirst), Codec.INT.fieldOf("weight").forGetter(Pair::getSecond)).apply(instance, Pair::of);
    });
    /**
     * The fields map in order to the three-argument constructor: name, then fallback, then the
     * list of weighted entries.
     */
    public static final Codec<StructurePool> DIRECT_CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(ResourceLocation.CODEC.fieldOf("name").forGetter(StructurePool::getLocation), ResourceLocation.CODEC.fieldOf("fallback").forGetter(StructurePool::getFallback), WEIGHTED_ELEMENT_CODEC.listOf().fieldOf("elements").forGetter(StructurePool::getElements)).apply(instance, StructurePool::new);
    });
    /** A pool by its registered name, or written out in full. */
    public static final Codec<Supplier<StructurePool>> CODEC = RegistryFileCodec.direct(Registry3.TEMPLATE_POOL, DIRECT_CODEC);
    private final ResourceLocation name;
    private final ResourceLocation fallback;
    private final List<Pair<StructurePoolElement, Integer>> elements;

    public StructurePool(ResourceLocation name, ResourceLocation fallback, List<Pair<StructurePoolElement, Integer>> elements) {
        this.name = name;
        this.fallback = fallback;
        // Guava's copy is immutable and detached from the caller's list, so later changes there do
        // not reach the pool, and a null entry is rejected.
        this.elements = ImmutableList.copyOf(elements);
    }

    /** Builds each element with the pool's projection. */
    public StructurePool(ResourceLocation name, ResourceLocation fallback, List<Pair<Function<Sensor.Projection, ? extends StructurePoolElement>, Integer>> elements, Sensor.Projection projection) {
        // Each factory is applied once, here, with the single projection, so every element of the
        // pool is built with it.
        this(name, fallback, elements.stream().map((pair) -> Pair.<StructurePoolElement, Integer>of(pair.getFirst().apply(projection), pair.getSecond())).collect(Collectors.toList()));
    }

    public ResourceLocation getLocation() {
        return this.name;
    }

    public ResourceLocation getFallback() {
        return this.fallback;
    }

    public List<Pair<StructurePoolElement, Integer>> getElements() {
        return this.elements;
    }
}

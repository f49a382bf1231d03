/*
 * Base of tree decorators, serialized by dispatching on the registry: each subclass's codec() is
 * both the key written as its type and the codec that reads and writes its fields.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * Adds to a placed tree, given its logs and leaves sorted from the bottom up; what it places goes
 * into placed and the box. Stored as its kind's name under "type" and the kind's fields.
 */
public abstract class TreeDecorator {
    public static final Codec<TreeDecorator> CODEC = Registry3.TREE_DECORATOR.dispatch(TreeDecorator::codec, Function.identity());

    /**
     * Must return the same codec that TREE_DECORATOR holds, or encoding cannot find a type to
     * write.
     */
    protected abstract Codec<? extends TreeDecorator> codec();

    public abstract void place(GeneratorLevel level, Random random, List<BlockPos> logs, List<BlockPos> leaves, Set<BlockPos> placed, MutableBoundingBox box);
}

/*
 * Reads a rule from five named fields through CODEC, and offers test along with the output state
 * and optional tag for whatever applies the rule.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.Random;

/**
 * One rule of a rule processor: when the template's block passes the input test, the block
 * already in the world passes the location test and the positions pass the position test, the
 * template's block is replaced by the output state, with the output tag when there is one.
 */
public class ProcessorRule {
    /**
     * An absent output_nbt decodes to an empty Optional, which is stored as null; the getter wraps
     * null back with ofNullable, so the field stays absent when the rule is encoded again.
     */
    public static final Codec<ProcessorRule> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            BlockStateRuleTest.CODEC.fieldOf("input_predicate").forGetter((rule) -> rule.inputPredicate),
            BlockStateRuleTest.CODEC.fieldOf("location_predicate").forGetter((rule) -> rule.locationPredicate),
            RuleTest.CODEC.fieldOf("position_predicate").forGetter((rule) -> rule.positionPredicate),
            BlockState.CODEC.fieldOf("output_state").forGetter((rule) -> rule.outputState),
            CompoundTag.CODEC.optionalFieldOf("output_nbt").forGetter((rule) -> Optional.ofNullable(rule.outputTag)))
        .apply(instance, ProcessorRule::new));
    private final BlockStateRuleTest inputPredicate;
    private final BlockStateRuleTest locationPredicate;
    private final RuleTest positionPredicate;
    private final BlockStateImpl outputState;
    /**
     * Null when the rule has no output tag.
     */
    private final CompoundTag outputTag;

    private ProcessorRule(BlockStateRuleTest inputPredicate, BlockStateRuleTest locationPredicate, RuleTest positionPredicate, BlockStateImpl outputState, Optional<CompoundTag> outputTag) {
        this.inputPredicate = inputPredicate;
        this.locationPredicate = locationPredicate;
        this.positionPredicate = positionPredicate;
        this.outputState = outputState;
        this.outputTag = outputTag.orElse(null);
    }

    public boolean test(BlockStateImpl inputState, BlockStateImpl existingState, BlockPos localPos, BlockPos relativePos, BlockPos structurePos, Random random) {
        // The tests run in order and stop at the first failure, so a later test neither runs nor
        // draws from random once an earlier one fails. The random state after a call therefore
        // depends on how far the checks got.
        return this.inputPredicate.matches(inputState, random) && this.locationPredicate.matches(existingState, random) && this.positionPredicate.test(localPos, relativePos, structurePos, random);
    }

    public BlockStateImpl getOutputState() {
        return this.outputState;
    }

    public CompoundTag getOutputNbt() {
        // May be null; callers must check it before use.
        return this.outputTag;
    }
}

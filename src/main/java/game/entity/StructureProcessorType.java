/*
 * Names seven processor kinds as constants, each a lambda whose codec() returns that processor
 * class's settings codec. Nothing here registers them, so a kind is known only by its constant.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of structure block processor, known by the codec of its settings.
 */
public interface StructureProcessorType<P extends Processor> {
    StructureProcessorType<BlockSwapProcessor> BLOCK_SWAP = () -> BlockSwapProcessor.CODEC;
    StructureProcessorType<FinalStateProcessor> FINAL_STATE = () -> FinalStateProcessor.CODEC;
    StructureProcessorType<HeightmapProcessor> HEIGHTMAP = () -> HeightmapProcessor.CODEC;
    StructureProcessorType<IntegrityProcessor> INTEGRITY = () -> IntegrityProcessor.CODEC;
    StructureProcessorType<MossyTransform> MOSSY = () -> MossyTransform.CODEC;
    StructureProcessorType<NopProcessor> NOP = () -> NopProcessor.CODEC;
    StructureProcessorType<RuleListProcessor> RULE = () -> RuleListProcessor.CODEC;

    Codec<P> codec();
}

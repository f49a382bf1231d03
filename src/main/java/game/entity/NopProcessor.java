/*
 * A processor that returns every template block unchanged, through one shared instance that the
 * unit codec also yields.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class NopProcessor extends Processor {
    /**
     * The supplier reads INSTANCE only when a value is decoded, not while CODEC itself is
     * initialized.
     */
    public static final Codec<NopProcessor> CODEC = Codec.unit(() -> {
        return NopProcessor.INSTANCE;
    });
    public static final NopProcessor INSTANCE = new NopProcessor();

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.NOP;
    }

    @Override
    public StructureTemplate.BlockInfo processBlock(RegionView worldView, BlockPos piece, BlockPos structurePos, StructureTemplate.BlockInfo seedData, StructureTemplate.BlockInfo currentData, PlacementSettings information) {
        return currentData;
    }

    private NopProcessor() {
    }
}

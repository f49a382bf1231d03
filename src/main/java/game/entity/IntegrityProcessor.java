/*
 * Randomly removes template blocks: each block is kept with probability equal to the integrity
 * value, and dropped by returning null otherwise.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class IntegrityProcessor extends Processor {
    private final float integrity;
    /**
     * A missing integrity field decodes as 1.0, which keeps every block.
     */
    public static final Codec<IntegrityProcessor> CODEC =
            Codec.FLOAT
                    .fieldOf("integrity")
                    .orElse(Float.valueOf(1.0F))
                    .xmap(IntegrityProcessor::new, (processor) -> processor.integrity)
                    .codec();

    @Override
    public StructureTemplate.BlockInfo processBlock(
            RegionView worldView,
            BlockPos piece,
            BlockPos structurePos,
            StructureTemplate.BlockInfo seedData,
            StructureTemplate.BlockInfo currentData,
            PlacementSettings information
    ) {
        Random random = information.getRandom(currentData.pos);

        // Integrity of 1 or more keeps the block without a draw. With integrity 0.25, a draw of
        // 0.2 keeps it and 0.3 drops it.
        return this.integrity >= 1.0F || random.nextFloat() <= this.integrity ? currentData : null;
    }

    public IntegrityProcessor(float integrity) {
        this.integrity = integrity;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.INTEGRITY;
    }
}

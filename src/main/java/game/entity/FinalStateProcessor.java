/*
 * Turns each jigsaw block of a template into the block named by its final_state NBT string, read
 * with the block-state parser. The result carries no NBT, a structure void result removes the
 * block, and non-jigsaw blocks pass through.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

public class FinalStateProcessor extends Processor {
    public static final FinalStateProcessor INSTANCE = new FinalStateProcessor();
    public static final Codec<FinalStateProcessor> CODEC =
            Codec.unit(() -> FinalStateProcessor.INSTANCE);

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.FINAL_STATE;
    }

    @Override
    public StructureTemplate.BlockInfo processBlock(
            RegionView worldView,
            BlockPos piece,
            BlockPos structurePos,
            StructureTemplate.BlockInfo seedData,
            StructureTemplate.BlockInfo currentData,
            PlacementSettings information
    ) {
        // Only jigsaw blocks are rewritten. Every other block passes through untouched.
        if (currentData.state.is(Blocks2.jigsaw)) {

            String string = currentData.nbt.getString("final_state");

            // A malformed final_state string is not skipped: the syntax error is rethrown
            // unchecked and propagates out of processBlock.
            BlockStateParser parser = new BlockStateParser(new StringReader(string), false);

            try {
                parser.parse(true);
            } catch (CommandSyntaxException e) {
                throw new RuntimeException(e);
            }

            // Returning null drops the block from the result, so a final_state naming structure
            // void yields no block at this position.
            return parser.getState().is(Blocks2.STRUCTURE_VOID)
                    ? null
                    : new StructureTemplate.BlockInfo(currentData.pos, parser.getState(), (CompoundTag) null);
        } else {
            return currentData;
        }
    }

    private FinalStateProcessor() {
    }
}

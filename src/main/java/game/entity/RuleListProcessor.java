/*
 * A structure processor that replaces each placed block with the output of the first rule whose
 * test passes, keeping the block as it is when no rule passes. Its rules are stored as an
 * immutable list and encoded under "rules".
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;

public class RuleListProcessor extends Processor {
   private final ImmutableList<ProcessorRule> rules;
   public static final Codec<RuleListProcessor> CODEC = ProcessorRule.CODEC.listOf().fieldOf("rules").xmap(RuleListProcessor::new, (processor) -> {
      return processor.rules;
   }).codec();

   @Override
   protected StructureProcessorType<?> getType() {
      return StructureProcessorType.RULE;
   }

   public RuleListProcessor(List<? extends ProcessorRule> rules) {
      // The copy keeps later changes to the caller's list out of this processor.
      this.rules = ImmutableList.copyOf(rules);
   }
   
   @Override
   public StructureTemplate.BlockInfo processBlock(RegionView world, BlockPos pos, BlockPos pivot, StructureTemplate.BlockInfo originalBlockInfo, StructureTemplate.BlockInfo currentBlockInfo, PlacementSettings data) {
	    // One Random is seeded from the block's position and shared by all rules in turn, so a
	    // rule's draws shift what later rules see.
	    Random random = new Random(MathHelper.getSeed(currentBlockInfo.pos));
	    BlockStateImpl blockState = world.getBlockState(currentBlockInfo.pos);
	      
	    for(ProcessorRule processorRule : this.rules) {
	         // Each rule sees the template state, the world state already at that spot and the
	         // positions, and the first rule to pass decides the output.
	         if (processorRule.test(currentBlockInfo.state, blockState, originalBlockInfo.pos, currentBlockInfo.pos, pivot, random)) {
	            return new StructureTemplate.BlockInfo(currentBlockInfo.pos, processorRule.getOutputState(), processorRule.getOutputNbt());
	         }
	      }

	    return currentBlockInfo;
	   }
}

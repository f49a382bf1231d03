/*
 * A player skull block that hands its drop list and its before-break handling to the registered
 * player head block, so breaking either block gives the same loot and side effects.
 */
package game.entity;

import java.util.List;

public class DelegatingPlayerBlock extends DirectionalShapeBlock {
   protected DelegatingPlayerBlock(BlockBehaviour.Properties2 properties) {
      super(SkullBlock.SkullVariant.PLAYER, properties);
   }

   @Override
   public List<ItemStack> getDrops(BlockStateImpl state, LootContext.Builder builder) {
      return Blocks2.PLAYER_HEAD.getDrops(state, builder);
   }

   @Override
   public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack stack) {
      Blocks2.PLAYER_HEAD.playerWillDestroy(level, pos, state, entity, stack);
   }
}

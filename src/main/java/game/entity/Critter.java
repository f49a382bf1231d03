/*
 * Block backed by a spawner block entity, drawn as a model, and giving no item when picked; each
 * tick runs the parent tick and then pops experience.
 */
package game.entity;

public class Critter extends AbstractEntityBlock {
   @Override
    public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, ItemStack random) {
      super.tick(state, level, pos, random);
      // Two rolls of 0 to 14 on top of 15 give 15 to 43 experience.
      this.popExperience(level, pos, 15 + level.random.nextInt(15) + level.random.nextInt(15));
   }

   @Override
    public ItemStack getCloneItemStack(BlockCollisionView level, BlockPos state, BlockStateImpl hitResult) {
      return ItemStack.EMPTY;
   }

   protected Critter(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
    public BlockEntity create(BlockCollisionView level) {
      return new SpawnerBlockEntity();
   }

   @Override
    public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }
}

package game.entity;

/**
 * Binds a server world to one block position and answers queries against that pair. It returns the
 * block state, the tile entity cast to the caller's type, and coordinates of the position each
 * plus 0.5.
 */
public class WorldPositionSource implements EntityAccessor {
   private final BlockPos pos;
   private final ServerWorld level;

   @Override
   public double getOffsetY() {
      return this.pos.getX() + 0.5;
   }

   @Override
   public <T extends BlockEntity> T getComponent() {
      // The cast is unchecked. If the tile entity is of another type, the ClassCastException
      // surfaces where the caller assigns the result.
      return (T) this.level.getTileEntity(this.pos);
   }

   public WorldPositionSource(ServerWorld world, BlockPos pos) {
      this.level = world;
      this.pos = pos;
   }

   @Override
   public BlockStateImpl getContainer() {
      return this.level.getBlockState(this.pos);
   }

   @Override
   public double getOffsetZ() {
      return this.pos.getY() + 0.5;
   }

   @Override
   public ServerWorld getWorld() {
      return this.level;
   }

   @Override
   public BlockPos getPosition() {
      return this.pos;
   }

   @Override
   public double getOffsetX() {
      return this.pos.getZ() + 0.5;
   }
}

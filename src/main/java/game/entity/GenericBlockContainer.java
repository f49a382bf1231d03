/*
 * Abstract block that keeps a supplier of a block entity type for its subclasses. Each subclass
 * must also work out how a block connects to chest block entities, optionally including the wider
 * cluster.
 */
package game.entity;

import java.util.function.Supplier;

public abstract class GenericBlockContainer<E extends BlockEntity> extends AbstractEntityBlock {
   /**
    * Stored as a supplier and not resolved in the constructor, so subclasses call get only when
    * they need the type.
    */
   protected final Supplier<BlockEntityType<? extends E>> blockEntitySupplier;

   public abstract ConnectionResolver.Result<? extends ChestBlockEntity> resolveConnection(BlockStateImpl state, WorldBase level, BlockPos origin, boolean includeCluster);

   protected GenericBlockContainer(BlockBehaviour.Properties2 properties, Supplier<BlockEntityType<? extends E>> blockEntitySupplier) {
      super(properties);
      this.blockEntitySupplier = blockEntitySupplier;
   }
}

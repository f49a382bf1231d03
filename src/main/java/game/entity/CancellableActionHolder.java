/*
 * Wraps one block entity in a cancellable module event; wrap is the only way to build one, and the
 * wrapped entity never changes afterward.
 */
package game.entity;

/**
 * Sent to the modules before a chunk keeps a block entity; a module that cancels it leaves the
 * chunk without it.
 */
public class CancellableActionHolder extends CancellableModule {
    private final BlockEntity blockEntity;

    private CancellableActionHolder(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public static CancellableActionHolder wrap(BlockEntity blockEntity) {
        return new CancellableActionHolder(blockEntity);
    }

    public BlockEntity getBlockEntity() {
        return this.blockEntity;
    }
}

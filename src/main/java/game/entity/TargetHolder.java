/*
 * A cancellable event that carries a block and a handle vector. Instances come only from the of
 * factory, and getHandle exposes the vector whose parts are the slow-down factors.
 */
package game.entity;

/**
 * Sent to the modules before a block slows the local player down by the factors of its handle;
 * a module that cancels it lets the player pass unslowed.
 */
public class TargetHolder extends CancellableModule {
    private final Block block;
    private final Vec3 handle;

    private TargetHolder(Block block, Vec3 handle) {
        this.block = block;
        this.handle = handle;
    }

    public static TargetHolder of(Block block, Vec3 handle) {
        return new TargetHolder(block, handle);
    }

    public Vec3 getHandle() {
        return this.handle;
    }
}

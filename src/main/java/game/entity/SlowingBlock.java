/*
 * Block that slows any entity inside it and clears its fall distance on every tick it is entered.
 */
package game.entity;

public class SlowingBlock extends Block {
    public SlowingBlock(BlockBehaviour.Properties2 settings) {
        super(settings);
    }

    @Override
    public void entityInside(BlockStateImpl state, WorldBase world, BlockPos pos, Entity entity) {
        if (entity instanceof LocalPlayer) {
            // For the local player the slowdown goes through a cancellable event first.
            TargetHolder targetVector = TargetHolder.of(this, new Vec3(0.25D, 0.05000000074505806D, 0.25D));
            if (!ModuleManager.dispatchModule(targetVector).isCancelled()) {
                entity.setMotionMultiplier(state, targetVector.getHandle());
            }
        } else {
            entity.setMotionMultiplier(state, new Vec3(0.25D, 0.05000000074505806D, 0.25D));
        }

        // Runs even when the slowdown was cancelled.
        entity.resetFallDistance();
    }
}

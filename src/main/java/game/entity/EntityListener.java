/*
 * Runs a test function once through update and records the outcome. The first update runs the
 * function inside a ContainerHolder wrapping this listener and stores anything it throws. It then
 * marks the test finished and tells each registered listener. Callers poll isFinished and then
 * read getError; a null error means the test passed.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * One run of a test function in a world, turned by the given rotation. The first update runs the
 * function: the test passes when it returns and fails with what it throws.
 */
public class EntityListener {
    private final RenderRequest function;
    private final BlockRotation rotation;
    private final ServerWorld world;
    private BlockPos size;
    /**
     * Set before the function runs, so an update reached again during the run does not start it a
     * second time.
     */
    private boolean started;
    private boolean finished;
    private Throwable error;
    /**
     * Only listeners added before the first update are told; the test never announces itself again
     * after that.
     */
    private final List<Listener> listeners = Lists.newArrayList();

    public EntityListener(RenderRequest function, BlockRotation rotation, ServerWorld world) {
        this.function = function;
        this.rotation = rotation;
        this.world = world;
    }

    public void update() {
        if (!this.started) {
            this.started = true;
            // Catching Throwable, not just Exception, turns errors such as assertion failures into
            // a failed result instead of letting them escape update.
            try {
                this.function.dispatch(new ContainerHolder(this));
            } catch (Throwable t) {
                this.error = t;
            }

            // finished and error are both set before the listeners run, so a listener sees the
            // final outcome.
            this.finished = true;
            this.listeners.forEach((listener) -> listener.onAdd(this));
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    /** The test's name, by which the registry finds it. */
    public String getName() {
        // Uses the function's label.
        return this.function.getLabel();
    }

    public String getStructureName() {
        return this.function.getDescription();
    }

    /** Whether a failure of this test fails the run; an optional one is only warned about. */
    public boolean isRequired() {
        // The answer is the function's isEnabled value.
        return this.function.isEnabled();
    }

    /** What the function threw, or null while it has not failed. */
    public Throwable getError() {
        return this.error;
    }

    public BlockRotation getRotation() {
        return this.rotation;
    }

    public void setSize(BlockPos size) {
        this.size = size;
    }

    /** The listener is told when the test finishes. */
    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }
}

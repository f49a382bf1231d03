/*
 * Names a non-empty group of test functions with an optional completion callback, which
 * notifyComplete runs with the given world when one is set.
 */
package game.entity;

import java.util.Collection;
import java.util.function.Consumer;

public class TestBatch {
    private final Consumer<ServerWorld> onComplete;
    private final String name;
    private final Collection<RenderRequest> functions;

    public String getName() {
        return this.name;
    }

    public Collection<RenderRequest> getFunctions() {
        return this.functions;
    }

    public TestBatch(String name, Collection<RenderRequest> functions, Consumer<ServerWorld> callback) {
        // An empty collection is rejected with IllegalArgumentException; a non-empty one is stored
        // as passed, not copied.
        if (functions.isEmpty()) {
            throw new IllegalArgumentException("A GameTestBatch must include at least one TestFunction!");
        } else {
            this.name = name;
            this.functions = functions;
            this.onComplete = callback;
        }
    }

    public void notifyComplete(ServerWorld world) {
        if (this.onComplete != null) {
            this.onComplete.accept(world);
        }

    }
}

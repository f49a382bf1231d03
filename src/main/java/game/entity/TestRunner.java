/*
 * Starting a test here means only registering it with the registry that is passed in.
 */
package game.entity;

/**
 * Starts tests: each runs from the registry's next tick on.
 */
public final class TestRunner {
    private TestRunner() {
    }

    /** Starts the test whose structure stands at pos. */
    public static void runTest(EntityListener test, BlockPos pos, EntityListenerRegistry registry) {
        registry.register(test);
    }
}

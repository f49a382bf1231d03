/*
 * Collects the tests of one batch. addListener attaches a listener to each test already added, so
 * tests added later don't get listeners added earlier. isDone asks every test.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collection;

/**
 * The tests of one batch, and the listeners told when each of them finishes.
 */
public class TestTracker {
    private final Collection<EntityListener> tests = Lists.newArrayList();

    public void addTest(EntityListener test) {
        this.tests.add(test);
    }

    /** The listener is told of each test tracked so far when it finishes. */
    public void addListener(Listener listener) {
        this.tests.forEach((test) -> test.addListener(listener));
    }

    /** True once every tracked test has finished. */
    public boolean isDone() {
        // An empty tracker counts as done, because allMatch over no tests is true.
        return this.tests.stream().allMatch(EntityListener::isFinished);
    }
}

package game.entity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Marks which part of a tick is running: push opens a named section inside the current one, pop
 * closes it, and count tallies named events within the current section.
 */
public class ProfilerFiller {
    private final Deque<String> path = new ArrayDeque<>();
    private final Map<String, Long> counts = new HashMap<>();

    public void push(String name) {
        this.path.addLast(this.path.isEmpty() ? name : this.path.getLast() + "." + name);
    }

    public void pop() {
        if (this.path.isEmpty()) {
            throw new IllegalStateException("Profiler section closed that was never opened");
        }
        this.path.removeLast();
    }

    public void popPush(String name) {
        this.pop();
        this.push(name);
    }

    public void count(String name) {
        String key = this.path.isEmpty() ? name : this.path.getLast() + "." + name;
        this.counts.merge(key, 1L, Long::sum);
    }
}

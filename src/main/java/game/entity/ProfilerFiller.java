/*
 * Keeps a stack of dotted section paths and a tally for each dotted event key, driven by push and
 * pop and by methods that only forward to them. Each stack entry holds its full path, so the top
 * entry alone names the current section, and count files an event under that path. fatal and trace
 * push, error and warn pop then push, clear pops, and debug and log count. info and flush empty
 * the stack but keep the tallies.
 */
package game.entity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Marks which part of a tick is running: push opens a named section inside the current one, pop
 * closes it, and count tallies named events within the current section.
 */
public class ProfilerFiller implements Profiler {
    private final Deque<String> path = new ArrayDeque<>();
    private final Map<String, Long> counts = new HashMap<>();

    @Override
    public void push(String name) {
        // Pushing "a" then "b" stores "a" and "a.b", so a pop restores "a" with no string
        // rebuilding; popPush, clear, error and warn all throw on an empty stack.
        this.path.addLast(this.path.isEmpty() ? name : this.path.getLast() + "." + name);
    }

    @Override
    public void pop() {
        if (this.path.isEmpty()) {
            throw new IllegalStateException("Profiler section closed that was never opened");
        }
        this.path.removeLast();
    }

    @Override
    public void popPush(String name) {
        this.pop();
        this.push(name);
    }

    @Override
    public void count(String name) {
        String key = this.path.isEmpty() ? name : this.path.getLast() + "." + name;
        this.counts.merge(key, 1L, Long::sum);
    }

    @Override
    public void info() {
        this.path.clear();
    }

    @Override
    public void flush() {
        this.path.clear();
    }

    @Override
    public void fatal(String name) {
        this.push(name);
    }

    @Override
    public void trace(Supplier<String> name) {
        this.push(name.get());
    }

    @Override
    public void clear() {
        this.pop();
    }

    @Override
    public void error(String name) {
        this.popPush(name);
    }

    @Override
    public void debug(String name) {
        this.count(name);
    }

    @Override
    public void warn(Supplier<String> name) {
        this.popPush(name.get());
    }

    @Override
    public void log(Supplier<String> name) {
        this.count(name.get());
    }
}

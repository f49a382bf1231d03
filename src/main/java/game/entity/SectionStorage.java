/*
 * Per-section cache of values made on demand. getOrLoad looks up a packed section key; when the
 * key is missing it builds a value with the factory, stores it, runs the onLoad hook and marks the
 * key dirty. The factory receives a callback that marks the same key dirty again whenever the
 * value signals a change. tick drains the dirty set in insertion order while the supplied budget
 * allows. The constructor keeps only the factory from its arguments.
 */
package game.entity;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import java.io.File;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Keeps one value per section, keyed by the packed section position. A section is made the
 * first time it is asked for with getOrLoad. Sections are held in memory for as long as the
 * storage lives (the game's server is a stand-in that saves nothing); a changed section stays
 * marked until tick takes it off the list.
 */
public abstract class SectionStorage<R> {
    /**
     * Values are wrapped in Optional, so a key can map to an empty section that is distinct from a
     * key absent from the map, which returns null.
     */
    private final Long2ObjectMap<Optional<R>> storage = new Long2ObjectOpenHashMap<>();
    /**
     * The linked set keeps insertion order and ignores repeats, so a section marked twice is
     * listed once, at its first position.
     */
    private final LongLinkedOpenHashSet dirty = new LongLinkedOpenHashSet();
    private final Function<Runnable, R> factory;

    protected SectionStorage(File folder, Function<Runnable, Codec<R>> codec, Function<Runnable, R> factory, DataFixer fixer, DataFixTypes type, boolean sync) {
        this.factory = factory;
    }

    /** The section, or null while nothing is known of it. */
    protected Optional<R> getIfPresent(long sectionKey) {
        return this.storage.get(sectionKey);
    }

    /** The section if it is held; never makes one. */
    protected Optional<R> getIfLoaded(long sectionKey) {
        Optional<R> section = this.getIfPresent(sectionKey);
        // A null from the map becomes an empty Optional, so callers only need to test isPresent.
        return section == null ? Optional.empty() : section;
    }

    protected R getOrLoad(long sectionKey) {
        Optional<R> section = this.getIfLoaded(sectionKey);
        if (section.isPresent()) {
            return section.get();
        }
        // The callback captures sectionKey, so the value can mark its own section dirty later.
        R created = this.factory.apply(() -> this.setDirty(sectionKey));
        this.storage.put(sectionKey, Optional.of(created));
        // onLoad runs after the value is stored, so an override can already reach it through
        // getIfLoaded.
        this.onLoad(sectionKey);
        this.setDirty(sectionKey);
        return created;
    }

    protected void setDirty(long sectionKey) {
        this.dirty.add(sectionKey);
    }

    /** Takes changed sections off the list, oldest first, while time is left. */
    public void tick(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is asked before each removal; when no time is left, nothing more is removed
        // and the remaining keys wait for the next tick.
        while (!this.dirty.isEmpty() && hasTimeLeft.getAsBoolean()) {
            this.dirty.removeFirstLong();
        }
    }

    protected void onLoad(long sectionKey) {
    }

    protected void onUnload(long sectionKey) {
    }
}

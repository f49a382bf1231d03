package game.entity;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Entries are grouped by level, then by position in insertion order. Lower levels poll first, and
 * minLevel equals levelCount when nothing is queued.
 */
public class PriorityTaskQueue<T> {
    public static final int levelCount = ChunkMap.MAX_LEVEL + 2 + 32;
    private final LongSet positions;
    private final int maxSize;
    private final List<Long2ObjectLinkedOpenHashMap<List<Optional<T>>>> levelQueues = IntStream.range(0, levelCount).mapToObj((level) -> {
        return new Long2ObjectLinkedOpenHashMap<List<Optional<T>>>();
    }).collect(Collectors.toList());
    // Tracks the lowest nonempty queue
    private volatile int minLevel = levelCount;
    private final String name;

    @VisibleForTesting
    LongSet copyPositions() {
        return new LongOpenHashSet(this.positions);
    }

    public PriorityTaskQueue(String name, int maxSize) {
        this.positions = new LongOpenHashSet();
        this.name = name;
        this.maxSize = maxSize;
    }

    /*
    Returns a stream of the entries queued for the first position of the lowest nonempty level,
    or null if the queue is empty or too many positions are in use
     */
    public Stream<Object> poll() {
        // When maxSize positions are in use, poll yields nothing even if entries are queued. Those
        // entries stay where they are.
        if (this.positions.size() >= this.maxSize) {
            return null;
        } else if (this.minLevel >= levelCount) {
            return null;
        } else {
            int level = this.minLevel;
            Long2ObjectLinkedOpenHashMap<List<Optional<T>>> levelQueue = this.levelQueues.get(level);
            // Read the key before removeFirst drops it, because the callbacks below need it. The
            // level is nonempty because minLevel always points at a nonempty level or past the
            // end.
            long pos = levelQueue.firstLongKey();
            List<Optional<T>> list = levelQueue.removeFirst();

            // Skip past levels that are now empty
            while (this.minLevel < levelCount && this.levelQueues.get(this.minLevel).isEmpty()) {
                ++this.minLevel;
            }

            // Present values become Left. Each empty entry becomes a Right runnable that claims
            // the position only when run, so polling alone never fills positions.
            return list.stream().map((value) -> {
                return value.map(Either::left).orElseGet(() -> {
                    return Either.right(this.addPositionCallback(pos));
                });
            });
        }
    }

    @Override
    public String toString() {
        return this.name + " " + this.minLevel + "...";
    }

    /*
    Removes the entries queued for a position (all of them, or only the empty ones) and frees the position
     */
    protected void removePosition(long pos, boolean skipOnceQueued) {
        Iterator levelQueueIter = this.levelQueues.iterator();

        List<Optional<T>> levelQueue;
        // Goes through each level and drops the position's entries, removing the position once nothing is left.
        while(levelQueueIter.hasNext()) {
            Long2ObjectLinkedOpenHashMap<List<Optional<T>>> level = (Long2ObjectLinkedOpenHashMap)levelQueueIter.next();
            levelQueue = level.get(pos);
            if (levelQueue != null) {
                // True drops every entry for the position. False drops only the empty ones and
                // keeps present values. The position is freed either way.
                if (skipOnceQueued) {
                    levelQueue.clear();
                } else {
                    levelQueue.removeIf((value) -> {
                        return !value.isPresent();
                    });
                }

                if (levelQueue.isEmpty()) {
                    level.remove(pos);
                }
            }
        }

        // Skip past levels that are now empty
        while (this.minLevel < levelCount && this.levelQueues.get(this.minLevel).isEmpty()) {
            ++this.minLevel;
        }

        this.positions.remove(pos);
    }

    // Moves a position's entries from one level to another.
    protected void moveLevel(int excludedLevel, ChunkPos chunkPos, int toLevel) {
        // A level of levelCount or above means the position is not queued, so there is nothing to
        // move.
        if (excludedLevel < levelCount) {
            List<Optional<T>> values = this.levelQueues.get(excludedLevel).remove(chunkPos.toLong());
            // Skip past levels emptied by the removal
            if (excludedLevel == this.minLevel) {
                while (this.minLevel < levelCount && this.levelQueues.get(this.minLevel).isEmpty()) {
                    ++this.minLevel;
                }
            }

            // No list is created at toLevel when the old level held nothing for this position.
            if (values != null && !values.isEmpty()) {
                this.levelQueues.get(toLevel).computeIfAbsent(chunkPos.toLong(), (value) -> {
                    return Lists.newArrayList();
                }).addAll(values);
                this.minLevel = Math.min(this.minLevel, toLevel);
            }

        }
    }

    /*
    Appends a single entry for the position at the given level and lowers the minimum level if needed
     */
    protected void add(Optional<T> value, long pos, int level) {
        // The level must be in 0 to levelCount - 1, or get throws.
        this.levelQueues.get(level).computeIfAbsent(pos, (p) -> {
            return Lists.newArrayList();
        }).add(value);
        this.minLevel = Math.min(this.minLevel, level);
    }

    // Marks the position as in use when run
    private Runnable addPositionCallback(long pos) {
        return () -> {
            this.positions.add(pos);
        };
    }
}

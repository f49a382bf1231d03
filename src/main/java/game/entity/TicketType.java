/*
 * Describes a kind of ticket by a name, a comparator for its values and a timeout, where 0 means
 * no timeout. The predefined types are shared constants, and TicketManager compares PLAYER and
 * FORCED against tickets by type.
 */
package game.entity;

import java.util.Comparator;

public class TicketType<T> {
    /**
     * A comparator that always returns 0 makes every value of this type compare equal.
     */
    public static final TicketType<Singleton> START = withoutTimeout("start", (first, second) -> {
        return 0;
    });
    public static final TicketType<Singleton> DRAGON = withoutTimeout("dragon", (first, second) -> {
        return 0;
    });
    public static final TicketType<ChunkPos> PLAYER = withoutTimeout("player", Comparator.comparingLong(ChunkPos::toLong));
    public static final TicketType<ChunkPos> FORCED = withoutTimeout("forced", Comparator.comparingLong(ChunkPos::toLong));
    public static final TicketType<ChunkPos> LIGHT = withoutTimeout("light", Comparator.comparingLong(ChunkPos::toLong));
    /**
     * Portal tickets carry a timeout of 300, compared against TicketManager's tick counter by
     * isTimedOut.
     */
    public static final TicketType<BlockPos> PORTAL = withTimeout("portal", Position::compareTo, 300);
    public static final TicketType<Integer> POST_TELEPORT = withTimeout("post_teleport", Integer::compareTo, 5);
    public static final TicketType<ChunkPos> UNKNOWN = withTimeout("unknown", Comparator.comparingLong(ChunkPos::toLong), 1);
    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    /**
     * Passes 0 as the timeout.
     */
    public static <T> TicketType<T> withoutTimeout(String name, Comparator<T> deduplicator) {
        return new TicketType<>(name, deduplicator, 0L);
    }

    public static <T> TicketType<T> withTimeout(String name, Comparator<T> deduplicator, int timeout) {
        return new TicketType<>(name, deduplicator, timeout);
    }

    /**
     * The timeout is stored as a long even though withTimeout takes an int.
     */
    protected TicketType(String name, Comparator<T> argumentComparator, long timeout) {
        this.name = name;
        this.comparator = argumentComparator;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public Comparator<T> getComparator() {
        return this.comparator;
    }

    public long getTimeout() {
        return this.timeout;
    }
}

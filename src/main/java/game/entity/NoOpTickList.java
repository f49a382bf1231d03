/*
 * A stateless TickList handed out through getInstance as one shared instance for every type
 * parameter.
 */
package game.entity;

/**
 * Accepts and discards every tick, so contains and remove always return false.
 */
public class NoOpTickList<T> implements TickList<T> {
    /**
     * Typed with Object so the one instance can be cast to any NoOpTickList<T>.
     */
    private static final NoOpTickList<Object> INSTANCE = new NoOpTickList<>();

    @Override
    public boolean contains(BlockPos pos, T type) {
        return false;
    }

    /**
     * Nothing is stored, so a later contains for the same position and type still returns false.
     */
    @Override
    public void insert(BlockPos pos, T type, int delay) {
    }

    @Override
    public void insertWithPriority(BlockPos pos, T type, int delay, ChunkProcessingContext priority) {
    }

    @Override
    public boolean remove(BlockPos pos, T type) {
        return false;
    }

    /**
     * The unchecked cast holds because no method stores or returns a T.
     */
    public static <T> NoOpTickList<T> getInstance() {
        return (NoOpTickList<T>)INSTANCE;
    }
}

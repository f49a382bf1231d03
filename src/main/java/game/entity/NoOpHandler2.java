package game.entity;

/**
 * Accepts and discards every tick, so contains and remove always return false.
 */
public class NoOpHandler2<T> implements TickList<T> {
    private static final NoOpHandler2<Object> INSTANCE = new NoOpHandler2<>();

    @Override
    public boolean contains(BlockPos pos, T type) {
        return false;
    }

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
    public static <T> NoOpHandler2<T> getInstance() {
        return (NoOpHandler2<T>)INSTANCE;
    }
}

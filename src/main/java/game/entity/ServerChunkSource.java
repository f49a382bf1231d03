/*
 * Abstract contract that a server level's chunk source fills. It extends the combined light
 * engine, passing on the chunk view and the two light flags. Subclasses must supply the generator,
 * the ticket queries and the hook for player movement.
 */
package game.entity;

/**
 * Stand-in for the chunk source of a server level, which is also the level's light engine (the
 * levels read their light through the same name). This client runs no game server and nothing
 * creates one: this holds what the code calls on it, for a server to fill.
 */
public abstract class ServerChunkSource extends CombinedLightEngine {
    protected ServerChunkSource(ChunkView chunks, boolean hasBlockLight, boolean hasSkyLight) {
        super(chunks, hasBlockLight, hasSkyLight);
    }

    /** The generator that builds the level's chunks. */
    public abstract ChunkGenerator getGenerator();

    /** Whether a ticket keeps the chunk loaded. */
    public abstract boolean hasTicket(ChunkPos pos);

    /** Keeps the chunks within the distance of the position loaded, under the ticket's type. */
    public abstract <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value);

    /** The player moved: the chunks sent to them follow. */
    public abstract void move(ServerPlayer player);
}

package game.entity;

/**
 * Marks a packet by the weight of its handling, which the main thread counts against its task
 * budget.
 */
public interface HeavyPacket {
}

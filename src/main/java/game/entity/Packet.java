/*
 * Sets the order of a message's life: write puts its fields in the buffer, read must take them
 * back in that same order, and handle by default only forwards to accept.
 */
package game.entity;

import java.io.IOException;

/**
 * One message on a connection: it writes its fields to the buffer, reads them back in the same
 * order, and hands itself to the listener of its side in accept; handle, the name some packets
 * write their dispatch under, hands on to it.
 */
public interface Packet<T extends Nameable> {
    void read(PacketBuffer buffer) throws IOException;

    void write(PacketBuffer buffer) throws IOException;

    default boolean isEmpty() {
        return false;
    }

    default void handle(T listener) {
        this.accept(listener);
    }

    void accept(T listener);
}

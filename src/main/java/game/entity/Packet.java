package game.entity;

import java.io.IOException;

/**
 * One message on a connection: it writes its fields to the buffer, reads them back in the same
 * order, and hands itself to the listener of its side. A packet names its dispatch either handle
 * or accept; each of the two runs the other, so a packet must write one of them.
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

    default void accept(T listener) {
        this.handle(listener);
    }
}

/*
 * Adds read and write over a PacketBuffer to a packet; isEmpty defaults to false unless an
 * implementation overrides it.
 */
package game.entity;

import java.io.IOException;

public interface PacketCodec<T extends Nameable> extends Packet<T> {
    void read(PacketBuffer buffer) throws IOException;

    default boolean isEmpty() {
        return false;
    }

    void write(PacketBuffer buffer) throws IOException;
}

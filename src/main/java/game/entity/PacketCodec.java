package game.entity;

import java.io.IOException;

/**
 * Implementations must read fields in exactly the order write emits them.
 */
public interface PacketCodec<T extends Nameable> {
    void read(PacketBuffer buffer) throws IOException;

    void accept(T visitor);

    default boolean isEmpty() {
        return false;
    }

    void write(PacketBuffer buffer) throws IOException;
}

/*
 * Wraps one int that is written to and read from a packet buffer as a single int, and passes
 * itself to a TagVisitor through visitIntPayload.
 */
package game.entity;

import java.io.IOException;

public class IntPayload implements PacketCodec<TagVisitor> {

    private int value;

    @Override
    public void accept(final TagVisitor value) {
        value.visitIntPayload(this);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeInt(this.value);
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.value = buf.readInt();
    }

    /**
     * Leaves value at 0 until read fills it.
     */
    public IntPayload() {
    }

    public IntPayload(int value) {
        this.value = value;
    }
}

/*
 * Carries two boolean flags through a PacketBuffer and hands itself to a TagVisitor for handling.
 */
package game.entity;

import java.io.IOException;

public class BooleanPairPacket implements PacketCodec<TagVisitor> {
    private boolean flagOne;
    private boolean flagTwo;

    /**
     * Leaves both flags false until read fills them from the buffer.
     */
    public BooleanPairPacket() {
    }

    public BooleanPairPacket(boolean first, boolean second) {
        this.flagOne = first;
        this.flagTwo = second;
    }

    public boolean isFlagOne() {
        return this.flagOne;
    }

    public boolean isFlagTwo() {
        return this.flagTwo;
    }

    @Override
    public void read(PacketBuffer object) throws IOException {
        // Must use the same order as write, first flag then second, or the two values swap.
        this.flagOne = object.readBoolean();
        this.flagTwo = object.readBoolean();
    }

    @Override
    public void write(PacketBuffer object) throws IOException {
        object.writeBoolean(this.flagOne);
        object.writeBoolean(this.flagTwo);
    }

    @Override
    public void accept(TagVisitor o) {
        o.visitBooleanPairPacket(this);
    }
}

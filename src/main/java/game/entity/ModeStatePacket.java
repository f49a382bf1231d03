/*
 * Serializes a Difficulty and a boolean, and dispatches itself to the visitor's handleModeState
 * through both handle and accept. write needs difficulty set, either by the two-argument
 * constructor or by read, and read must mirror its byte-then-boolean order.
 */
package game.entity;

import java.io.IOException;

public class ModeStatePacket implements PacketCodec<PacketVisitor> {

    private Difficulty difficulty;
    private boolean enabled;

    public ModeStatePacket() {}


    public Difficulty getDifficulty() {
        return this.difficulty;
    }

    @Override
    public void handle(PacketVisitor handler) {
        handler.handleModeState(this);
    }

    @Override
    public void accept(PacketVisitor handler) {
        this.handle(handler);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // The difficulty id goes out as one byte and read takes it back as unsigned, so only ids
        // from 0 to 255 round-trip.
        buf.writeByte(this.difficulty.getId());
        buf.writeBoolean(this.enabled);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.difficulty = Difficulty.byId(buf.readUnsignedByte());
        this.enabled = buf.readBoolean();
    }


    public ModeStatePacket(Difficulty difficulty, boolean state) {
        this.difficulty = difficulty;
        this.enabled = state;
    }
}

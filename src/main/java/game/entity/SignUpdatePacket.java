/*
 * Sends a block position and four text lines, and dispatches itself to a TagVisitor.
 */
package game.entity;

import java.io.IOException;

public class SignUpdatePacket implements PacketCodec<TagVisitor> {
    private BlockPos pos;
    private String[] lines;

    public SignUpdatePacket() {
    }

    public SignUpdatePacket(BlockPos pos, String line1, String line2, String line3, String line4) {
        this.pos = pos;
        this.lines = new String[]{line1, line2, line3, line4};
    }

    @Override
    public void read(PacketBuffer object) throws IOException {
        this.pos = object.readBlockPos();
        // read allocates exactly four lines, whatever the sender held.
        this.lines = new String[4];

        for(int count = 0; count < 4; ++count) {
            // Each line is read with a length limit of 384.
            this.lines[count] = object.readUtf(384);
        }

    }

    @Override
    public void write(PacketBuffer object) throws IOException {
        // pos and at least four lines must be set, by the five-argument constructor or by read,
        // before write runs.
        object.writeBlockPos(this.pos);

        for(int count = 0; count < 4; ++count) {
            object.writeUtf(this.lines[count]);
        }

    }

    @Override
    public void accept(TagVisitor o) {
        o.visitSignUpdatePacket(this);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public String[] getLines() {
        return this.lines;
    }
}

/*
 * Encodes an optional Context and an optional ResourceLocation behind one header byte, so either
 * may be absent. read fills only the fields whose bit is set and leaves the rest as they were,
 * which is null on a new instance.
 */
package game.entity;

import java.io.IOException;

public class LocationStackPacket implements PacketCodec<PacketVisitor> {
    private ResourceLocation location;
    private Context stack;

    public LocationStackPacket() {
    }

    public LocationStackPacket(ResourceLocation location, Context stack) {
        this.location = location;
        this.stack = stack;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // Bit 1 selects the stack and bit 2 the location; with header 3, the stack is read before
        // the location, matching write.
        int i = buffer.readByte();
        if ((i & 1) > 0) {
            this.stack = buffer.readObject(Context.class);
        }

        if ((i & 2) > 0) {
            this.location = buffer.readResourceLocation();
        }

    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        // header byte: bit 1 marks a stack, bit 2 marks a location
        if (this.stack != null) {
            if (this.location != null) {
                // Both are present, so the header is 3 (1 or 2), and the stack goes before the
                // location as read expects.
                buffer.writeByte(3);
                buffer.writeContext(this.stack);
                buffer.writeResourceLocation(this.location);
            } else {
                buffer.writeByte(1);
                buffer.writeContext(this.stack);
            }
        } else if (this.location != null) {
            buffer.writeByte(2);
            buffer.writeResourceLocation(this.location);
        } else {
            // With neither present, a zero header is still written so the reader consumes exactly
            // one byte.
            buffer.writeByte(0);
        }

    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visitLocationStack(this);
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    public Context getStack() {
        return this.stack;
    }
}

/*
 * A packet payload holding a small integer type and a short name; read and write handle the fields
 * in the same order, and accept hands the entry to a visitor.
 */
package game.entity;

import java.io.IOException;
import java.util.Objects;

public class ByteNamedEntry implements PacketCodec<PacketVisitor>
{
    private int type;
    private String name;

    public ByteNamedEntry()
    {
    }
    
    @Override
    public void accept(final PacketVisitor visitor)
    {
        visitor.visitByteNamedEntry(this);
    }
    
    public int getType() {
        return type;
    }
    
    /**
     * A null entry stores an empty name, which getName later reports back as null.
     */
    public ByteNamedEntry(final int type, final ScoreEntry entry) {
        this.type = type;
        if (entry == null) {
            name = "";
        }
        else {
            name = entry.getName();
        }
    }
    
    @Override
    public void read(final PacketBuffer buffer) throws IOException {
        // The order must match write, type first and then name; the name is read with a limit of
        // 16.
        type = buffer.readByte();
        name = buffer.readUtf(16);
    }
    
    @Override
    public void write(final PacketBuffer buffer) throws IOException {
        // Writes the fields in the order that read expects them.
        buffer.writeByte(type);
        buffer.writeUtf(name);
    }
    
    // An empty name on the wire stands for "no entry"
    public String getName() {
        return Objects.equals(name, "") ? null : name;
    }
}

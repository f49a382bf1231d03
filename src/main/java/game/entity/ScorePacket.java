/*
 * Packet carrying client settings: a name, render distance, chat visibility, an enabled flag, a
 * model-parts bitfield and a main-arm value. Built with all six values for sending, or empty and
 * filled by read. getItem, getMode and getValue return chatVisibility, mainArm and modelParts
 * respectively.
 */
package game.entity;

import java.io.IOException;

public class ScorePacket implements PacketCodec<TagVisitor>
{
    private String name;
    private int modelParts;
    private int renderDistance;
    private ChatVisibility chatVisibility;
    private boolean enabled;
    private Action2 mainArm;

    /**
     * Returns chatVisibility.
     */
    public ChatVisibility getItem()
    {
        return this.chatVisibility;
    }

    public ScorePacket(String name, int renderDistance, ChatVisibility chatVisibility, boolean enabled, int modelParts, Action2 mainArm)
    {
        this.name = name;
        this.renderDistance = renderDistance;
        this.chatVisibility = chatVisibility;
        this.enabled = enabled;
        this.modelParts = modelParts;
        this.mainArm = mainArm;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Returns mainArm.
     */
    public Action2 getMode()
    {
        return this.mainArm;
    }

    public ScorePacket()
    {
    }

    /**
     * Reads fields in write() order: name, renderDistance, chatVisibility enum, enabled flag, modelParts, mainArm.
     */
    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        // The name is limited to 16 characters on read, while write applies no limit of its own.
        this.name = buf.readUtf(16);
        // The renderDistance is read back as a signed byte.
        this.renderDistance = buf.readByte();
        this.chatVisibility = buf.readEnum(ChatVisibility.class);
        this.enabled = buf.readBoolean();
        // The modelParts travels as one unsigned byte, so only 0..255 survives the round trip.
        this.modelParts = buf.readUnsignedByte();
        this.mainArm = buf.readEnum(Action2.class);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        handler.visitScorePacket(this);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeUtf(this.name);
        // Only the low 8 bits are written, so for example a render distance of 200 is read back as
        // -56.
        buf.writeByte(this.renderDistance);
        buf.writeEnum(this.chatVisibility);
        buf.writeBoolean(this.enabled);
        // One byte for modelParts; the read side takes it unsigned.
        buf.writeByte(this.modelParts);
        buf.writeEnum(this.mainArm);
    }

    /**
     * Returns modelParts.
     */
    public int getValue()
    {
        return this.modelParts;
    }
}

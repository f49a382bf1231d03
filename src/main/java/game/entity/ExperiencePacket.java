/*
 * Packet carrying a player's experience progress as a float, a level and a total amount. It is
 * built either from the three values for sending, or empty and then filled by read. Fields travel
 * as the float, then the total as a varint, then the level as a varint.
 */
package game.entity;

import java.io.IOException;

public class ExperiencePacket implements PacketCodec<PacketVisitor>
{
    private int level;
    private int totalExperience;
    private float experience;
    @Override
    public void write(PacketBuffer buf) throws IOException 
    {
        // The wire order differs from the constructor's argument order, so both write and read
        // must keep this order.
        buf.writeFloat(this.experience);
        buf.writeVarInt(this.totalExperience);
        buf.writeVarInt(this.level);
    }

    public int getTotalExperience()
    {
        return this.totalExperience;
    }

    public int getLevel()
    {
        return this.level;
    }

    public ExperiencePacket()
    {
    }

    /**
     * Arguments arrive as experience, level, total, which is not the order they are written in.
     */
    public ExperiencePacket(float experience, int level, int totalExperience)
    {
        this.experience = experience;
        this.level = level;
        this.totalExperience = totalExperience;
    }

    public float getExperience()
    {
        return this.experience;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException 
    {
        this.experience = buf.readFloat();
        this.totalExperience = buf.readVarInt();
        this.level = buf.readVarInt();
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visitExperience(this);
    }
}

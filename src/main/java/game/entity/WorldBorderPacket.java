/*
 * Carries a snapshot of a WorldBorder across the wire, and apply replays it onto another border.
 * read and write use the same field order, so a change to one needs the same change to the other.
 */
package game.entity;

import java.io.IOException;

/**
 * The level's border: its centre, the size it moves from and to over a time, and its warnings.
 */
public class WorldBorderPacket implements PacketCodec<PacketVisitor> {
    private double centerX;
    private double centerZ;
    private double size;
    private double targetSize;
    private long time;
    private int warningTime;
    private int warningBlocks;

    public WorldBorderPacket() {
    }

    public WorldBorderPacket(WorldBorder border) {
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
        this.size = border.getSize();
        this.targetSize = border.getTargetSize();
        // This is the remaining milliseconds, not the full duration, and it is 0 when the border
        // is still. If a move from 100 to 50 over 10000 ms began 4000 ms ago, size is 80,
        // targetSize is 50 and time is 6000.
        this.time = border.getLerpRemainingTime();
        this.warningTime = border.getWarningTime();
        this.warningBlocks = border.getWarningBlocks();
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.centerX = buf.readDouble();
        this.centerZ = buf.readDouble();
        this.size = buf.readDouble();
        this.targetSize = buf.readDouble();
        this.time = buf.readVarLong();
        this.warningTime = buf.readVarInt();
        this.warningBlocks = buf.readVarInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeDouble(this.centerX);
        buf.writeDouble(this.centerZ);
        buf.writeDouble(this.size);
        buf.writeDouble(this.targetSize);
        buf.writeVarLong(this.time);
        buf.writeVarInt(this.warningTime);
        buf.writeVarInt(this.warningBlocks);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleWorldBorder(this);
    }

    public void apply(WorldBorder border) {
        // On WorldBorder, setSize sets the centre, not the side length.
        border.setSize(this.centerX, this.centerZ);
        // With time left, the receiver restarts the move from the sent current size and finishes
        // it after the remaining time. Otherwise targetSize already equals the size.
        if (this.time > 0L) {
            border.setBounds(this.size, this.targetSize, this.time);
        } else {
            border.setWidth(this.targetSize);
        }
        border.setWarningTime(this.warningTime);
        border.setWarningBlocks(this.warningBlocks);
    }
}

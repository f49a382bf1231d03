/*
 * Moves the world's age and its time of day as two fixed eight-byte longs, written and read in the
 * same order, and hands itself to the visitor's time-update handler.
 */
package game.entity;

import java.io.IOException;

/**
 * The world's age and its time of day, in ticks.
 */
public class WorldTimeUpdatePacket implements PacketCodec<PacketVisitor> {
    private long time;
    private long timeOfDay;

    public WorldTimeUpdatePacket() {
    }

    public WorldTimeUpdatePacket(long time, long timeOfDay) {
        this.time = time;
        this.timeOfDay = timeOfDay;
    }

    /**
     * Age comes first, then time of day; both sides must keep this order or the two values swap.
     */
    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.time = buf.readLong();
        this.timeOfDay = buf.readLong();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeLong(this.time);
        buf.writeLong(this.timeOfDay);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleWorldTimeUpdate(this);
    }

    public long getTime() {
        return this.time;
    }

    public long getTimeOfDay() {
        return this.timeOfDay;
    }
}

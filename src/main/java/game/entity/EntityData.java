/*
 * Encodes entity update packets: the base class carries only an entity id, and three nested
 * variants append 1/4096 fixed-point position offsets, byte rotation, or both, plus an on-ground
 * flag. read and write mirror each other, and each subclass calls super first so the VarInt id
 * always leads on the wire. Visitors receive packets through accept, toWorld resolves the entity,
 * and transform applies the stored offsets to a current position. The hasPosition and hasRotation
 * flags are set only by constructors, never by read, so the no-arg constructors decide what a
 * decoded instance reports.
 */
package game.entity;

import java.io.IOException;

/**
 * entity data packet
 */
public class EntityData implements PacketCodec<PacketVisitor> {

    /**
     * Rotation bytes; only ByteState and ExtendedState set or send them, and elsewhere they stay
     * 0.
     */
    protected byte pitch;
    protected byte yaw;
    /**
     * Offsets in 1/4096 units; as shorts, one packet can shift a coordinate from -8.0 up to
     * 32767/4096 ≈ 7.9998. transform adds offsetZ to x, offsetX to y and offsetY to z.
     */
    protected short offsetX;
    protected short offsetY;
    protected short offsetZ;
    protected int entityId;
    protected boolean onGround;
    /**
     * Neither flag is written to or read from the buffer; constructors alone set them.
     */
    protected boolean hasRotation;
    protected boolean hasPosition; // set by the variants that carry position offsets

    public boolean hasPosition() {
        return hasPosition;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public boolean hasRotation() {
        return hasRotation;
    }

    /**
     * Converts a 1/4096 fixed-point value to a double.
     */
    public static double fixedToDouble(long raw) {
        return (double) raw / 4096.0D;
    }

    /**
     * Converts a double to 1/4096 fixed point, rounding the result.
     */
    public static long doubleToFixed(double value) {
        return MathHelper.round(value * 4096.0D);
    }

    /**
     * Converts these fixed point values to a Vec3
     */
    public static Vec3 fromFixed(long fixX, long fixY, long fixZ) {
        // Example: fixed values (8192, -4096, 2048) give (2.0, -1.0, 0.5).
        return new Vec3(fixX, fixY, fixZ).scale(2.44140625E-4D); //  1.0D / 4096.0D = 2.44140625E-4
    }

    /**
     * Adds the stored fixed-point offsets to the position; a zero offset leaves that coordinate unchanged.
     */
    public Vec3 transform(Vec3 position) {
        // A nonzero offset round-trips the coordinate through fixed point, so the result also
        // snaps to the 1/4096 grid; example: x = 1.5 with offsetZ = 2048 gives 6144 + 2048 = 8192,
        // then 2.0.
        double x = (offsetZ == 0) ? position.x : fixedToDouble(doubleToFixed(position.x) + offsetZ);
        double y = (offsetX == 0) ? position.y : fixedToDouble(doubleToFixed(position.y) + offsetX);
        double z = (offsetY == 0) ? position.z : fixedToDouble(doubleToFixed(position.z) + offsetY);
        return new Vec3(x, y, z);
    }

    public EntityData() {
    }

    public EntityData(int entityId) {
        this.entityId = entityId;
    }

    public byte getPitch() {
        return pitch;
    }

    public byte getYaw() {
        return yaw;
    }

    public Entity toWorld(WorldBase world) {
        // Looks the stored id up in the given world on each call; nothing is cached here.
        return world.getEntityById(entityId);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        // No variant overrides this, so every variant reaches the same handler, which has to use
        // the flags to tell them apart.
        visitor.handleEntityData(this);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Only the id; subclasses read their extra fields after this call returns.
        this.entityId = buf.readVarInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(entityId);
    }

    @Override
    public String toString() {
        // super.toString is Object's, so the result is Entity_ followed by the class name, @ and
        // the hex hash code.
        return "Entity_" + super.toString();
    }


    /**
     * Sets hasPosition but leaves hasRotation false. yaw and pitch are not sent.
     */
    public static class BasicState extends EntityData {

        public BasicState() {
            // A decoded instance gets its hasPosition flag only from here, since read does not set
            // it.
            hasPosition = true;
        }

        /**
         * Parameter offsetX is stored in field offsetZ, which transform applies to x; likewise
         * parameter offsetY ends up shifting y and parameter offsetZ shifting z.
         */
        public BasicState(int entityId, short offsetX, short offsetY, short offsetZ, boolean onGround) {
            super(entityId);
            this.offsetZ = offsetX;
            this.offsetX = offsetY;
            this.offsetY = offsetZ;
            this.onGround = onGround;
            this.hasPosition = true;
        }

        @Override
        public void read(PacketBuffer buf) throws IOException {
            super.read(buf);
            // The order offsetZ, offsetX, offsetY, onGround must match write exactly.
            offsetZ = buf.readShort();
            offsetX = buf.readShort();
            offsetY = buf.readShort();
            onGround = buf.readBoolean();
        }

        @Override
        public void write(PacketBuffer buf) throws IOException {
            super.write(buf);
            buf.writeShort(offsetZ);
            buf.writeShort(offsetX);
            buf.writeShort(offsetY);
            buf.writeBoolean(onGround);
        }

    }

    public static class ExtendedState extends EntityData {
        /**
         * Here parameters go to the same-named fields, so under transform parameter offsetZ shifts
         * x, offsetX shifts y and offsetY shifts z.
         */
        public ExtendedState(int entityId, short offsetZ, short offsetX, short offsetY, byte yaw, byte pitch, boolean onGround) {
            super(entityId);
            this.offsetZ = offsetZ;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
            this.hasRotation = true;
            this.hasPosition = true;
        }

        public ExtendedState() {
            // Both flags are set here because read leaves them untouched.
            this.hasRotation = true;
            this.hasPosition = true;
        }

        @Override
        public void read(PacketBuffer buf) throws IOException {
            super.read(buf);
            // The order offsetZ, offsetX, offsetY, yaw, pitch, onGround must match write exactly.
            offsetZ = buf.readShort();
            offsetX = buf.readShort();
            offsetY = buf.readShort();
            yaw = buf.readByte();
            pitch = buf.readByte();
            onGround = buf.readBoolean();
        }

        @Override
        public void write(PacketBuffer buf) throws IOException {
            super.write(buf);
            buf.writeShort(offsetZ);
            buf.writeShort(offsetX);
            buf.writeShort(offsetY);
            buf.writeByte(yaw);
            buf.writeByte(pitch);
            buf.writeBoolean(onGround);
        }
    }

    public static class ByteState extends EntityData {
        /**
         * Rotation only: hasPosition stays false and the offsets stay 0, so transform returns the
         * same coordinates.
         */
        public ByteState(int entityId, byte yaw, byte pitch, boolean onGround) {
            super(entityId);
            this.yaw = yaw;
            this.pitch = pitch;
            this.hasRotation = true;
            this.onGround = onGround;
        }

        public ByteState() {
            this.hasRotation = true;
        }


        @Override
        public void read(PacketBuffer buf) throws IOException {
            super.read(buf);
            // Yaw, pitch, then the on-ground flag; write emits them in the same order.
            yaw = buf.readByte();
            pitch = buf.readByte();
            onGround = buf.readBoolean();
        }

        @Override
        public void write(PacketBuffer buf) throws IOException {
            super.write(buf);
            buf.writeByte(yaw);
            buf.writeByte(pitch);
            buf.writeBoolean(onGround);
        }
    }

}

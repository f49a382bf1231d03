/*
 * Carries an entity id and its velocity in a compact fixed-point form for network transfer. The
 * constructors clamp each component to ±3.9 and multiply it by 8000. write sends a varint id
 * followed by three shorts, and read consumes them in the same order. The handler receives the
 * packet through accept.
 */
package game.entity;

import java.io.IOException;

public class VelocityPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private int motionX;
    private int motionY;
    private int motionZ;

    public int getMotionX() {
        return this.motionX;
    }

    @Override
    public void read(PacketBuffer pBuffer) throws IOException {
        this.entityId = pBuffer.readVarInt();
        // Fields must be read in exactly the order write emits them: id, then x, y, z.
        this.motionX = pBuffer.readShort();
        this.motionY = pBuffer.readShort();
        this.motionZ = pBuffer.readShort();
    }

    public VelocityPacket(Entity pEntity) {
        this(pEntity.getId(), pEntity.getDeltaMovement());
    }

    public void setMotionY(int motionY) {
        this.motionY = motionY;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getMotionZ() {
        return this.motionZ;
    }

    @Override
    public String toString() {
        return "SEntityVelocityPacket{entityID=" + this.entityId + ", motionX=" + this.motionX + ", motionY=" + this.motionY + ", motionZ=" + this.motionZ + "}";
    }

    public VelocityPacket(int pEntityID, Vec3 pVec) {
        this.entityId = pEntityID;
        double d0 = 3.9D;
        // Clamping keeps the scaled value inside a short: 3.9 × 8000 = 31200, which is below
        // 32767.
        double d1 = MathHelper.clamp(pVec.x, -3.9D, 3.9D);
        double d2 = MathHelper.clamp(pVec.y, -3.9D, 3.9D);
        double d3 = MathHelper.clamp(pVec.z, -3.9D, 3.9D);
        // The cast truncates toward zero: 0.5 becomes 4000, and -10 clamps to -3.9 and then
        // becomes -31200. Steps smaller than 1/8000 are lost.
        this.motionX = (int)(d1 * 8000.0D);
        this.motionY = (int)(d2 * 8000.0D);
        this.motionZ = (int)(d3 * 8000.0D);
    }

    public int getMotionY() {
        return this.motionY;
    }

    public void setMotionZ(int motionZ) {
        this.motionZ = motionZ;
    }

    @Override
    public void accept(PacketVisitor pHandler) {
        pHandler.handleVelocity(this);
    }

    @Override
    public void write(PacketBuffer pBuffer) throws IOException {
        pBuffer.writeVarInt(this.entityId);
        pBuffer.writeShort(this.motionX);
        pBuffer.writeShort(this.motionY);
        pBuffer.writeShort(this.motionZ);
    }

    public void setMotionX(int motionX) {
        this.motionX = motionX;
    }

    /**
     * Empty instance for read to fill in.
     */
    public VelocityPacket() {
    }
}

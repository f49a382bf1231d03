/*
 * Carries an explosion over the wire. write and read must visit the fields in the same order:
 * centre, radius, block count, three bytes for each block, then player velocity. Blocks travel as
 * offsets from the floored centre so that each takes three bytes. accept hands the decoded packet
 * to the visitor's handleExplosion, and the setters let handlers change the velocity after
 * decoding.
 */
package game.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An explosion: its centre and radius, the blocks it destroys, each as an offset from the centre,
 * and the push that it gives the player.
 */
public class ExplosionPacket implements PacketCodec<PacketVisitor> {
    private double x;
    private double y;
    private double z;
    private float radius;
    private List<BlockPos> affectedBlocks = new ArrayList<>();
    private float playerVelocityX;
    private float playerVelocityY;
    private float playerVelocityZ;

    /**
     * Used for decoding; read fills every field afterwards.
     */
    public ExplosionPacket() {
    }

    public ExplosionPacket(double x, double y, double z, float radius, List<BlockPos> affectedBlocks, Vec3 playerVelocity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        // The block list is copied, so later changes to the caller's list do not reach the packet.
        this.affectedBlocks = new ArrayList<>(affectedBlocks);
        // With a null velocity the three components keep their default of 0.
        if (playerVelocity != null) {
            this.playerVelocityX = (float)playerVelocity.x;
            this.playerVelocityY = (float)playerVelocity.y;
            this.playerVelocityZ = (float)playerVelocity.z;
        }
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // The centre travels as floats, so the doubles lose precision on the wire.
        this.x = buf.readFloat();
        this.y = buf.readFloat();
        this.z = buf.readFloat();
        this.radius = buf.readFloat();
        int count = buf.readInt();
        this.affectedBlocks = new ArrayList<>(count);
        // Offsets are rebuilt against the floored centre, mirroring write.
        int centerX = MathHelper.floor(this.x);
        int centerY = MathHelper.floor(this.y);
        int centerZ = MathHelper.floor(this.z);
        for (int i = 0; i < count; ++i) {
            // Bytes are read in x, y, z order for each block, matching write. Example: a centre x
            // of 10.7 floors to 10, and a byte of -2 gives block x 8.
            this.affectedBlocks.add(new BlockPos(buf.readByte() + centerX, buf.readByte() + centerY, buf.readByte() + centerZ));
        }
        this.playerVelocityX = buf.readFloat();
        this.playerVelocityY = buf.readFloat();
        this.playerVelocityZ = buf.readFloat();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeFloat((float)this.x);
        buf.writeFloat((float)this.y);
        buf.writeFloat((float)this.z);
        buf.writeFloat(this.radius);
        buf.writeInt(this.affectedBlocks.size());
        int centerX = MathHelper.floor(this.x);
        int centerY = MathHelper.floor(this.y);
        int centerZ = MathHelper.floor(this.z);
        for (BlockPos pos : this.affectedBlocks) {
            // Each axis is sent as one byte holding the position minus the floored centre. For
            // example, block x 13 with a centre x of 10.7 gives 3.
            buf.writeByte(pos.getX() - centerX);
            buf.writeByte(pos.getY() - centerY);
            buf.writeByte(pos.getZ() - centerZ);
        }
        buf.writeFloat(this.playerVelocityX);
        buf.writeFloat(this.playerVelocityY);
        buf.writeFloat(this.playerVelocityZ);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleExplosion(this);
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float getRadius() {
        return this.radius;
    }

    public List<BlockPos> getAffectedBlocks() {
        // Returns the packet's own list, not a copy, so callers can change the blocks it holds.
        return this.affectedBlocks;
    }

    public float getPlayerVelocityX() {
        return this.playerVelocityX;
    }

    public float getPlayerVelocityY() {
        return this.playerVelocityY;
    }

    public float getPlayerVelocityZ() {
        return this.playerVelocityZ;
    }

    /** The velocity given to the player, axis by axis, under the names the modules use. */
    public void setPlayerVelocityX(float velocityX) {
        this.playerVelocityX = velocityX;
    }

    public void setPlayerVelocityY(float velocityY) {
        this.playerVelocityY = velocityY;
    }

    public void setPlayerVelocityZ(float velocityZ) {
        this.playerVelocityZ = velocityZ;
    }
}

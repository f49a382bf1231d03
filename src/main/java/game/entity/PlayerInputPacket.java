/*
 * A packet for the player's movement input: two floats and two flags. read and write use the same
 * layout, speed then turn speed then one flags byte. Both handle and accept reach the listener's
 * handlePlayerInputPacket.
 */
package game.entity;

import java.io.IOException;

public class PlayerInputPacket implements Packet<ClientPacketListener> {

    private float speed;
    private float turnSpeed;
    private boolean sprinting;
    private boolean jumping;

    public PlayerInputPacket() {
    }

    /**
     * The empty constructor is filled by read.
     */
    public PlayerInputPacket(float speed, float turnSpeed, boolean sprinting, boolean jumping) {
        this.speed = speed;
        this.turnSpeed = turnSpeed;
        this.sprinting = sprinting;
        this.jumping = jumping;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // These two reads must stay first and in this order to match write.
        speed = buffer.readFloat();
        turnSpeed = buffer.readFloat();
        // Bit 0 is sprinting and bit 1 is jumping. Other bits are ignored.
        byte b0 = buffer.readByte();
        // For example, a byte of 2 gives sprinting false and jumping true, and a byte of 6 gives
        // the same because bit 2 is ignored.
        sprinting = (b0 & 1) > 0;
        jumping = (b0 & 2) > 0;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeFloat(speed);
        buffer.writeFloat(turnSpeed);
        // Both booleans are packed into one byte. For example, sprinting and jumping together give
        // 3.
        byte b0 = 0;
        if (sprinting) {
            b0 = (byte) (b0 | 1);
        }
        if (jumping) {
            b0 = (byte) (b0 | 2);
        }
        buffer.writeByte(b0);
    }

    @Override
    public void handle(ClientPacketListener listener) {
        listener.handlePlayerInputPacket(this);
    }

    @Override
    public void accept(ClientPacketListener listener) {
        // accept only calls handle, so both routes reach the listener the same way.
        this.handle(listener);
    }

    public float getSpeed() {
        return speed;
    }

    public float getTurnSpeed() {
        return turnSpeed;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isJumping() {
        return jumping;
    }
}

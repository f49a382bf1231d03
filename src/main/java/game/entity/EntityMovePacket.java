/*
 * Packet carrying a resource location, a Context value, a position and two floats. Coordinates
 * travel as ints in eighths of a block: the full constructor multiplies each one by 8, and getX,
 * getY and getZ divide by 8 again. Whichever instance is built, read and write process the fields
 * in one shared order, so any change to one must be mirrored in the other. accept forwards to
 * handle, which passes this packet to the visitor's handleEntityMovement.
 */
package game.entity;

import java.io.IOException;

public class EntityMovePacket implements PacketCodec<PacketVisitor> {
    private Context category;
    private int posX;
    private int posY;
    private float pitch;
    private float volume;
    private ResourceLocation location;
    private int posZ;

    public float getVolume() {
        return volume;
    }

    public double getY() {
        // Float division widened to double, so posY 100 gives 12.5. Until read or the full
        // constructor replaces the Integer.MAX_VALUE start value, this returns about 268435456.
        return posY / 8.0F;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // Read order must match write exactly: type, data, x, y, z, then volume before pitch.
        location = buffer.readResourceLocation();
        category = buffer.readData(Context.class);
        posX = buffer.readInt();
        posY = buffer.readInt();
        posZ = buffer.readInt();
        volume = buffer.readFloat();
        pitch = buffer.readFloat();
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handleEntityMovement(this);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        // Both visitor entry points end in handleEntityMovement.
        this.handle(visitor);
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeResourceLocation(location);
        buffer.writeData(category);
        buffer.writeInt(posX);
        buffer.writeInt(posY);
        buffer.writeInt(posZ);
        buffer.writeFloat(volume);
        buffer.writeFloat(pitch);
    }

    public double getZ() {
        return posZ / 8.0F;
    }

    public EntityMovePacket() {
        // read overwrites this start value.
        posY = Integer.MAX_VALUE;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public float getPitch() {
        return pitch;
    }

    public EntityMovePacket(ResourceLocation type, Context data, Vec3 pos, float yRotation, float xRotation) {
        posY = Integer.MAX_VALUE;
        location = type;
        category = data;
        // The cast truncates toward zero, so x 1.3 becomes 10 and reads back as 1.25, while -1.3
        // becomes -10 and reads back as -1.25. Values beyond the int range saturate.
        posX = (int)(pos.x * 8.0D);
        posY = (int)(pos.y * 8.0D);
        posZ = (int)(pos.z * 8.0D);
        volume = yRotation;
        pitch = xRotation;
    }

    public double getX() {
        return posX / 8.0F;
    }

    public Context getCategory() {
        return category;
    }
}

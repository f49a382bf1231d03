/*
 * Carries a container id and a recipe's resource location between the two sides. One constructor
 * fills it from a recipe for sending. The no-argument constructor leaves it empty for read to
 * fill. handle and accept both pass it to the visitor's handleItemPacket.
 */
package game.entity;

import java.io.IOException;

public class ItemPacket implements PacketCodec<PacketVisitor> {
    private int containerId;
    private ResourceLocation location;

    public int getContainerId() {
        return containerId;
    }

    public ItemPacket(int containerId, SlotSource<?> recipeIn) {
        this.containerId = containerId;
        // Only the recipe's id is kept, not the recipe itself. The receiver has to look the recipe
        // up again from getLocation().
        this.location = recipeIn.getId();
    }

    /**
     * containerId stays 0 and location stays null until read runs.
     */
    public ItemPacket() {}

    @Override
    public void read(PacketBuffer jsonif) throws IOException {
        // Must mirror write: one byte of containerId, then the resource location. A containerId outside byte
        // range does not survive the round trip.
        this.containerId = jsonif.readByte();
        this.location = jsonif.readResourceLocation();
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handleItemPacket(this);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        this.handle(visitor);
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    @Override
    public void write(PacketBuffer jsonof) throws IOException {
        jsonof.writeByte(this.containerId);
        jsonof.writeResourceLocation(this.location);
    }
}

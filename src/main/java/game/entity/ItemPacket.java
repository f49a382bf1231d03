package game.entity;

import java.io.IOException;

public class ItemPacket implements PacketCodec<PacketVisitor> {
    private int slot;
    private ResourceLocation location;

    public int getSlot() {
        return slot;
    }

    /**
     * autoFill passes the menu's containerId here.
     */
    public ItemPacket(int selectedItemIndexIn, SlotSource<?> recipeIn) {
        this.slot = selectedItemIndexIn;
        this.location = recipeIn.getId();
    }

    /**
     * Used for decoding; read fills in both fields.
     */
    public ItemPacket() {}

    @Override
    public void read(PacketBuffer jsonif) throws IOException {
        // Must mirror write: one byte of slot, then the resource location. A slot outside byte
        // range does not survive the round trip.
        this.slot = jsonif.readByte();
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
        jsonof.writeByte(this.slot);
        jsonof.writeResourceLocation(this.location);
    }
}

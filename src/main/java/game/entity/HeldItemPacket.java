/*
 * Serializes an optional ResourceLocation, which getItem returns. Both handle and accept pass the
 * packet to the visitor's handleHeldItem. read must take fields in the same order write puts them:
 * the flag first, then the location only when the flag is true.
 */
package game.entity;

import java.io.IOException;

/**
 * Carries an optional tab id; a null id is sent as a single false flag.
 */
public class HeldItemPacket implements PacketCodec<PacketVisitor> {

    private ResourceLocation tabId;

    public HeldItemPacket(ResourceLocation tabId) {
        this.tabId = tabId;
    }

    public HeldItemPacket() {}


    @Override
    public void handle(PacketVisitor handler) {
        handler.handleHeldItem(this);
    }

    @Override
    public void accept(PacketVisitor handler) {
        this.handle(handler);
    }

    public ResourceLocation getItem() {
        return this.tabId;
    }


    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeBoolean(this.tabId != null);

        if (this.tabId != null) {
            buf.writeResourceLocation(this.tabId);
        }
    }


    @Override
    public void read(PacketBuffer buf) throws IOException {
        // When the flag is false, tabId keeps its current value, which is null for an instance
        // built with the no-arg constructor.
        if (buf.readBoolean()) {
            this.tabId = buf.readResourceLocation();
        }
    }
}

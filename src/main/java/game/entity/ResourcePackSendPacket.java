/*
 * Carries a pack offer. The no-argument constructor exists for decoding: read fills the url and
 * hash from the buffer, write sends them in the same order, and accept passes the packet to the
 * visitor's handleResourcePackSend.
 */
package game.entity;

import java.io.IOException;

/**
 * Offers a resource pack: where to fetch it and the hash that it must have.
 */
public class ResourcePackSendPacket implements PacketCodec<PacketVisitor> {
    private String url;
    private String hash;

    public ResourcePackSendPacket() {
    }

    public ResourcePackSendPacket(String url, String hash) {
        this.url = url;
        this.hash = hash;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Fields must be read in the order write puts them. The url is capped at 32767 characters
        // and the hash at 40 when decoding.
        this.url = buf.readUtf(32767);
        this.hash = buf.readUtf(40);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeUtf(this.url);
        buf.writeUtf(this.hash);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleResourcePackSend(this);
    }

    public String getUrl() {
        return this.url;
    }

    public String getHash() {
        return this.hash;
    }
}

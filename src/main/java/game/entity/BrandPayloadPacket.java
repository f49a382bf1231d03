/*
 * Carries a named payload between endpoints: read takes the channel id and then every remaining
 * byte as the payload, and write emits them in the same order. handle passes the packet to the
 * listener first and then releases the payload buffer, so the data is only usable while the
 * listener runs.
 */
package game.entity;

import java.io.IOException;

public class BrandPayloadPacket implements Packet<ClientPacketListener> {
	public static final ResourceLocation BRAND = new ResourceLocation("brand");
	private PacketBuffer data;
	private ResourceLocation channel;

	/**
	 * Empty form used when the packet is filled in by read.
	 */
	public BrandPayloadPacket() {
	}

	public BrandPayloadPacket(ResourceLocation location, PacketBuffer buffer) {
		this.channel = location;
		this.data = buffer;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.channel = buf.readResourceLocation();
		int i = buf.readableBytes();
		// Payloads of 0 to 32767 bytes are copied into their own buffer; anything larger fails the
		// read.
		if (i >= 0 && i <= 32767) {
			this.data = new PacketBuffer(buf.readBytes(i));
		} else {
			throw new IOException("Payload may not be larger than 32767 bytes");
		}
	}

	@Override
	public void handle(ClientPacketListener handler) {
		handler.handleCustomPayload(this);
		// Null when the packet was built with no buffer; in that case there is nothing to release.
		if (this.data != null) {
			this.data.release();
		}

	}

	@Override
	public void accept(ClientPacketListener handler) {
		this.handle(handler);
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeResourceLocation(this.channel);
		buf.writeBytes(this.data);
	}
}

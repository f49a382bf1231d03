/*
 * Network packet carrying one name string. write sends it as UTF, read takes it with a limit of
 * 32767, and handle passes the packet to the visitor's visitNamePacket.
 */
package game.entity;

import java.io.IOException;

public class NamePacket implements Packet<TagVisitor> {

	private String name;

	public String getName() {
		return this.name;
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeUtf(this.name);
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.name = buf.readUtf(32767);
	}

	@Override
	public void handle(TagVisitor handler) {
		handler.visitNamePacket(this);
	}

	@Override
	public void accept(TagVisitor handler) {
		this.handle(handler);
	}

	public NamePacket() {
	}

	public NamePacket(String name) {
		this.name = name;
	}
}

/*
 * A packet carrying one Action, written and read as an enum through PacketBuffer; on receipt it
 * dispatches itself to the TagVisitor's visitClientStatusPacket, and accept just routes to handle.
 */
package game.entity;

import java.io.IOException;

public class ClientStatusPacket implements PacketCodec<TagVisitor> {
	private Action action;

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.action = buffer.readEnum(ClientStatusPacket.Action.class);
	}

	/**
	 * Leaves action null until read fills it from the buffer.
	 */
	public ClientStatusPacket() {
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeEnum(this.action);
	}

	public ClientStatusPacket(Action action) {
		this.action = action;
	}

	public Action getAction() {
		return this.action;
	}

	@Override
	public void handle(TagVisitor handler) {
		handler.visitClientStatusPacket(this);
	}

	@Override
	public void accept(TagVisitor handler) {
		this.handle(handler);
	}

	public static enum Action {
		PERFORM_RESPAWN,
		REQUEST_STATS
	}
}

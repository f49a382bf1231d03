/*
 * Carries two integers as a packet, written and read as two var-ints in the same order (first,
 * then second), and hands itself to a visitor for handling.
 */
package game.entity;

import java.io.IOException;

public class IntPairPacket implements PacketCodec<PacketVisitor> {
	private int first;
	private int second;

	@Override
	public void read(PacketBuffer input) throws IOException {
		this.first = input.readVarInt();
		this.second = input.readVarInt();
	}

	public IntPairPacket(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int getFirst() {
		return this.first;
	}

	@Override
	public void write(PacketBuffer output) throws IOException {
		output.writeVarInt(this.first);
		output.writeVarInt(this.second);
	}

	public int getSecond() {
		return this.second;
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.handleIntPair(this);
	}

	/**
	 * No-argument form for decoding, where read fills both fields afterwards.
	 */
	public IntPairPacket() {
	}
}

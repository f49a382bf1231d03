/*
 * Carries an id, a block position and a progress value. The no-arg constructor plus read rebuild a
 * packet from a buffer, write emits the same three fields in the same order, and accept hands the
 * packet to the visitor's handleContainerSlot.
 */
package game.entity;

import java.io.IOException;

public class ContainerSlotPacket implements PacketCodec<PacketVisitor> {
	private int breakerId;
	private BlockPos pos;
	private int progress;

	public ContainerSlotPacket() {
	}

	public int getCount() {
		return this.progress;
	}

	@Override
	public void read(PacketBuffer packet) throws IOException {
		this.breakerId = packet.readVarInt();
		this.pos = packet.readBlockPos();
		// Read back as an unsigned byte, so only progress values 0 to 255 come back as written.
		this.progress = packet.readUnsignedByte();
	}

	@Override
	public void accept(PacketVisitor packet) {
		packet.handleContainerSlot(this);
	}

	@Override
	public void write(PacketBuffer packet) throws IOException {
		packet.writeVarInt(this.breakerId);
		packet.writeBlockPos(this.pos);
		packet.writeByte(this.progress);
	}

	public ContainerSlotPacket(int breakerId, BlockPos pos, int progress) {
		this.breakerId = breakerId;
		this.pos = pos;
		this.progress = progress;
	}

	public BlockPos getItem() {
		return this.pos;
	}

	public int getSlot() {
		return this.breakerId;
	}
}

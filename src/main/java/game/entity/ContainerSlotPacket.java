package game.entity;

import java.io.IOException;

public class ContainerSlotPacket implements PacketCodec<PacketVisitor> {
	private int breakerId;
	private BlockPos pos;
	private int count;

	public ContainerSlotPacket() {
	}

	public int getCount() {
		return this.count;
	}

	@Override
	public void read(PacketBuffer packet) throws IOException {
		this.breakerId = packet.readVarInt();
		this.pos = packet.readBlockPos();
		this.count = packet.readUnsignedByte();
	}

	@Override
	public void accept(PacketVisitor packet) {
		packet.handleContainerSlot(this);
	}

	@Override
	public void write(PacketBuffer packet) throws IOException {
		packet.writeVarInt(this.breakerId);
		packet.writeBlockPos(this.pos);
		packet.writeByte(this.count);
	}

	public ContainerSlotPacket(int breakerId, BlockPos pos, int count) {
		this.breakerId = breakerId;
		this.pos = pos;
		this.count = count;
	}

	public BlockPos getItem() {
		return this.pos;
	}

	public int getSlot() {
		return this.breakerId;
	}
}

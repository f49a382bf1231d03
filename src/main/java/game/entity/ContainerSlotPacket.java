package game.entity;

import java.io.IOException;

public class ContainerSlotPacket implements PacketCodec<PacketVisitor> {
	private int slot;
	private BlockPos item;
	private int count;

	public ContainerSlotPacket() {
	}

	public int getCount() {
		return this.count;
	}

	@Override
	public void read(PacketBuffer packet) throws IOException {
		this.slot = packet.readVarInt();
		this.item = packet.readBlockPos();
		this.count = packet.readUnsignedByte();
	}

	@Override
	public void accept(PacketVisitor packet) {
		packet.handleContainerSlot(this);
	}

	@Override
	public void write(PacketBuffer packet) throws IOException {
		packet.writeVarInt(this.slot);
		packet.writeBlockPos(this.item);
		packet.writeByte(this.count);
	}

	public ContainerSlotPacket(int slot, BlockPos item, int count) {
		this.slot = slot;
		this.item = item;
		this.count = count;
	}

	public BlockPos getItem() {
		return this.item;
	}

	public int getSlot() {
		return this.slot;
	}
}

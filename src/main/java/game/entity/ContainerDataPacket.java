package game.entity;

import java.io.IOException;

/**
 * The transaction id is sent as a varint, followed by the NBT. Read must consume the fields in the same
 * order write emits them.
 */
public class ContainerDataPacket implements Packet<PacketVisitor> {
	private int transactionId;
	private CompoundTag data;

	public int getWindowId() {
		return this.transactionId;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.transactionId = buffer.readVarInt();
		this.data = buffer.readNbt();
	}

	@Override
	public void accept(PacketVisitor handler) {
		handler.handleContainerData(this);
	}

	public ContainerDataPacket(int transactionId, CompoundTag data) {
		this.transactionId = transactionId;
		this.data = data;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeVarInt(this.transactionId);
		buffer.writeNbt(this.data);
	}

	/**
	 * The empty constructor leaves the fields unset until read fills them.
	 */
	public ContainerDataPacket() {
	}

	public CompoundTag getData() {
		return this.data;
	}
}

/*
 * Packet for a container click that carries the container id, slot, button, state id, click type
 * and item stack, and is handled by visitSpawnDataPacket. read must take the fields in the same
 * order and widths that write puts them out.
 */
package game.entity;

import java.io.IOException;

public class SpawnDataPacket implements Packet<TagVisitor> {

	private short stateId;
	private ContainerClickType clickType;
	private ItemStack stack = ItemStack.EMPTY;
	private int containerId;
	private int button;
	private int slot;

	public ContainerClickType getClickType() {
		return this.clickType;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.containerId = buf.readByte();
		this.slot = buf.readShort();
		this.button = buf.readByte();
		this.stateId = buf.readShort();
		this.clickType = buf.readEnum(ContainerClickType.class);
		this.stack = buf.readItem();
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int getButton() {
		return this.button;
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		// containerId and button go out as bytes and slot and stateId as shorts, so values outside
		// those ranges do not survive the round trip.
		buf.writeByte(this.containerId);
		buf.writeShort(this.slot);
		buf.writeByte(this.button);
		buf.writeShort(this.stateId);
		buf.writeEnum(this.clickType);
		buf.writeItem(this.stack);
	}

	public short getActionId() {
		return this.stateId;
	}

	public SpawnDataPacket(int containerId, int slot, int button, ContainerClickType clickType, ItemStack itemStack, short stateId) {
		this.containerId = containerId;
		this.slot = slot;
		this.button = button;
		// The constructor stores a copy of the stack, so later changes to the caller's stack do
		// not reach the packet.
		this.stack = itemStack.copy();
		this.stateId = stateId;
		this.clickType = clickType;
	}

	public ItemStack getStack() {
		return this.stack;
	}

	@Override
	public void handle(TagVisitor handler) {
		handler.visitSpawnDataPacket(this);
	}

	@Override
	public void accept(TagVisitor handler) {
		this.handle(handler);
	}

	public SpawnDataPacket() {
	}

	public int getSlot() {
		return this.slot;
	}
}

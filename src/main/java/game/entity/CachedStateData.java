/*
 * Holds one packet's worth of container state, moves it to and from a PacketBuffer, and passes
 * itself to a PacketVisitor for handling. read and write use the same field order (containerId,
 * position, stateId, slotIndex, flagA, flagB), so any change to one must be mirrored in the other.
 */
package game.entity;

import java.io.IOException;

public class CachedStateData implements PacketCodec<PacketVisitor> {
	private int containerId;
	private int stateId;
	private boolean flagB;
	private RecipeList position;
	private boolean flagA;
	private int slotIndex;

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.handleCachedState(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int getSlotIndex() {
		return this.slotIndex;
	}

	/**
	 * This constructor leaves every field at its default and position null, so read must fill the
	 * object before write or getPosition is used.
	 */
	public CachedStateData() {
	}

	public int getStateId() {
		return this.stateId;
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeVarInt(this.containerId);
		this.position.write(buf);
		buf.writeVarInt(this.stateId);
		buf.writeVarInt(this.slotIndex);
		buf.writeBoolean(this.flagA);
		buf.writeBoolean(this.flagB);
	}

	public boolean isFlagB() {
		return this.flagB;
	}

	public CachedStateData(int containerId, RecipeList position, int stateId, int slotIndex, boolean flagA, boolean flagB) {
		this.containerId = containerId;
		this.position = position;
		this.stateId = stateId;
		this.slotIndex = slotIndex;
		this.flagA = flagA;
		this.flagB = flagB;
	}

	public boolean isFlagA() {
		return this.flagA;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.containerId = buf.readVarInt();
		this.position = RecipeList.read(buf);
		this.stateId = buf.readVarInt();
		this.slotIndex = buf.readVarInt();
		this.flagA = buf.readBoolean();
		this.flagB = buf.readBoolean();
	}

	public RecipeList getPosition() {
		return this.position;
	}
}

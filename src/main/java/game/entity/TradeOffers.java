/*
 * Packet holding a window id and a list of item stacks. read and write use the same order: the id
 * as one unsigned byte, the count as a short, then each item in list order. accept hands the
 * packet to PacketVisitor.handleTradeOffers.
 */
package game.entity;

import java.io.IOException;
import java.util.List;

public class TradeOffers implements PacketCodec<PacketVisitor> {
	private int windowId;
	private List<ItemStack> offers;

	public List<ItemStack> getOffers() {
		return offers;
	}

	@Override
	public void read(final PacketBuffer buffer) throws IOException {
		// Only one byte carries the id, so only values 0 to 255 survive a write and read round
		// trip.
		windowId = buffer.readUnsignedByte();
		final short count = buffer.readShort();
		offers = DefaultValueList.filled(count, ItemStack.EMPTY);
		for (int i = 0; i < count; ++i) {
			offers.set(i, buffer.readItem());
		}
	}

	public TradeOffers(final int windowId, final DefaultValueList<ItemStack> stacks) {
		this.windowId = windowId;
		offers = DefaultValueList.filled(stacks.size(), ItemStack.EMPTY);
		for (int i = 0; i < offers.size(); ++i) {
			// Each stack is copied, so later changes to the caller's stacks do not alter the
			// packet.
			offers.set(i, stacks.get(i).copy());
		}
	}

	/**
	 * Used before read; offers stays null until read fills it.
	 */
	public TradeOffers() {
	}

	@Override
	public void write(final PacketBuffer buffer) throws IOException {
		buffer.writeByte(windowId);
		buffer.writeShort(offers.size());
		for (final ItemStack itemstack : offers) {
			buffer.writeItem(itemstack);
		}
	}

	@Override
	public void accept(final PacketVisitor handler) {
		handler.handleTradeOffers(this);
	}

	public int getWindowId() {
		return windowId;
	}
}

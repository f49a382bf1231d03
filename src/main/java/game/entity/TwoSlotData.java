package game.entity;

import java.io.IOException;

public class TwoSlotData implements PacketCodec<PacketVisitor> {
	private TextComponent first;
	private TextComponent second;

	/**
	 * Dispatches this packet to the given handler.
	 */
	@Override
	public void accept(PacketVisitor handler)
	{
		handler.visit(this);
	}
	/**
	 * Reads the raw packet data from the data stream.
	 */
	@Override
	public void read(PacketBuffer buf) throws IOException
	{
		// The read order must match the order write emits them. Swapping either side pairs each
		// component with the wrong field.
		this.first = buf.readComponent();
		this.second = buf.readComponent();
	}

	public TextComponent getFirst()
	{
		return this.first;
	}

	/**
	 * Writes the raw packet data to the data stream.
	 */
	@Override
	public void write(PacketBuffer buf) throws IOException
	{
		buf.writeComponent(this.first);
		buf.writeComponent(this.second);
	}

	public TextComponent getSecond()
	{
		return this.second;
	}
}

/*
 * Wraps a transaction id and a block position as a packet. read and write move the int first and
 * then the position, so the two orders must stay the same. accept just forwards to handle, which
 * passes the packet to the listener's visitBlockEventPacket.
 */
package game.entity;

import java.io.IOException;

public class BlockEventPacket implements PacketCodec<TagVisitor> {

	private BlockPos pos;
	private int transactionId;
	
	public BlockEventPacket() {
	}

	public BlockEventPacket(int transactionId, BlockPos pos) {
		this.transactionId = transactionId;
		this.pos = pos;
	}
	
	@Override
	public void read(PacketBuffer buffer) throws IOException {
		// Order must match write: the int transactionId, then the position.
		this.transactionId = buffer.readInt();
		this.pos = buffer.readBlockPos();
	}
	
	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeInt(this.transactionId);
		buffer.writeBlockPos(this.pos);
	}
	
	@Override
	public void handle(TagVisitor listener) {
		listener.visitBlockEventPacket(this);
	}

	@Override
	public void accept(TagVisitor listener) {
		this.handle(listener);
	}

	public int getIndex() {
		return this.transactionId;
	}
	
	public BlockPos getPos() {
		return this.pos;
	}

   /**
    * Returns the same value as getIndex, since both read transactionId.
    */
   public int getTransactionId() {
      return this.getIndex();
   }
}

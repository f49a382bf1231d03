/*
 * Carries one block position and its state over the network. write sends the position and the
 * state's numeric id from Block.getId, and read turns that id back into a state through
 * Block.idMap. accept hands the packet to the visitor's block-update handler.
 */
package game.entity;

import java.io.IOException;

public class BlockUpdatePacket implements PacketCodec<PacketVisitor> {
	private BlockPos pos;
	private BlockStateImpl state;

	public BlockUpdatePacket() {
	}

	public BlockStateImpl getState() {
		return state;
	}

	public BlockUpdatePacket(BlockPos pos, BlockStateImpl state) {
		this.pos = pos;
		this.state = state;
	}

	/** Every block state is a BlockStateImpl; this takes one under its general type. */
	public BlockUpdatePacket(BlockPos pos, BlockState state) {
		this(pos, (BlockStateImpl) state);
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeBlockPos(pos);
		buf.writeVarInt(Block.getId(state));
	}

	public BlockPos getPos() {
		return pos;
	}

	/**
	 * Takes the state currently at pos from the view.
	 */
	public BlockUpdatePacket(BlockCollisionView view, BlockPos pos) {
		this(pos, view.getBlockState(pos));
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		pos = buf.readBlockPos();
		state = Block.idMap.byId(buf.readVarInt());
	}

	@Override
	public void accept(PacketVisitor handler) {
		handler.handleBlockUpdate(this);
	}
}

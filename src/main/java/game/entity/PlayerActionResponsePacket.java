/*
 * The server's reply to a PlayerActionPacket, carrying the same action back with a block state and
 * an approval flag. Fields are filled by the four-argument constructor for sending, or by read on
 * an empty instance. read and write take position, state, action and flag in the same order.
 * accept passes the packet to the visitor's handlePlayerActionResponse.
 */
package game.entity;

import java.io.IOException;

/**
 * The server's answer to a digging action: the block state at the position and whether it agreed.
 */
public class PlayerActionResponsePacket implements PacketCodec<PacketVisitor> {
    private BlockPos pos;
    private BlockStateImpl state;
    private PlayerActionPacket.Action action;
    private boolean approved;

    public PlayerActionResponsePacket() {
    }

    public PlayerActionResponsePacket(BlockPos pos, BlockStateImpl state, PlayerActionPacket.Action action, boolean approved) {
        // The position is stored as passed, while PlayerActionPacket stores pos.toImmutable().
        this.pos = pos;
        this.state = state;
        this.action = action;
        this.approved = approved;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.pos = buf.readBlockPos();
        // The state travels as its index in Block.idMap, so both sides need the same id map for
        // the lookup to give back the same state.
        this.state = Block.idMap.get(buf.readVarInt());
        this.action = buf.readEnum(PlayerActionPacket.Action.class);
        this.approved = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeBlockPos(this.pos);
        buf.writeVarInt(Block.idMap.indexOf(this.state));
        buf.writeEnum(this.action);
        buf.writeBoolean(this.approved);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handlePlayerActionResponse(this);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public BlockStateImpl getState() {
        return this.state;
    }

    public PlayerActionPacket.Action getAction() {
        return this.action;
    }

    public boolean isApproved() {
        return this.approved;
    }
}

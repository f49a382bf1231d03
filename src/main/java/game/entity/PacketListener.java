/*
 * Callback interface with one handler per packet kind; implementers must also satisfy Nameable.
 */
package game.entity;

public interface PacketListener extends Nameable {
	void visitLoginPacket(LoginPacket packet);

	void visitLoginStartPacket(LoginStartPacket packet);

	void visitPayloadPacket(PayloadPacket packet);

	void handleEmptyPacket(EmptyPacketHandler packet);
}

/*
 * Packet carrying one entity UUID: write and read move it through the buffer, accept passes the
 * packet to the client listener, and findEntity or getEntity looks the UUID up in a server world.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class EntityReference implements Packet<ClientPacketListener> {
	private UUID uuid;

	/**
	 * Leaves uuid null until read fills it from a buffer.
	 */
	public EntityReference() {
	}

	public EntityReference(UUID uuid) {
		this.uuid = uuid;
	}

	public Entity findEntity(ServerWorld level) {
		return level.getEntity(this.uuid);
	}

	@Override
	public void accept(ClientPacketListener listener) {
		listener.handleEntityReference(this);
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeUUID(this.uuid);
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.uuid = buf.readUUID();
	}

   public Entity getEntity(ServerWorld level) {
      return this.findEntity(level);
   }
}

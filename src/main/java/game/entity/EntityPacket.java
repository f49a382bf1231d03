/*
 * Carries a GameProfile in a login-stage packet and hands it to a ClientLoginPacketListener. write
 * puts the UUID and then the name; read takes them back in that order.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.io.IOException;

/**
 * The server's answer to the login: the profile that the player plays under (its id, then its
 * name). The client's connection goes on to the play state with it.
 */
public class EntityPacket implements PacketCodec<ClientLoginPacketListener> {
   private GameProfile profile;

   public EntityPacket() {
   }

   public EntityPacket(GameProfile profile) {
      this.profile = profile;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The UUID must be read first, in the same order that write uses; 16 is passed to readString
      // for the name.
      this.profile = new GameProfile(buffer.readUUID(), buffer.readString(16));
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeUUID(this.profile.getId());
      buffer.writeString(this.profile.getName());
   }

   @Override
   public void accept(ClientLoginPacketListener listener) {
      listener.handle(this);
   }

   public GameProfile getProfile() {
      return this.profile;
   }
}

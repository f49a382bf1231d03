/*
 * Login packet that carries a player's profile. Only the name is written to the buffer, so a
 * profile built by read always has a null UUID.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.UUID;

public class LoginStartPacket implements PacketCodec<PacketListener> {
   private GameProfile profile;

   @Override
   public void accept(PacketListener listener) {
      listener.visitLoginStartPacket(this);
   }

   public GameProfile getProfile() {
      return profile;
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeString(profile.getName());
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      // The name is read with a maximum length of 16; the no-argument constructor is the one that
      // leaves profile unset until read runs.
      profile = new GameProfile((UUID)null, buf.readString(16));
   }

   public LoginStartPacket() {
   }

   public LoginStartPacket(GameProfile profile) {
      this.profile = profile;
   }
}

/*
 * Collects command output for an Rcon session. Its command source receives messages through
 * onUuidSet and appends their text to a buffer. The caller reads the buffer with getBufferContents
 * and empties it with clearBuffer between commands.
 */
package game.entity;

import java.util.UUID;

public class RconCommandSource implements UuidListener {
   /**
    * Messages build up here across calls until clearBuffer runs.
    */
   private final StringBuffer buffer = new StringBuffer();
   private final MinecraftServer server;

   public RconCommandSource(MinecraftServer server) {
      this.server = server;
   }

   public void clearBuffer() {
      this.buffer.setLength(0);
   }

   public String getBufferContents() {
      return this.buffer.toString();
   }

   public CommandSourceStack createCommandSource() {
      ServerWorld serverworld = this.server.getOverworld();
      // The source sits at the center of the overworld spawn block with permission level 4 and no
      // entity.
      return new CommandSourceStack(this, Vec3.atCenterOf(serverworld.getSharedSpawnPos()), Point.ZERO, serverworld, 4, "Rcon", rconName, this.server, (Entity2)null);
   }

   @Override
   public void onUuidSet(TextComponent message, UUID senderId) {
      // The sender id is ignored, and messages are joined with no separator.
      this.buffer.append(message.getString());
   }

   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   public boolean isPersistent() {
      return this.server.isDedicatedServer();
   }

   private static final LiteralComponent rconName = new LiteralComponent("Rcon");
}

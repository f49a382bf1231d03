/*
 * Keeps one boolean flag per ServerPlayer in a hash map. setFlag sets a flag outright, and enable
 * and disable use replace, so they change only players that already have an entry.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.stream.Stream;

public final class ChunkForceMap {
   private final Object2BooleanMap<ServerPlayer> flags = new Object2BooleanOpenHashMap<>();
   
   public Stream<ServerPlayer> getKeys(long pos) {
	  // Returns every player with an entry, whatever its flag.
	  return this.flags.keySet().stream();
   }
   
   public void updateTicket(long ticket, long i, ServerPlayer player) {
   }
   
   public void enable(ServerPlayer player) {
	   this.flags.replace(player, true);
   }
   
   public boolean isEnabled(ServerPlayer player) {
	   // A player with no entry counts as enabled here, while getFlag returns the map's default
	   // return value, which is false for a fastutil map unless changed.
	   return this.flags.getOrDefault(player, true);
   }
   
   public void setFlag(long flag, ServerPlayer player, boolean bl) {
	   this.flags.put(player, bl);
   }
   
   public boolean getFlag(ServerPlayer player) {
	   return this.flags.getBoolean(player);
   }
   
   public void disable(ServerPlayer player) {
	   this.flags.replace(player, false);
   }
   
   public void remove(long flag, ServerPlayer player) {
	   this.flags.removeBoolean(player);
   }
}

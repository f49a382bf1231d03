package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's statistics as the client last heard them: a count for each stat.
 */
public class StatsCounter {
   protected final Map<Object, Integer> stats = new HashMap<>();

   public int getValue(Object stat) {
      return this.stats.getOrDefault(stat, 0);
   }

   public void setValue(Animal player, Object stat, int value) {
      this.stats.put(stat, value);
   }

   public void increment(Animal player, Object stat, int amount) {
      this.setValue(player, stat, (int) Math.min((long) this.getValue(stat) + (long) amount, Integer.MAX_VALUE));
   }

   /**
    * Sends the player every statistic it has a count for.
    */
   public void sendStats(ServerPlayer player) {
      Object2IntMap<StatDefinition<?>> counts = new Object2IntOpenHashMap<>();
      for (Map.Entry<Object, Integer> entry : this.stats.entrySet()) {
         if (entry.getKey() instanceof StatDefinition<?> stat) {
            counts.put(stat, entry.getValue().intValue());
         }
      }
      ((ServerPlayPacketHandler)player.playerFields[14]).send(new RegistryCountMap(counts));
   }
}

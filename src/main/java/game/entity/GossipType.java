/*
 * Maps a saved gossip name back to its kind through byName; each kind carries that name and its
 * weight, cap and decay numbers as public final fields.
 */
package game.entity;

/**
 * A kind of gossip that villagers keep about someone: how much one point of it weighs, the most
 * points that pile up, how many points it loses at each decay and how many when passed on. No
 * code names a kind, so none is declared here.
 */
public enum GossipType {
   ;

   public final String name;
   public final int weight;
   public final int maxLevel;
   public final int decayRate;
   public final int transferDecay;

   GossipType(String name, int weight, int maxLevel, int decayRate, int transferDecay) {
      this.name = name;
      this.weight = weight;
      this.maxLevel = maxLevel;
      this.decayRate = decayRate;
      this.transferDecay = transferDecay;
   }

   /** The kind saved under name, or null for none. */
   public static GossipType byName(String name) {
      // values() is empty because no constants are declared, so the loop never runs and every call
      // returns null.
      for (GossipType type : values()) {
         if (type.name.equals(name)) {
            return type;
         }
      }
      return null;
   }
}

/*
 * Gives the priorities of scheduled ticks and maps a stored id back to its priority, clamping
 * unknown ids.
 */
package game.entity;

/**
 * The priority of a scheduled tick: among ticks due at the same time, a lower id runs first.
 */
public enum ChunkProcessingContext {
   EXTREMELY_HIGH(-3),
   VERY_HIGH(-2),
   HIGH(-1),
   NORMAL(0);

   /**
    * Ids run from -3 to 0; a smaller id means the tick runs sooner.
    */
   private final int id;

   ChunkProcessingContext(int id) {
      this.id = id;
   }

   /**
    * The priority with the id; ids out of range give the nearest priority.
    */
   public static ChunkProcessingContext byId(int id) {
      for (ChunkProcessingContext priority : values()) {
         if (priority.id == id) {
            return priority;
         }
      }
      // An id below -3 gives EXTREMELY_HIGH and any other unmatched id gives NORMAL, so byId(-7)
      // is EXTREMELY_HIGH and byId(4) is NORMAL.
      return id < EXTREMELY_HIGH.id ? EXTREMELY_HIGH : NORMAL;
   }

   public int getId() {
      return this.id;
   }
}

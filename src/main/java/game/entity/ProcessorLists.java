/*
 * Holds one shared processor list with no processors, reachable as both DEFAULT and EMPTY, and
 * registers it under "empty" in Registries.statRegistry once, when the class first initializes.
 */
package game.entity;

/**
 * The default entry of the processor list registry: a list without processors.
 */
public final class ProcessorLists {
   public static final ProcessorList DEFAULT = new ProcessorList(com.google.common.collect.ImmutableList.of());
   public static final ProcessorList EMPTY = DEFAULT;

   static {
      // The table registers its list when it initializes, as the registry's bootstrap expects.
      Registries.registerWithName(Registries.statRegistry, "empty", DEFAULT);
   }

   private ProcessorLists() {
   }
}

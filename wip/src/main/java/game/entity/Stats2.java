package game.entity;

/**
 * The default entry of the processor list registry: a list without processors.
 */
public final class Stats2 {
   public static final ProcessorList DEFAULT = new ProcessorList(com.google.common.collect.ImmutableList.of());

   private Stats2() {
   }
}

/*
 * A Llama subclass that adds nothing beyond its constructor.
 */
package game.entity;

/**
 * A llama that walks with a wandering trader.
 */
public class TraderLlama extends Llama {
   public TraderLlama(EntityType<? extends TraderLlama> type, WorldBase level) {
      super(type, level);
   }
}

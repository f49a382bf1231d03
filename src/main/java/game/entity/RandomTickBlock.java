/*
 * Turns random ticking on for every block built from it, whatever properties are passed in.
 */
package game.entity;

/**
 * A block that the level ticks at random.
 */
public class RandomTickBlock extends Block {
   public RandomTickBlock(BlockBehaviour.Properties2 properties) {
      // randomTicks() is applied before the properties reach Block, so no instance can be built
      // without it.
      super(properties.randomTicks());
   }
}

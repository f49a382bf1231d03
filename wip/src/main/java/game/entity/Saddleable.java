package game.entity;

/**
 * A mob that its rider steers with an item, boosting it for a while: the contract of
 * {@link Rideable} under the name that the strider-like mobs use.
 */
public interface Saddleable extends Rideable {
   /** The speed while a rider steers it. */
   float getRiddenSpeed();
}

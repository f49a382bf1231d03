/*
 * Implementations report an int weight and an untyped payload, and take a SoundResolver in
 * resolve.
 */
package game.entity;

/** One entry of a weighted sound set: how often it is drawn, what it yields, and its preload. */
public interface WeightedEntry {
    int getWeight();

    Object getEntry();

    void resolve(SoundResolver resolver);
}

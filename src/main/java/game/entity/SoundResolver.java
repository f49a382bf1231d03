/*
 * Declares one callback, resolve, which receives each sound entry to load.
 */
package game.entity;

/** Takes the sound entries that are to be loaded before they first play. */
public interface SoundResolver {
    void resolve(SoundEntry entry);
}

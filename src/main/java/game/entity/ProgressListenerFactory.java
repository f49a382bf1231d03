/*
 * Creates a progress listener for a given chunk radius.
 */
package game.entity;

public interface ProgressListenerFactory {
   ProgressListener create(int radius);
}

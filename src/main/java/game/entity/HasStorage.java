package game.entity;

/**
 * Adds a single TimeSource accessor to Profiler.
 */
public interface HasStorage extends Profiler {
   TimeSource getStorage();
}

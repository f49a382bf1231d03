package game.entity;

/**
 * Adds a single TimeSource accessor to Logger2.
 */
public interface HasStorage extends Logger2 {
   TimeSource getStorage();
}

package game.entity;

/**
 * One entry that a TimeSource lists under a path.
 */
public final class FileEntry {
}

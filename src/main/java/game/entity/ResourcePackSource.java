/*
 * Names the two possible origins of a pack as plain constants.
 */
package game.entity;

/**
 * Where a resource pack that the client takes comes from: the level's own folder or the server's
 * download.
 */
public enum ResourcePackSource {
    WORLD,
    SERVER;
}

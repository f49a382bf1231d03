package game.entity;

/**
 * The handler of every extra texture that has no handler of its own.
 */
public class DefaultPbrHandler implements TextureHandler {
}

package game.entity;

/**
 * The level as world generation sees it.
 */
public interface GeneratorLevel extends ServerLevelAccessor {
}

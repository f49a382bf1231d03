/*
 * Read-only access to save-wide settings; implementers supply each value, and nothing here changes
 * one.
 */
package game.entity;

/**
 * The values that hold for the whole save rather than for one level: its name, game mode,
 * difficulty, game rules, and whether it is hardcore, allows commands or is a debug world.
 */
public interface LevelDataAccessor {
	Difficulty getDifficultyLevel();

	boolean isHardcore();

	GameMode getGameType();

	String getLevelName();

	GameRules getGameRules();

	boolean areCommandsAllowed();

	boolean isDebugWorld();
}

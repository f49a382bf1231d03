package game.entity;

/**
 * Stand-in for where a server keeps the saved data of its players (the world's
 * WorldSubfolder.PLAYER_DATA). The game's server is not rebuilt here: nothing is read or written.
 */
public class PlayerDataStorage {
}

package game.entity;

/**
 * The player's abilities under the name that part of the callers use; see {@link ChangeInfo}.
 */
public class Abilities extends ChangeInfo {
}

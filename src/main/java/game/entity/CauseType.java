/*
 * Five kinds of cause: the entity itself, a player, a piston, a shulker box or a shulker.
 */
package game.entity;

public enum CauseType {
	SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER;
}

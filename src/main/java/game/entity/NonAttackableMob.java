package game.entity;

/**
 * Marks a mob that tame mobs never take as a target for their owner.
 */
public interface NonAttackableMob {
}

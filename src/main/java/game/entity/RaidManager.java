/*
 * Abstract access to raids by id, by position and by player. Each subclass decides how raids are
 * stored, found and started.
 */
package game.entity;

/**
 * Stand-in for the raids that a server level keeps. This client runs no game server: a server
 * fills this in.
 */
public abstract class RaidManager {
   public abstract AbilityState getRaid(int id);

   /** The raid whose area holds pos, or null. */
   public abstract AbilityState getRaidAt(BlockPos pos);

   /** Starts a raid, or raises the one under way, where the player stands; null when none starts. */
   public abstract AbilityState startRaid(Animal player);
}

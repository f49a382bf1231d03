/*
 * A closed set of four outcomes, compared by identity.
 */
package game.entity;

/**
 * What a piston does to a block of this kind: push it, destroy it, be blocked by it, or pass it by.
 */
public enum PistonBehavior {
   NORMAL,
   DESTROY,
   BLOCK,
   IGNORE;
}

/*
 * Interface with no members, usable as a marker type.
 */
package game.entity;

public interface ResourceHolder2 {
}

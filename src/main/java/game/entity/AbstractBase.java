/*
 * Declares an empty abstract base type with no fields or methods.
 */
package game.entity;

public abstract class AbstractBase {
}

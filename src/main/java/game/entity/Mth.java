/*
 * Adds no members and cannot be instantiated, so callers reach only its inherited static methods.
 */
package game.entity;

/**
 * The maths helpers under the name that some callers use; all of them live in MathHelper.
 */
public class Mth extends MathHelper {
    private Mth() {
    }
}

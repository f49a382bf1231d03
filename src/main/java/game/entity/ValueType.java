/*
 * Three value kinds; CachedFloatValue reports FLOAT from getType.
 */
package game.entity;

public enum ValueType {
    FLOAT,
    FLOAT_ARRAY,
    BOOL
}

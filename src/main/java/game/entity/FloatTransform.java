/*
 * Single-method mapping from one float to another, usable as a lambda.
 */
package game.entity;

public interface FloatTransform {
    float scale(float input);
}

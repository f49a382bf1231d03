/*
 * One-method contract that reports a fade's current progress as a float.
 */
package game.entity;

/**
 * Something that fades in or out: how far the fade has come, from 0 to 1.
 */
public interface FadeTarget {
    float getProgress();
}

/*
 * Has a single method, so a lambda can supply the blend.
 */
package game.entity;

/** Makes one pixel of a smaller mipmap level from the four pixels of the level above. */
public interface PixelBlender {
    int blend(int pixel1, int pixel2, int pixel3, int pixel4);
}

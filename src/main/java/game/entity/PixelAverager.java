/*
 * Lets an averaging lambda serve as a PixelBlender: blend passes the four pixels to average
 * unchanged and in the same order.
 */
package game.entity;

/** A pixel blender (see PixelBlender) under the name the averaging filter uses. */
public interface PixelAverager extends PixelBlender {
    int average(int pixel1, int pixel2, int pixel3, int pixel4);

    @Override
    default int blend(int pixel1, int pixel2, int pixel3, int pixel4) {
        return this.average(pixel1, pixel2, pixel3, pixel4);
    }
}

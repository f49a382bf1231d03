/*
 * blend passes the four pixels to combine in the same order, so an implementer writes only
 * combine.
 */
package game.entity;

/** A pixel blender (see PixelBlender) under the name the mixing filter uses. */
public interface PixelCombiner extends PixelBlender {
    int combine(int pixel1, int pixel2, int pixel3, int pixel4);

    @Override
    default int blend(int pixel1, int pixel2, int pixel3, int pixel4) {
        return this.combine(pixel1, pixel2, pixel3, pixel4);
    }
}

/*
 * Supplies the two block states, top and under, that a surface is made from.
 */
package game.entity;

/**
 * The blocks a surface builder lays: on top, and below the top.
 */
public interface SurfaceBlockSet {
   BlockStateImpl getTopMaterial();

   BlockStateImpl getUnderMaterial();
}

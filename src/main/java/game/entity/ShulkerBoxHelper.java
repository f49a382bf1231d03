/*
 * Stateless helper: it builds the box from pos, then passes the opening's steps to expandTowards,
 * so for a step of (0, 1, 0) the box grows one block upward and in no other direction.
 */
package game.entity;

/**
 * The space that a shulker's shell takes when it stands open.
 */
public final class ShulkerBoxHelper {
   private ShulkerBoxHelper() {
   }

   /** The block at pos, grown by the widest opening of the shell, one block toward the side that opens. */
   public static AxisAlignedBox openBoundingBox(BlockPos pos, Direction2 opening) {
      return new AxisAlignedBox(pos).expandTowards((double) opening.getStepX(), (double) opening.getStepY(), (double) opening.getStepZ());
   }
}

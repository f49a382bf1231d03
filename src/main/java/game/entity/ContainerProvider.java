/*
 * getDyeColor only forwards to getColor, so implementers supply getColor alone.
 */
package game.entity;

/**
 * A block whose colour tints a beacon beam passing through it.
 */
public interface ContainerProvider {
   DyeColor getColor();

   default DyeColor getDyeColor() {
      return this.getColor();
   }
}

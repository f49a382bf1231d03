/*
 * Accepts every box by always returning true, and passes the base class two new Matrix4f
 * instances.
 */
package game.entity;

public class AlwaysVisibleCuller extends CullingFrustum {
   @Override
   public boolean accept(AxisAlignedBox box) {
      return true;
   }

   public AlwaysVisibleCuller() {
      super(new Matrix4f(), new Matrix4f());
   }
}

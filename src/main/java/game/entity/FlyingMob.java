/*
 * Block entity that defaults to the END_PORTAL type; isMovingUp is true only for Direction2.UP.
 */
package game.entity;

public class FlyingMob extends BlockEntity {
   public boolean isMovingUp(Direction2 direction) {
      return direction == Direction2.UP;
   }

   public FlyingMob() {
      this(BlockEntityType.END_PORTAL);
   }

   public FlyingMob(BlockEntityType<?> type) {
      super(type);
   }
}

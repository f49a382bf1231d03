/*
 * A chest minecart, which only adds a type tag to AbstractMinecart.
 */
package game.entity;

/**
 * A minecart that carries a chest.
 */
public class ChestMinecart extends AbstractMinecart {
   public ChestMinecart(EntityType<? extends ChestMinecart> type, WorldBase level) {
      super(type, level);
   }

   public ChestMinecart(WorldBase level, double x, double y, double z) {
      // Uses the fixed CHEST_MINECART entity type, for placing a cart at a position.
      super(EntityType.CHEST_MINECART, level, x, y, z);
   }

   @Override
   public AbstractMinecart.Type2 getMinecartType() {
      // The CHEST type is what tells callers this cart is a chest cart.
      return AbstractMinecart.Type2.CHEST;
   }
}

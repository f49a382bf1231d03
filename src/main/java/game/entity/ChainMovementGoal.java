/*
 * An item that marks itself as complex but supplies no update packet: getUpdatePacket returns null
 * for any stack, world and player.
 */
package game.entity;

public class ChainMovementGoal extends Item {
   public PacketCodec<?> getUpdatePacket(ItemStack stack, WorldBase world, Animal player) {
      return null;
   }

   @Override
   public boolean isComplex() {
      return true;
   }

   public ChainMovementGoal(Item.Builder builder) {
      super(builder);
   }
}

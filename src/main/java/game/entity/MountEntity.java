/*
 * A rideable minecart created under the furnace minecart entity type, where having fuel means
 * having a rider. Interaction seats a player on an empty cart, and a powered activator rail ejects
 * riders and shakes the cart.
 */
package game.entity;

public class MountEntity extends AbstractMinecart {
   public MountEntity(WorldBase world, double x, double y, double z) {
      super(EntityType.FURNACE_MINECART, world, x, y, z);
   }

   @Override
   public InteractionResult interact(Animal player, Hand hand) {
      if (player.isSpectator()) {
         return InteractionResult.PASS;
      } else if (this.hasFuel()) {
         return InteractionResult.PASS;
      } else if (!((WorldBase) this.level[26]).isClientSide) {
         return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
      } else {
         return InteractionResult.SUCCESS;
      }
   }

   /** A rideable cart counts as fuelled while someone rides it. */
   @Override
   protected boolean hasFuel() {
      return this.isVehicle();
   }

   public MountEntity(EntityType<?> type, WorldBase world) {
      super(type, world);
   }

   @Override
   public void onActivatorRail(int x, int y, int z, boolean powered) {
      if (powered) {
         if (this.hasFuel()) {
            this.ejectPassengers();
         }

         // Flips the rocking direction and sets 10 hurt ticks with 50 damage taken. A powered rail
         // does not retrigger this until hurt ticks are 0 again.
         if (this.getHurtTicks() == 0) {
            this.setRockingDirection(-this.getRockingDirection());
            this.setHurtTicks(10);
            this.setDamageTaken(50.0F);
            this.markDirty();
         }
      }

   }

   @Override
   public AbstractMinecart.Type2 getMinecartType() {
      return AbstractMinecart.Type2.RIDEABLE;
   }
}

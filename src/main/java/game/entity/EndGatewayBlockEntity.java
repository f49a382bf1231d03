/*
 * Stores the exit that a gateway sends entities to, moves an allowed entity there, and saves the
 * exit and the exact flag into the block entity's tag and reads them back.
 */
package game.entity;

/**
 * The end gateway's block entity: it keeps the exit that an entity entering the gateway is sent
 * to, right at the exit when it is exact, else on top of it.
 */
public class EndGatewayBlockEntity extends BlockEntity {
   private BlockPos exitPortal;
   private boolean exactTeleport;

   public EndGatewayBlockEntity() {
      super(BlockEntityType.END_GATEWAY);
   }

   public void setExitPosition(BlockPos exitPortal, boolean exactTeleport) {
      this.exitPortal = exitPortal;
      this.exactTeleport = exactTeleport;
   }

   /**
    * Only an entity that neither rides nor carries another passes through.
    */
   public static boolean canEnter(Entity entity) {
      // An entity that rides something or carries passengers is refused, so a riding stack never
      // goes through.
      return !entity.isPassenger() && !entity.isVehicle();
   }

   /**
    * Without an exit the entity stays where it is.
    */
   public void teleportEntity(Entity entity) {
      if (this.exitPortal != null) {
         // Without the exact flag the target is one block above the exit: exit (10, 70, −3) puts
         // the entity at (10.5, 71, −2.5), centred on X and Z, with its rotation kept.
         BlockPos target = this.exactTeleport ? this.exitPortal : this.exitPortal.up();
         entity.moveTo(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D, entity.getYRot(), entity.getXRot());
      }
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      if (this.exitPortal != null) {
         tag.put("ExitPortal", NbtUtils.writeBlockPos(this.exitPortal));
      }

      // The flag is written only when true.
      if (this.exactTeleport) {
         tag.putBoolean("ExactTeleport", true);
      }

      return tag;
   }

   @Override
   public void readNbt(BlockState state, CompoundTag tag) {
      super.readNbt(state, tag);
      // When ExitPortal is absent or of another kind, the exit set before stays; the exact flag,
      // by contrast, is always reassigned.
      if (tag.contains("ExitPortal", 10)) {
         this.exitPortal = NbtUtils.readBlockPos(tag.getCompound("ExitPortal"));
      }

      this.exactTeleport = tag.getBoolean("ExactTeleport");
   }
}

/*
 * Dispenser variant that passes items into a container in front of it instead of firing them.
 * dispenseItem picks a slot, looks up the container on the facing side and writes the resulting
 * stack back into that slot. When there is no container, the shared projectile behavior dispenses
 * the stack instead.
 */
package game.entity;

public class DispenseBlock extends DispenserBlock {
   private static final DispenseBehavior DEFAULT_BEHAVIOR = new ProjectileDispenseBehavior();

   @Override
   protected DispenseBehavior getDispenseBehavior(ItemStack stack) {
      return DEFAULT_BEHAVIOR;
   }

   /**
    * Moves one item from a random slot into the container in front, or dispenses it when there is none.
    */
   @Override
   protected void dispenseItem(ServerWorld world, BlockPos pos) {
      WorldPositionSource blocksourceimpl = new WorldPositionSource(world, pos);
      DispenserBlockEntity dispenserblockentity = (DispenserBlockEntity)blocksourceimpl.getComponent();
      int i = dispenserblockentity.chooseRandomEmptySlot();
      // A negative index means no slot was found, so the level event is broadcast instead.
      if (i < 0) {
         world.broadcastLevelEvent(1001, pos, 0);
      } else {
         ItemStack itemstack = dispenserblockentity.getItem(i);
         if (!itemstack.isEmpty3()) {
            Direction2 direction = world.getBlockState(pos).getValue(FACING);
            ItemContainer container = HopperEntity.getContainerAt(world, pos.offset(direction));

            ItemStack itemstack1;
            if (container == null) {
               itemstack1 = DEFAULT_BEHAVIOR.dispense(blocksourceimpl, itemstack);
            } else {
               // Only one item is offered to the container, split from itemstack.copy(), with the
               // opposite of the facing direction as the side.
               itemstack1 = HopperEntity.transferItems(dispenserblockentity, container, itemstack.copy().split(1), direction.getOpposite());
               // On an empty result the slot is written back one item smaller; otherwise it is
               // written back with its full count.
               if (itemstack1.isEmpty3()) {
                  itemstack1 = itemstack.copy();
                  itemstack1.shrink(1);
               } else {
                  itemstack1 = itemstack.copy();
               }
            }

            dispenserblockentity.setItem(i, itemstack1);
         }
      }
   }

   public DispenseBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public BlockEntity create(BlockCollisionView world) {
      return new DropperBlockEntity();
   }
}

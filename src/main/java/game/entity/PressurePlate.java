/*
 * A pressure plate block that outputs 15 when a non-spectator entity it senses is inside the
 * detection box at its position, and 0 otherwise. Sensitivity picks which entities count:
 * EVERYTHING queries every entity, and MOBS queries only Entity2 instances. The block state holds
 * a single POWERED flag, and the click sounds depend on the material.
 */
package game.entity;

import java.util.List;

public class PressurePlate extends dP {
   public static final BooleanProperty POWERED = BlockProperties.POWERED;
   private final PressurePlate.Sensitivity sensitivity;

   protected PressurePlate(PressurePlate.Sensitivity sensitivity, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.registerDefaultState(this.stateDefinition.any().setValue(POWERED, Boolean.valueOf(false)));
      this.sensitivity = sensitivity;
   }

   @Override
   protected void playOnSound(WorldView worldIn, BlockPos pos) {
      // Wood and stone plates share one click at pitch 0.7. Any other material uses the metal
      // click at a lower pitch of 0.5.
      if (this.material != BlockStateFlags.WOOD && this.material != BlockStateFlags.STONE) {
         worldIn.playSound((Animal)null, pos, SoundEvents.METAL_CLICK_ON, Context.BLOCKS, 0.3F, 0.5F);
      } else {
         worldIn.playSound((Animal)null, pos, SoundEvents.WOOD_STONE_CLICK_ON, Context.BLOCKS, 0.3F, 0.7F);
      }

   }

   @Override
   protected void playOffSound(WorldView worldIn, BlockPos pos) {
      if (this.material != BlockStateFlags.WOOD && this.material != BlockStateFlags.STONE) {
         worldIn.playSound((Animal)null, pos, SoundEvents.METAL_CLICK_OFF, Context.BLOCKS, 0.3F, 0.6F);
      } else {
         worldIn.playSound((Animal)null, pos, SoundEvents.WOOD_STONE_CLICK_OFF, Context.BLOCKS, 0.3F, 0.8F);
      }

   }

   @Override
   protected int getEntitySignal(WorldBase worldIn, BlockPos pos) {
      AxisAlignedBox axisalignedbb = detectionBox.offset(pos);
      List<? extends Entity> list;
      switch(this.sensitivity) {
      case EVERYTHING:
         list = worldIn.getEntities((Entity)null, axisalignedbb);
         break;
      case MOBS:
         list = worldIn.getEntitiesOfType(Entity2.class, axisalignedbb);
         break;
      // Any other sensitivity produces no signal.
      default:
         return 0;
      }

      // The loop returns at the first non-spectator, so a box holding only spectators yields 0.
      if (!list.isEmpty()) {
         for(Entity l : list) {
            if (!l.isSpectator()) {
               return 15;
            }
         }
      }

      return 0;
   }

   @Override
   protected int getSignalStrength(BlockStateImpl state) {
      return state.getValue(POWERED) ? 15 : 0;
   }

   @Override
   protected BlockStateImpl setPowered(BlockStateImpl state, int strength) {
      // Any positive strength powers the plate, but the exact level is not kept. For example, 7 is
      // stored as POWERED=true and getSignalStrength reads it back as 15.
      return state.setValue(POWERED, Boolean.valueOf(strength > 0));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(POWERED);
   }

   public static enum Sensitivity {
      EVERYTHING,
      MOBS;
   }
}

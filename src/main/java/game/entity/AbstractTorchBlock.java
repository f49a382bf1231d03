/*
 * A water-like fluid built on FlowingFluid. It reports the water source and flowing forms, the
 * water bucket, the dripping-water particle and fixed flow numbers, and maps its states to the
 * water block. Standing and Wall share all of that and differ only in how a state reports being a
 * source and its amount. Standing reads the amount from LEVEL, while Wall fixes every state as a
 * full source.
 */
package game.entity;

import java.util.Random;

public abstract class AbstractTorchBlock extends FlowingFluid
{
   @Override
   public Widget getSource()
   {
      return Fluids.WATER;
   }

   @Override
   public CommandArgumentType getDripParticle()
   {
      return CodecHolder.DRIPPING_WATER;
   }

   @Override
   public int getDropOff(RegionView worldIn)
   {
      return 1;
   }

   @Override
   public Item getBucket()
   {
      return Items.WATER_BUCKET;
   }

   @Override
   protected float getExplosionResistance()
   {
      return 100.0F;
   }

   @Override
   public int getSlopeFindDistance(RegionView worldIn)
   {
      return 4;
   }

   @Override
   public int getTickDelay(RegionView worldIn)
   {
      return 5;
   }

   /**
    * Another fluid may replace this one only when it arrives from below (direction DOWN) and is
    * not tagged as water, so water never replaces it, and no fluid replaces it from the sides or
    * from above.
    */
   @Override
   public boolean canBeReplacedWith(FluidState state, BlockCollisionView worldIn, BlockPos pos, Widget fluidIn, Direction2 direction)
   {
      return direction == Direction2.DOWN && !fluidIn.isIn(FluidTags.WATER);
   }

   @Override
   protected void beforeDestroyingBlock(WorldView worldIn, BlockPos pos, BlockStateImpl state)
   {
      // A block entity is looked up only when the block reports having one; otherwise null is
      // passed to dropResources.
      Block.dropResources(state, worldIn, pos, state.getBlock().hasBlockEntity() ? worldIn.getTileEntity(pos) : null);
   }

   @Override
   public void animateTick(WorldBase worldIn, BlockPos pos, FluidState state, Random random)
   {
      // A state that is neither a source nor falling plays the underwater loop on 1 in 64 calls,
      // with volume 0.75 to 1.0 and pitch 0.5 to 1.5. Source or falling states instead spawn a
      // bubble on 1 in 10 calls, at a random point inside the block cell.
      if (!state.isSource() && !state.getValue(FALLING))
      {
         if (random.nextInt(64) == 0)
         {
            worldIn.playLocalSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, SoundEvents.AMBIENT_UNDERWATER_LOOP, Context.BLOCKS, random.nextFloat() * 0.25F + 0.75F, random.nextFloat() + 0.5F, false);
         }
      }
      else if (random.nextInt(10) == 0)
      {
         worldIn.addAlwaysVisibleParticle(CodecHolder.BUBBLE, (double)pos.getX() + random.nextDouble(), (double)pos.getY() + random.nextDouble(), (double)pos.getZ() + random.nextDouble(), 0.0D, 0.0D, 0.0D);
      }
   }

   @Override
   public boolean matchesType(Widget fluidIn)
   {
      // Both the source and the flowing forms count as the same type as water.
      return fluidIn == Fluids.WATER || fluidIn == Fluids.FLOWING_WATER;
   }

   @Override
   protected boolean canConvertToSource()
   {
      return true;
   }

   @Override
   public Widget getFluid()
   {
      return Fluids.FLOWING_WATER;
   }

   @Override
   public BlockStateImpl createLegacyBlock(FluidState state)
   {
      // The legacy block is the water block's default state, with LEVEL set from getLegacyLevel
      // for this fluid state.
      return Blocks2.WATER.getDefaultState().setValue(LiquidBlock.LEVEL, this.getLegacyLevel(state));
   }

   public static class Standing extends AbstractTorchBlock
   {
      @Override
      public int getAmount(FluidState state)
      {
         return state.getValue(LEVEL);
      }

      /**
       * The amount that getAmount returns is read from LEVEL, so LEVEL must be added here on top
       * of the parent's properties, or getValue would find no such property.
       */
      @Override
      protected void defineProperties(StateContainer.StateBuilder<Widget, FluidState> builder)
      {
         super.defineProperties(builder);
         builder.add(LEVEL);
      }

      @Override
      public boolean isSource(FluidState state)
      {
         return false;
      }
   }

   /**
    * Wall adds no LEVEL property, and every one of its states reports being a source with the full
    * amount of 8.
    */
   public static class Wall extends AbstractTorchBlock
   {
      @Override
      public boolean isSource(FluidState state)
      {
         return true;
      }

      @Override
      public int getAmount(FluidState state)
      {
         return 8;
      }
   }
}

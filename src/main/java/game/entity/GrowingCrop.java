/*
 * Block whose age runs from 0 to 8: fed items raise it by chance, and the full stage yields one
 * crop item and drops back to 0. Items raise the age through useItemOn, the static grow, or the
 * UpperSlotContainer from createState, and every one of these goes through growOne. growOne reads
 * the shared static growthChances table, which init must fill first. Reaching age 7 schedules a
 * block tick, and performRandomTick advances age 7 via cycle. At age 8, harvestAndReset from
 * useItemOn, or an extraction from the FilledTrayContainer, brings the age back to 0 through
 * resetAge.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import java.util.Random;

public class GrowingCrop extends Block implements StateFactory {
   /**
    * Shared by all instances and the nested containers. Once init sets the default, unlisted items
    * read as -1.
    */
   public static final Object2FloatMap<PropertiesSupplier> growthChances = new Object2FloatOpenHashMap<>();
   public static final IntegerProperty ageProperty = BlockProperties.LEVEL;
   /**
    * One shape per age 0 to 8, built in the static block.
    */
   private static final VoxelShape[] shapesByAge;
   private static final VoxelShape baseShape;

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      int i = state.getValue(ageProperty);
      ItemStack itemstack = player.getItemInHand(hand);
      // At age 7 a listed item still counts as handled, but nothing grows; growOne runs only below
      // 7 and only on the server.
      if (i < 8 && growthChances.containsKey(itemstack.getItem())) {
         if (i < 7 && !level.isClientSide) {
            BlockStateImpl blockstate = growOne(state, level, pos, itemstack);
            // Event 1500 carries 1 when growOne returned a different state and 0 when the roll
            // failed.
            level.broadcastLevelEvent(1500, pos, blockstate != state ? 1 : 0);
            // dataSlots[5] is cast to Abilities; when instabuild is set, the item is not used up.
            if (!((Abilities) player.dataSlots[5]).instabuild) {
               itemstack.shrink(1);
            }
         }

         return InteractionResult.fromBoolean(level.isClientSide);
      } else if (i == 8) {
         harvestAndReset(state, level, pos);
         return InteractionResult.fromBoolean(level.isClientSide);
      } else {
         return InteractionResult.PASS;
      }
   }

   @Override
   public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
      // Removing an age-7 block schedules a tick at this position after a delay of 20, using the
      // old state's block.
      if (state.getValue(ageProperty) == 7) {
         level.getBlockTickList().scheduleTick(pos, state.getBlock(), 20);
      }
   }

   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      // Only age 7 is advanced here; blocks at any other age are left as they are.
      if (state.getValue(ageProperty) == 7) {
         level.setBlock(pos, state.cycle(ageProperty), 3);
         level.playSound((Animal)null, pos, SoundEvents.cropGrowSound, Context.BLOCKS, 1.0F, 1.0F);
      }
   }

   /**
    * There is no client check here. When growOne is tried, the stack always shrinks by one,
    * whether or not the roll succeeds. Age 7 or above, or an unlisted item, returns the state
    * unchanged and leaves the stack alone.
    */
   public static BlockStateImpl grow(BlockStateImpl stateImpl, ServerWorld world, ItemStack stack, BlockPos pos) {
      if (stateImpl.getValue(ageProperty) < 7 && growthChances.containsKey(stack.getItem())) {
         BlockStateImpl blockstate = growOne(stateImpl, world, pos, stack);
         stack.shrink(1);
         return blockstate;
      } else {
         return stateImpl;
      }
   }

   /**
    * The chance is stored under the supplier's properties object; a repeat call for the same key
    * replaces the earlier chance.
    */
   private static void setChance(float chance, PropertiesSupplier itemLike) {
      growthChances.put(itemLike.getProperties(), chance);
   }

   static BlockStateImpl growOne(BlockStateImpl state, WorldView level, BlockPos pos, ItemStack stack) {
      int i = state.getValue(ageProperty);
      float f = growthChances.getFloat(stack.getItem());
      // Age 0 with any positive chance always advances; otherwise the roll must fall below the
      // chance. Example: at age 3 with chance 0.65, a roll of 0.4 gives age 4 and a roll of 0.7
      // leaves age 3. The -1 for an unlisted item never passes.
      if (i == 0 && f > 0.0F || level.getRandom().nextDouble() < (double)f) {
         int j = i + 1;
         BlockStateImpl blockstate = state.setValue(ageProperty, j);
         level.setBlock(pos, blockstate, 3);
         // Reaching 7 schedules a tick after a delay of 20, the same call onRemove makes.
         if (j == 7) {
            level.getBlockTickList().scheduleTick(pos, state.getBlock(), 20);
         }

         // Callers compare the returned state with the input by reference to tell whether growth
         // happened.
         return blockstate;
      } else {
         return state;
      }
   }

   @Override
   public SlotRules createState(BlockState state, WorldView level, BlockPos pos) {
      int i = state.getValue(ageProperty);
      // Age 8 offers the crop for extraction, ages below 7 accept one item, and age 7 exposes
      // nothing.
      if (i == 8) {
         return new GrowingCrop.FilledTrayContainer(state.asState(), level, pos, new ItemStack(Items.cropItem));
      } else {
         return (SlotRules)(i < 7 ? new GrowingCrop.UpperSlotContainer(state.asState(), level, pos) : new GrowingCrop.EmptyContainer());
      }
   }

   @Override
   public VoxelShape getInteractionShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos) {
      // Interaction uses the full shape at every age.
      return baseShape;
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, MobSpawnRule context) {
      // This shape is the age-0 one at every age; only getVisualShape varies with age.
      return shapesByAge[0];
   }

   public static void spawnHarvestParticles(WorldBase level, BlockPos pos, boolean singleCrop) {
      BlockStateImpl blockstate = level.getBlockState(pos);
      level.addParticle(pos.getX(), pos.getY(), pos.getZ(), singleCrop ? SoundEvents.harvestSound : SoundEvents.fallbackHarvestSound, Context.BLOCKS, 1.0F, 1.0F, false);
      // d0 is the shape's Y offset at the block's centre plus 0.03125, so particle heights spread
      // from pos.y + d0 up to pos.y + 1.
      double d0 = blockstate.getShape(level, pos).computeOffset(Direction2.Axis.Y, 0.5D, 0.5D) + 0.03125D;
      double d1 = (double)0.13124999F;
      double d2 = (double)0.737500011920929F;
      Random rand = level.getRandom();

      // Ten particles, each with Gaussian velocities of standard deviation 0.02. Their x and z
      // fall between 0.13125 and 0.86875 inside the block, that is 0.13124999 plus up to 0.7375.
      for(int i = 0; i < 10; ++i) {
         double d3 = rand.nextGaussian() * 0.02D;
         double d4 = rand.nextGaussian() * 0.02D;
         double d5 = rand.nextGaussian() * 0.02D;
         level.addAlwaysVisibleParticle(CodecHolder.harvestParticle, (double)pos.getX() + 0.13124999F + 0.737500011920929F * (double)rand.nextFloat(), (double)pos.getY() + d0 + (double)rand.nextFloat() * (1.0D - d0), (double)pos.getZ() + 0.13124999F + 0.737500011920929F * (double)rand.nextFloat(), d3, d4, d5);
      }

   }

   public static void init() {
      // From here on, lookups of unlisted items return -1, which growOne never accepts; this must
      // run before any growth lookup.
      growthChances.defaultReturnValue(-1.0F);
      float f = 0.3F;
      float f1 = 0.5F;
      float f2 = 0.65F;
      float f3 = 0.85F;
      float f4 = 1.0F;
      // Chances come in five tiers, 0.3, 0.5, 0.65, 0.85 and 1.0; at 1.0 every use advances the
      // age.
      setChance(0.3F, Items.lowChanceItem1);
      setChance(0.3F, Items.lowChanceItem2);
      setChance(0.3F, Items.lowChanceItem3);
      setChance(0.3F, Items.lowChanceItem4);
      setChance(0.3F, Items.lowChanceItem5);
      setChance(0.3F, Items.lowChanceItem6);
      setChance(0.3F, Items.lowChanceItem7);
      setChance(0.3F, Items.lowChanceItem8);
      setChance(0.3F, Items.lowChanceItem9);
      setChance(0.3F, Items.lowChanceItem10);
      setChance(0.3F, Items.lowChanceItem11);
      setChance(0.3F, Items.lowChanceItem12);
      setChance(0.3F, Items.lowChanceItem13);
      setChance(0.3F, Items.lowChanceItem14);
      setChance(0.3F, Items.lowChanceItem15);
      setChance(0.3F, Items.lowChanceItem16);
      setChance(0.3F, Items.lowChanceItem17);
      setChance(0.3F, Items.lowChanceItem18);
      setChance(0.3F, Items.lowChanceItem19);
      setChance(0.3F, Items.lowChanceItem20);
      setChance(0.3F, Items.lowChanceItem21);
      setChance(0.5F, Items.midChanceItem1);
      setChance(0.5F, Items.midChanceItem2);
      setChance(0.5F, Items.midChanceItem3);
      setChance(0.5F, Items.midChanceItem4);
      setChance(0.5F, Items.midChanceItem5);
      setChance(0.5F, Items.midChanceItem6);
      setChance(0.5F, Items.midChanceItem7);
      setChance(0.5F, Items.midChanceItem8);
      setChance(0.5F, Items.midChanceItem9);
      setChance(0.65F, Items.highChanceItem1);
      setChance(0.65F, Items.highChanceItem2);
      setChance(0.65F, Items.highChanceItem3);
      setChance(0.65F, Items.highChanceItem4);
      setChance(0.65F, Items.highChanceItem5);
      setChance(0.65F, Items.APPLE);
      setChance(0.65F, Items.BEETROOT);
      setChance(0.65F, Items.highChanceItem6);
      setChance(0.65F, Items.highChanceItem7);
      setChance(0.65F, Items.highChanceItem8);
      setChance(0.65F, Items.highChanceItem9);
      setChance(0.65F, Items.highChanceItem10);
      setChance(0.65F, Items.highChanceItem11);
      setChance(0.65F, Items.highChanceItem12);
      setChance(0.65F, Items.highChanceItem13);
      setChance(0.65F, Items.highChanceItem14);
      setChance(0.65F, Items.highChanceItem15);
      setChance(0.65F, Items.highChanceItem16);
      setChance(0.65F, Items.highChanceItem17);
      setChance(0.65F, Items.highChanceItem18);
      setChance(0.65F, Items.highChanceItem19);
      setChance(0.65F, Items.highChanceItem20);
      setChance(0.65F, Items.highChanceItem21);
      setChance(0.65F, Items.highChanceItem22);
      setChance(0.65F, Items.highChanceItem23);
      setChance(0.65F, Items.highChanceItem24);
      setChance(0.65F, Items.highChanceItem25);
      setChance(0.65F, Items.highChanceItem26);
      setChance(0.65F, Items.highChanceItem27);
      setChance(0.65F, Items.highChanceItem28);
      setChance(0.65F, Items.highChanceItem29);
      setChance(0.65F, Items.highChanceItem30);
      setChance(0.65F, Items.highChanceItem31);
      setChance(0.65F, Items.highChanceItem32);
      setChance(0.65F, Items.highChanceItem33);
      setChance(0.65F, Items.highChanceItem34);
      setChance(0.65F, Items.highChanceItem35);
      setChance(0.65F, Items.highChanceItem36);
      setChance(0.65F, Items.highChanceItem37);
      setChance(0.85F, Items.topChanceItem1);
      setChance(0.85F, Items.topChanceItem2);
      setChance(0.85F, Items.topChanceItem3);
      setChance(0.85F, Items.topChanceItem4);
      setChance(0.85F, Items.topChanceItem5);
      setChance(0.85F, Items.topChanceItem6);
      setChance(0.85F, Items.topChanceItem7);
      setChance(0.85F, Items.COOKIE);
      setChance(1.0F, Items.maxChanceItem1);
      setChance(1.0F, Items.maxChanceItem2);
   }

   public GrowingCrop(BlockBehaviour.Properties2 properties) {
      super(properties);
      // New blocks start empty, at age 0.
      setDefaultState(this.stateDefinition.any().setValue(ageProperty, Integer.valueOf(0)));
   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   /**
    * Example offsets: a nextFloat of 0.5 puts x at 0.5 and y at 1.01 above the block. In general x
    * and z fall between 0.15 and 0.85, and y between 0.66 and 1.36.
    */
   public static BlockStateImpl harvestAndReset(BlockStateImpl state, WorldBase level, BlockPos pos) {
      if (!level.isClientSide) {
         float f = 0.7F;
         double d0 = (double)(level.random.nextFloat() * 0.7F) + (double)0.15000000596046448F;
         double d1 = (double)(level.random.nextFloat() * 0.7F) + (double)0.06000000238418579F + 0.6D;
         double d2 = (double)(level.random.nextFloat() * 0.7F) + (double)0.15000000596046448F;
         ItemEntity itemEntity = new ItemEntity(level, (double)pos.getX() + d0, (double)pos.getY() + d1, (double)pos.getZ() + d2, new ItemStack(Items.cropItem));
         itemEntity.setDefaultPickupDelay();
         level.addFreshEntity(itemEntity);
      }

      // The age is reset and the replant sound played on both sides, even though only the server
      // spawns the item.
      BlockStateImpl blockstate = resetAge(state, level, pos);
      level.playSound((Animal)null, pos, SoundEvents.replantSound, Context.BLOCKS, 1.0F, 1.0F);
      return blockstate;
   }

   /**
    * Other property values come from whatever state the caller passes, which may be a captured
    * older one.
    */
   static BlockStateImpl resetAge(BlockStateImpl state, WorldView level, BlockPos pos) {
      BlockStateImpl blockstate = state.setValue(ageProperty, Integer.valueOf(0));
      level.setBlock(pos, blockstate, 3);
      return blockstate;
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase level, BlockPos pos) {
      // The analog signal equals the age, so a full crop reads 8.
      return state.getValue(ageProperty);
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(ageProperty);
   }

   static {
      baseShape = VoxelShapes.getFullShape();
      shapesByAge = ArrayUtil.fillArray(new VoxelShape[9], (shapes) -> {
         // Each age i gets a box from y = max(2, 1 + 2i) up to 16, spanning 2 to 14 on x and z,
         // OR-ed with the full shape. Ages 0 and 1 start at 2 and 3, and age 7 starts at 15.
         for(int i = 0; i < 8; ++i) {
            shapes[i] = VoxelShapes.combine(baseShape, box(2.0D, (double)Math.max(2, 1 + i * 2), 2.0D, 14.0D, 16.0D, 14.0D), BooleanOperator.OR);
         }

         // The loop stops at 7, so age 8 reuses the age-7 shape.
         shapes[8] = shapes[7];
      });
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, MobSpawnRule context) {
      // The age is used directly as the index, so it must stay within 0 to 8.
      return shapesByAge[state.getValue(ageProperty)];
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView reader, BlockPos pos, PathNodeType type) {
      return false;
   }

   /**
    * Zero slots and no sides, so nothing goes in or out at age 7.
    */
   static class EmptyContainer extends Inventory implements SlotRules {
      @Override
      public boolean canApply(int slot, ItemStack stack, Direction2 side) {
         return false;
      }

      public EmptyContainer() {
         super(0);
      }

      @Override
      public int[] getSides(Direction2 side) {
         return new int[0];
      }

      @Override
      public boolean canConnect(int slot, ItemStack stack, Direction2 side) {
         return false;
      }
   }

   /**
    * Holds the single crop item, which can only be taken from below; taking it resets the crop.
    */
   static class FilledTrayContainer extends Inventory implements SlotRules {
      private final BlockPos pos;
      private final BlockStateImpl state;
      /**
       * Set once the crop has been taken, and never cleared for this container.
       */
      private boolean transferred;
      private final WorldView level;

      @Override
      public boolean canApply(int slot, ItemStack stack, Direction2 side) {
         // Only one extraction is allowed. After notifyChanged sets transferred, further pulls are
         // refused.
         return !this.transferred && side == Direction2.DOWN && stack.getItem() == Items.cropItem;
      }

      public FilledTrayContainer(BlockStateImpl state, WorldView level, BlockPos pos, ItemStack stack) {
         super(new ItemStack[]{stack});
         this.state = state;
         this.level = level;
         this.pos = pos;
      }

      @Override
      public boolean canConnect(int slot, ItemStack stack, Direction2 side) {
         // Nothing can be inserted into a full crop.
         return false;
      }

      @Override
      public void notifyChanged() {
         // The reset uses the state captured when the container was built, then further extraction
         // is refused through canApply.
         GrowingCrop.resetAge(this.state, this.level, this.pos);
         this.transferred = true;
      }

      @Override
      public int[] getSides(Direction2 side) {
         // Only the bottom face exposes slot 0.
         return side == Direction2.DOWN ? new int[]{0} : new int[0];
      }

      @Override
      public int getMaxStackSize() {
         return 1;
      }
   }

   /**
    * Takes one growth item from above, passes it to growOne and then discards it.
    */
   static class UpperSlotContainer extends Inventory implements SlotRules {
      private final WorldView level;
      private final BlockStateImpl state;
      private final BlockPos pos;
      /**
       * Becomes true after the first accepted item, so each container takes at most one.
       */
      private boolean transferred;

      @Override
      public int[] getSides(Direction2 side) {
         return side == Direction2.UP ? new int[]{0} : new int[0];
      }

      @Override
      public int getMaxStackSize() {
         return 1;
      }

      @Override
      public boolean canApply(int slot, ItemStack stack, Direction2 side) {
         // Nothing can be pulled back out.
         return false;
      }

      @Override
      public void notifyChanged() {
         ItemStack itemstack = this.getItem(0);
         // An empty slot means nothing arrived, so the change is ignored.
         if (!itemstack.isEmpty3()) {
            this.transferred = true;
            // takeItem consumes the item whether or not growOne's roll succeeded; the event
            // carries 1 only on success.
            BlockStateImpl blockstate = GrowingCrop.growOne(this.state, this.level, this.pos, itemstack);
            this.level.broadcastLevelEvent(1500, this.pos, blockstate != this.state ? 1 : 0);
            this.takeItem(0);
         }

      }

      public UpperSlotContainer(BlockStateImpl state, WorldView level, BlockPos pos) {
         super(1);
         this.state = state;
         this.level = level;
         this.pos = pos;
      }

      @Override
      public boolean canConnect(int slot, ItemStack stack, Direction2 side) {
         // containsKey ignores the -1 default, so unlisted items are refused; listed items are
         // accepted only from above and only once.
         return !this.transferred && side == Direction2.UP && GrowingCrop.growthChances.containsKey(stack.getItem());
      }
   }
}

/*
 * Models a chest block that can join a neighbouring chest with the same facing into a double
 * chest, keeping facing, a SINGLE/LEFT/RIGHT pairing and a waterlogged flag in its block state.
 * getStateForPlacement picks the pairing from neighbours, and updateShape keeps it consistent as
 * neighbours change. resolveConnection hands the state to ConnectionResolver along with
 * getChestType and getFacingToward. The static visitors turn that result into a combined
 * inventory, a menu provider or a brightness function. Opening, comparator output and removal all
 * go through these paths.
 */
package game.entity;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

public class ChestBlock extends GenericBlockContainer<ChestBlockEntity> implements LiquidContainer {
   /**
    * A pair becomes a CompoundContainer over first then second, a lone chest is returned as
    * itself, and an empty result stays empty, so getWrappedContainer yields null for it.
    */
   private static final ConnectionResolver.Visitor<ChestBlockEntity, Optional<ItemContainer>> containerCombiner = new ConnectionResolver.Visitor<ChestBlockEntity, Optional<ItemContainer>>() {
      @Override
      public Optional<ItemContainer> visitPair(ChestBlockEntity first, ChestBlockEntity second) {
         return Optional.of(new CompoundContainer(first, second));
      }

      @Override
      public Optional<ItemContainer> visitSingle(ChestBlockEntity chest) {
         return Optional.of(chest);
      }

      @Override
      public Optional<ItemContainer> visitEmpty() {
         return Optional.empty();
      }
   };
   /**
    * Feeds getMenuProvider; for a pair, one CompoundContainer is built up front and shared by the
    * returned provider's menu.
    */
   private static final ConnectionResolver.Visitor<ChestBlockEntity, Optional<ShapeHolder>> doubleChestCombiner = new ConnectionResolver.Visitor<ChestBlockEntity, Optional<ShapeHolder>>() {
      @Override
      public Optional<ShapeHolder> visitPair(ChestBlockEntity first, ChestBlockEntity second) {
         final ItemContainer iinventory = new CompoundContainer(first, second);
         return Optional.of(new ShapeHolder() {
            @Override
            public ContainerMenu2 createMenu(int id, DataHolder inventory, Animal player) {
               // The menu is created only if both halves accept the player; otherwise null is
               // returned and neither half's onOpen runs.
               if (first.canPlayerUse(player) && second.canPlayerUse(player)) {
                  first.onOpen((Animal) inventory.data[4]);
                  second.onOpen((Animal) inventory.data[4]);
                  return ChestMenu.create(id, inventory, iinventory);
               } else {
                  return null;
               }
            }

            @Override
            public TextComponent getDisplayName() {
               // The first half's custom name wins, then the second's, and only when neither has
               // one is the translatable double-chest key used.
               if (first.hasCustomName()) {
                  return first.getDisplayName();
               } else {
                  return second.hasCustomName() ? second.getDisplayName() : new TranslatableText("container.chestDouble");
               }
            }
         });
      }

      @Override
      public Optional<ShapeHolder> visitSingle(ChestBlockEntity chest) {
         return Optional.of(chest);
      }

      @Override
      public Optional<ShapeHolder> visitEmpty() {
         return Optional.empty();
      }
   };
   public static final DirectionProperty facingProperty = AbstractStateBlock.FACING;
   /**
    * FACING is the same property object as facingProperty, not a separate property.
    */
   public static final DirectionProperty FACING = facingProperty;
   public static final NamedEnumSet<ChestType> chestTypeProperty = BlockProperties.CHEST_TYPE;
   public static final BooleanProperty waterloggedProperty = BlockProperties.WATERLOGGED;
   /**
    * Every shape is 14 units tall. The single shape is inset by 1 on all four sides, while each
    * double shape reaches the block edge on its partner's side (for example, northShape starts at
    * z=0).
    */
   protected static final VoxelShape northShape = Block.box(1.0D, 0.0D, 0.0D, 15.0D, 14.0D, 15.0D);
   protected static final VoxelShape southShape = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 16.0D);
   protected static final VoxelShape westShape = Block.box(0.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D);
   protected static final VoxelShape eastShape = Block.box(1.0D, 0.0D, 1.0D, 16.0D, 14.0D, 15.0D);
   protected static final VoxelShape singleShape = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D);

   protected ChestBlock(BlockBehaviour.Properties2 props, Supplier<BlockEntityType<? extends ChestBlockEntity>> tileEntitySupplier) {
      super(props, tileEntitySupplier);
      // A freshly defaulted chest faces north, is unpaired and is dry; placement overrides all
      // three.
      this.setDefaultState(this.stateDefinition.any().setValue(facingProperty, Direction2.NORTH).setValue(chestTypeProperty, ChestType.SINGLE).setValue(waterloggedProperty, Boolean.valueOf(false)));
   }

   /**
    * Accessor passed to ConnectionResolver: RIGHT maps to FIRST, LEFT to SECOND and SINGLE to
    * SINGLE.
    */
   public static ConnectionResolver.Alignment getChestType(BlockState state) {
      ChestType chesttype = state.getValue(chestTypeProperty);
      if (chesttype == ChestType.SINGLE) {
         return ConnectionResolver.Alignment.SINGLE;
      } else {
         return chesttype == ChestType.RIGHT ? ConnectionResolver.Alignment.FIRST : ConnectionResolver.Alignment.SECOND;
      }
   }

   /**
    * Gives the side the partner sits on: LEFT turns the facing counter-clockwise, and any other
    * type, SINGLE included, turns it clockwise.
    */
   public static Direction2 getFacingToward(BlockState state) {
      Direction2 direction = state.getValue(facingProperty);
      return state.getValue(chestTypeProperty) == ChestType.LEFT ? direction.getCounterClockWise() : direction.getClockWise();
   }

   /**
    * Returns null when the resolver finds no chest.
    */
   public static ItemContainer getWrappedContainer(ChestBlock chest, BlockStateImpl state, WorldBase world, BlockPos pos, boolean override) {
      return chest.resolveConnection(state, world, pos, override).apply(containerCombiner).orElse((ItemContainer)null);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.ENTITYBLOCK_ANIMATED;
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
      return state.setValue(facingProperty, rot.rotate(state.getValue(facingProperty)));
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      return state.rotate(mirror.getRotation(state.getValue(facingProperty)));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(facingProperty, chestTypeProperty, waterloggedProperty);
   }

   @Override
   public ConnectionResolver.Result<? extends ChestBlockEntity> resolveConnection(BlockStateImpl state, WorldBase world, BlockPos pos, boolean override) {
      BiPredicate<WorldView, BlockPos> bipredicate;
      // With override set, obstruction is never tested, so covered chests still resolve; otherwise
      // isChestObstructed is the test.
      if (override) {
         bipredicate = (worldIn, posIn) -> {
            return false;
         };
      } else {
         bipredicate = ChestBlock::isChestObstructed;
      }

      return ConnectionResolver.connect(this.blockEntitySupplier.get(), ChestBlock::getChestType, ChestBlock::getFacingToward, facingProperty, state, world, pos, bipredicate);
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl state) {
      return state.getValue(waterloggedProperty) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(state);
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // Uses override false, so an obstructed chest yields null and useItemOn opens nothing.
      return this.resolveConnection(state, world, pos, false).apply(doubleChestCombiner).orElse((ShapeHolder)null);
   }

   @Override
   public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack itemstack) {
      // Only a stack with a custom name has an effect, and only when the block entity at pos is a
      // ChestBlockEntity; it then takes the stack's hover name.
      if (itemstack.hasCustomName()) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof ChestBlockEntity) {
            ((ChestBlockEntity)tileentity).setCustomName(itemstack.getHoverName());
         }
      }

   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      // Unpaired chests always use the centred shape. Paired ones are chosen by the direction
      // toward the partner, with NORTH handled by the default branch.
      if (state.getValue(chestTypeProperty) == ChestType.SINGLE) {
         return singleShape;
      }
      switch (getFacingToward(state)) {
         case SOUTH:
            return southShape;
         case WEST:
            return westShape;
         case EAST:
            return eastShape;
         default:
            return northShape;
      }
   }

   public static boolean isChestObstructed(WorldView world, BlockPos pos) {
      // A chest counts as obstructed when the block above blocks view or a lying Animatable is in
      // the cell above.
      return isOccludedAbove(world, pos) || hasLivingAbove(world, pos);
   }

   private static boolean isOccludedAbove(BlockCollisionView blockReader, BlockPos pos) {
      BlockPos blockpos = pos.up();
      return blockReader.getBlockState(blockpos).isViewBlocking(blockReader, blockpos);
   }

   /**
    * See if a chest is blocked by an entity lying on it.
    */
   private static boolean hasLivingAbove(WorldView world, BlockPos pos) {
      // The box is exactly the one-block cell above pos, from y+1 to y+2.
      List<Animatable> list = world.getEntitiesOfClass(Animatable.class, new AxisAlignedBox((double)pos.getX(), (double)(pos.getY() + 1), (double)pos.getZ(), (double)(pos.getX() + 1), (double)(pos.getY() + 2), (double)(pos.getZ() + 1)));
      if (!list.isEmpty()) {
         for(Animatable ocelotentity : list) {
            if (ocelotentity.isLying()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // Comparator output is read from the combined inventory of both halves, with obstruction
      // checked, and may receive null when nothing resolves.
      return ContainerMenu2.getRedstoneSignalFromContainer(getWrappedContainer(this, state, world, pos, false));
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      ChestType chesttype = ChestType.SINGLE;
      // By default the chest faces opposite to the placer's horizontal facing and stays SINGLE.
      Direction2 direction = context.getPlacementHorizontalFacing().getOpposite();
      FluidState fluidstate = context.getWorld().getFluidState(context.getPos());
      boolean flag = context.hasSecondaryUseForPlayer();
      Direction2 direction1 = context.getFace();
      // When hasSecondaryUseForPlayer is set and a horizontal face is clicked, the new chest tries
      // to join the clicked block. It does so only if that block is a single chest of this block
      // whose facing lies on a different axis from the clicked face.
      if (direction1.getAxis().isHorizontal() && flag) {
         Direction2 direction2 = this.getNeighborFacing(context, direction1.getOpposite());
         if (direction2 != null && direction2.getAxis() != direction1.getAxis()) {
            direction = direction2;
            // The new chest copies the clicked chest's facing. It becomes RIGHT when that facing
            // turned clockwise points back at the clicked chest, matching getFacingToward, and
            // LEFT otherwise.
            chesttype = direction2.getClockWise() == direction1.getOpposite() ? ChestType.RIGHT : ChestType.LEFT;
         }
      }

      // Without the flag, a single chest on the left or right that already faces the same way is
      // joined. The counter-clockwise side is checked first, so it wins if both sides match.
      if (chesttype == ChestType.SINGLE && !flag) {
         if (direction == this.getNeighborFacing(context, direction.getCounterClockWise())) {
            chesttype = ChestType.LEFT;
         } else if (direction == this.getNeighborFacing(context, direction.getClockWise())) {
            chesttype = ChestType.RIGHT;
         }
      }

      // Waterlogged exactly when the fluid at the placement position is water.
      return this.getDefaultState().setValue(facingProperty, direction).setValue(chestTypeProperty, chesttype).setValue(waterloggedProperty, Boolean.valueOf(fluidstate.getBlock() == Fluids.WATER));
   }

   private Direction2 getNeighborFacing(WallPlacementContext context, Direction2 face) {
      BlockStateImpl blockstate = context.getWorld().getBlockState(context.getPos().offset(face));
      // Returns null unless the block at the offset is this block and still SINGLE, so an already
      // paired chest is never claimed.
      return blockstate.isSameBlock(this) && blockstate.getValue(chestTypeProperty) == ChestType.SINGLE ? blockstate.getValue(facingProperty) : null;
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl sourceState, WorldBase world, BlockPos destPos, BlockStateImpl newState, boolean moving) {
      // Runs only when the block is replaced by a different block; pairing changes keep the same
      // block and skip everything here, including the super call.
      if (!sourceState.isSameBlock(newState.getBlock())) {
         BlockEntity tileentity = world.getTileEntity(destPos);
         if (tileentity instanceof ItemContainer) {
            // The block entity's contents go to EffectSpawner.spawnAt, and neighbours are
            // notified, only when it is an ItemContainer.
            EffectSpawner.spawnAt(world, destPos, (ItemContainer)tileentity);
            world.notifyNeighborsAround(destPos, this);
         }

         super.affectNeighborsAfterRemoval(sourceState, world, destPos, newState, moving);
      }
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos currentPos, BlockPos newPos) {
      if (stateIn.getValue(waterloggedProperty)) {
         // A waterlogged chest schedules a water tick on every shape update so the water keeps
         // flowing.
         world.getFluidTickList().scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
      }

      if (neighborState.isSameBlock(this) && direction.getAxis().isHorizontal()) {
         ChestType chesttype = neighborState.getValue(chestTypeProperty);
         // A single chest pairs with a horizontal neighbour of this block only if it is already
         // paired, faces the same way and points its partner side back at this chest. It takes the
         // opposite type, so LEFT meets RIGHT.
         if (stateIn.getValue(chestTypeProperty) == ChestType.SINGLE && chesttype != ChestType.SINGLE && stateIn.getValue(facingProperty) == neighborState.getValue(facingProperty) && getFacingToward(neighborState) == direction.getOpposite()) {
            return stateIn.setValue(chestTypeProperty, chesttype.getOpposite());
         }
      } else if (getFacingToward(stateIn) == direction) {
         return stateIn.setValue(chestTypeProperty, ChestType.SINGLE);
      }

      return super.updateShape(stateIn, direction, neighborState, world, currentPos, newPos);
   }

   @Override
   public BlockEntity create(BlockCollisionView world) {
      return new ChestBlockEntity();
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand handIn, BlockCacheResult hit) {
      if (world.isClientSide) {
         // Client side reports success without resolving anything; menus and stats are handled
         // only on the server.
         return InteractionResult.SUCCESS;
      } else {
         ShapeHolder inamedcontainerprovider = this.getMenuProvider(state, world, pos);
         // A null provider, from obstruction or a refused player, opens nothing, yet the result is
         // still CONSUME.
         if (inamedcontainerprovider != null) {
            player.openMenu(inamedcontainerprovider);
            player.awardStat(this.getTileEntityType());
            BehaviorUtils.notifyNearbyPlayers(player, true);
         }

         return InteractionResult.CONSUME;
      }
   }

   protected StatDefinition<ResourceLocation> getTileEntityType() {
      return StatList.custom.get(StatList.openChest);
   }

   /**
    * A pair's brightness is the larger of the two halves' scaled values for the same input. A
    * single chest uses its own scale, and an empty result falls back to the supplied transform.
    */
   public static ConnectionResolver.Visitor<ChestBlockEntity, Float2FloatFunction> getBrightnessCombiner(final FloatTransform brightness) {
      return new ConnectionResolver.Visitor<ChestBlockEntity, Float2FloatFunction>() {
         @Override
         public Float2FloatFunction visitPair(ChestBlockEntity first, ChestBlockEntity second) {
            return (v) -> {
               return Math.max(first.scale(v), second.scale(v));
            };
         }

         @Override
         public Float2FloatFunction visitEmpty() {
            return brightness::scale;
         }

         @Override
         public Float2FloatFunction visitSingle(ChestBlockEntity chest) {
            return chest::scale;
         }
      };
   }
}

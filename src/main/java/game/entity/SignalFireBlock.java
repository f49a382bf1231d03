/*
 * Campfire-like fire block backed by CampfireBlockEntity, with state properties LIT, SIGNAL_FIRE,
 * WATERLOGGED and FACING. Placement and updateShape set SIGNAL_FIRE from whether the block below
 * is a hay block, and placing it in water yields a waterlogged, unlit state. While lit it damages
 * entities inside, plays crackle sounds and, if spawnParticles is set, emits smoke on random
 * ticks. Taking in water puts it out, and a burning projectile can relight it. useItemOn places
 * recipe items into the block entity, and replacing it with another block drops that inventory.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;

public class SignalFireBlock extends AbstractEntityBlock implements LiquidContainer {
   public static final BooleanProperty LIT = BlockProperties.LIT;
   public static final BooleanProperty SIGNAL_FIRE = BlockProperties.SIGNAL_FIRE;
   public static final BooleanProperty WATERLOGGED = BlockProperties.WATERLOGGED;
   public static final DirectionProperty FACING = BlockProperties.FACING_HORIZONTAL;
   /**
    * Full 16x16 footprint, 7 high; getVisualShape returns it for every state.
    */
   protected static final VoxelShape BASE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D);
   /**
    * A 4x4 column through the centre at full height, used only by isSignalFireNearby.
    */
   private static final VoxelShape POST_SHAPE = Block.box(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);
   private final boolean spawnParticles;
   /**
    * Damage dealt on each entityInside call while the fire is lit.
    */
   private final int fireDamage;

   @Override
   public boolean takeFluid(WorldView reader, BlockPos pos, BlockStateImpl state, FluidState fluidState) {
      // Accepts only when the state is not waterlogged and the fluid's block is Fluids.WATER. A
      // lit fire is put out first: sound on the server, smoke on the client.
      if (!state.getValue(BlockProperties.WATERLOGGED) && fluidState.getBlock() == Fluids.WATER) {
         if (state.getValue(LIT)) {
            if (!reader.isClientSide()) {
               reader.playSound((Animal)null, pos, SoundEvents.FIRE_EXTINGUISH, Context.BLOCKS, 1.0F, 1.0F);
            }

            spawnSmokeAndClear(reader, pos, state);
         }

         // Waterlogs and puts out the fire in one setBlock, then schedules a tick for the water
         // fluid.
         reader.setBlock(pos, state.withProperty(WATERLOGGED, Boolean.valueOf(true)).withProperty(LIT, Boolean.valueOf(false)), 3);
         reader.getFluidTickList().scheduleTick(pos, fluidState.getBlock(), fluidState.getBlock().getTickDelay(reader));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      BlockEntity tileentity = world.getTileEntity(pos);
      if (tileentity instanceof CampfireBlockEntity) {
         CampfireBlockEntity campfiretileentity = (CampfireBlockEntity)tileentity;
         ItemStack itemstack = player.getItemInHand(hand);
         Optional<SlimeEntityPart> optional = campfiretileentity.getRecipe(itemstack);
         if (optional.isPresent()) {
            // On the server the item goes into the slot the recipe reports. When instabuild is
            // set, a copy is added so the held stack stays as it is. The result is SUCCESS only if
            // addItem accepts; a client call or a refused add returns CONSUME, and no recipe at
            // all returns PASS.
            if (!world.isClientSide && campfiretileentity.addItem(((ChangeInfo)player.equipment[5]).instabuild ? itemstack.copy() : itemstack, optional.get().getSlot())) {
               player.awardStat(StatList.interactWithCampfire);
               return InteractionResult.SUCCESS;
            }

            return InteractionResult.CONSUME;
         }
      }

      return InteractionResult.PASS;
   }

   private boolean hasSupportBelow(BlockStateImpl state) {
      // Only a hay block counts as support.
      return state.isSame(Blocks.HAY_BLOCK);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      WorldView iworldreader = context.getWorld();
      BlockPos blockpos = context.getPos();
      // flag is true when the position holds water. That gives WATERLOGGED true and LIT false;
      // anything else gives the reverse.
      boolean flag = iworldreader.getFluidState(blockpos).getBlock() == Fluids.WATER;
      // SIGNAL_FIRE reads the block directly below; FACING is the horizontal facing from the
      // placement context.
      return this.getDefaultState().withProperty(WATERLOGGED, Boolean.valueOf(flag)).withProperty(SIGNAL_FIRE, Boolean.valueOf(this.hasSupportBelow(iworldreader.getBlockState(blockpos.down())))).withProperty(LIT, Boolean.valueOf(!flag)).withProperty(FACING, context.getPlacementHorizontalFacing());
   }

   @Override
   public BlockEntity create(BlockCollisionView world) {
      return new CampfireBlockEntity();
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random) {
      if (state.getValue(LIT)) {
         // One random tick in ten plays FIRE_CRACKLE at the block centre, with values from 0.5 to
         // 1.5 and from 0.6 to 1.3.
         if (random.nextInt(10) == 0) {
            world.addParticle((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, SoundEvents.FIRE_CRACKLE, Context.BLOCKS, 0.5F + random.nextFloat(), random.nextFloat() * 0.7F + 0.6F, false);
         }

         if (this.spawnParticles && random.nextInt(5) == 0) {
            // nextInt(1) is always 0, so each passing check adds exactly one smoke particle,
            // drifting up to 0.5 on x and z.
            for(int i = 0; i < random.nextInt(1) + 1; ++i) {
               world.addAlwaysVisibleParticle(CodecHolder.SMOKE, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, random.nextFloat() / 2.0F, 5.0E-5D, random.nextFloat() / 2.0F);
            }
         }
      }

   }

   public static boolean isSignalBlock(BlockState state) {
      // Casts and delegates; a BlockState that is not a BlockStateImpl throws ClassCastException.
      return isSignalBlock((BlockStateImpl) state);
   }

   public static boolean isSignalBlock(BlockStateImpl state) {
      // hasProperty is tested first so that getValue(LIT) is only asked of states that have it.
      return state.hasProperty(LIT) && state.is(BlockTags.CAMPFIRES) && state.getValue(LIT);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean moved) {
      // A state change of the same block keeps the inventory; only a switch to another block drops
      // it and runs super.
      if (!state.isSame(newState.getBlock())) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof CampfireBlockEntity) {
            EffectSpawner.spawnAll(world, pos, ((CampfireBlockEntity)tileentity).getInventory());
         }

         super.affectNeighborsAfterRemoval(state, world, pos, newState, moved);
      }

   }

   public SignalFireBlock(boolean spawnParticles, int fireDamage, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.spawnParticles = spawnParticles;
      this.fireDamage = fireDamage;
      // Default state: lit, no signal, not waterlogged, facing north.
      this.setDefaultState(this.stateDefinition.any().withProperty(LIT, Boolean.valueOf(true)).withProperty(SIGNAL_FIRE, Boolean.valueOf(false)).withProperty(WATERLOGGED, Boolean.valueOf(false)).withProperty(FACING, Direction2.NORTH));
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      return state.withFacing(mirror.mirror(state.getValue(FACING)));
   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase world, BlockPos pos, Entity entity) {
      // Spectators, entities that are not Entity2 and fire-immune entities take no damage, and an
      // unlit fire deals none; super runs in every case.
      if (!entity.isSpectator() && state.getValue(LIT) && entity instanceof Entity2 && !EntityUtil.isImmuneToFire((Entity2)entity)) {
         entity.hurt(DamageSource.inFire, (float)this.fireDamage);
      }

      super.entityInside(state, world, pos, entity);
   }

   public static boolean isSpawnSafe(BlockStateImpl state) {
      // True only for a CAMPFIRES-tagged state that has both WATERLOGGED and LIT, with both false.
      return state.matchesPredicate(BlockTags.CAMPFIRES, (candidate) -> {
         return candidate.hasProperty(BlockProperties.WATERLOGGED) && candidate.hasProperty(BlockProperties.LIT);
      }) && !state.getValue(BlockProperties.WATERLOGGED) && !state.getValue(BlockProperties.LIT);
   }

   public static boolean isSignalFireNearby(WorldBase world, BlockPos pos) {
      // Scans at most five blocks below. From y 70 it checks 69 down to 65 and returns true at the
      // first lit campfire.
      for(int i = 1; i <= 5; ++i) {
         BlockPos blockpos = pos.down(i);
         BlockStateImpl blockstate = world.getBlockState(blockpos);
         if (isSignalBlock(blockstate)) {
            return true;
         }

         // A block that blocks the post column stops the search; only the block under it counts
         boolean flag = VoxelShapes.overlaps(POST_SHAPE, blockstate.getCollisionShapeAt(world, pos, MobSpawnRule.none()), BooleanOperator.AND);
         if (flag) {
            BlockStateImpl blockstate1 = world.getBlockState(blockpos.down());
            return isSignalBlock(blockstate1);
         }
      }

      return false;
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(LIT, SIGNAL_FIRE, WATERLOGGED, FACING);
   }

   @Override
   public void neighborChanged(WorldBase world, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile projectile) {
      if (!world.isClientSide && projectile.isOnFire()) {
         Entity entity = projectile.getOwner();
         // Relighting is allowed for projectiles with no owner, projectiles owned by an Animal, or
         // when MOB_GRIEFING is on. It applies only to an unlit, non-waterlogged fire at the hit
         // position.
         boolean flag = entity == null || entity instanceof Animal || world.getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING);
         if (flag && !state.getValue(LIT) && !state.getValue(WATERLOGGED)) {
            BlockPos blockpos = hit.getPos();
            world.setBlock(blockpos, state.withProperty(BlockProperties.LIT, Boolean.valueOf(true)), 11);
         }
      }

   }

   public static void spawnSmokeAndClear(WorldView world, BlockPos pos, BlockStateImpl state) {
      if (world.isClientSide()) {
         // Twenty smoke-and-flame particles, on the client only; the block entity's serverTick is
         // then called on either side.
         for(int i = 0; i < 20; ++i) {
            spawnSmokeAt((WorldBase)world, pos, state.getValue(SIGNAL_FIRE), true);
         }
      }

      BlockEntity tileentity = world.getTileEntity(pos);
      if (tileentity instanceof CampfireBlockEntity) {
         ((CampfireBlockEntity)tileentity).serverTick();
      }

   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      return state.withProperty(FACING, rotation.rotate(state.getValue(FACING)));
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      // Never pathfindable, for any node type.
      return false;
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl state) {
      // Waterlogged states report Fluids.WATER.getFlowing(false); others defer to super.
      return state.getValue(WATERLOGGED) ? Fluids.WATER.getFlowing(false) : super.getOcclusionShape(state);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos neighborPos) {
      // A waterlogged fire schedules a water tick on every neighbour update. Only an update from
      // below recomputes SIGNAL_FIRE; other directions go to super.
      if (state.getValue(WATERLOGGED)) {
         world.getFluidTickList().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
      }

      return direction == Direction2.DOWN ? state.withProperty(SIGNAL_FIRE, Boolean.valueOf(this.hasSupportBelow(neighborState))) : super.updateShape(state, direction, neighborState, world, pos, neighborPos);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule rule) {
      return BASE_SHAPE;
   }

   public static void spawnSmokeAt(WorldBase level, BlockPos pos, boolean signal, boolean spawnFlame) {
      Random random = level.getRandom();
      // Smoke lands within 1/3 of the block centre on x and z and between the block's base and two
      // blocks above on y, drifting up at 0.07. Flames sit at +0.25, plus or minus up to 0.5, on x
      // and z and 0.4 up.
      ParticleType<?> basicparticletype = signal ? CodecHolder.SIGNAL_SMOKE : CodecHolder.CAMPFIRE_SMOKE;
      level.addParticleGeneric(basicparticletype, true, (double)pos.getX() + 0.5D + random.nextDouble() / 3.0D * (double)(random.nextBoolean() ? 1 : -1), (double)pos.getY() + random.nextDouble() + random.nextDouble(), (double)pos.getZ() + 0.5D + random.nextDouble() / 3.0D * (double)(random.nextBoolean() ? 1 : -1), 0.0D, 0.07D, 0.0D);
      if (spawnFlame) {
         level.addAlwaysVisibleParticle(CodecHolder.FLAME, (double)pos.getX() + 0.25D + random.nextDouble() / 2.0D * (double)(random.nextBoolean() ? 1 : -1), (double)pos.getY() + 0.4D, (double)pos.getZ() + 0.25D + random.nextDouble() / 2.0D * (double)(random.nextBoolean() ? 1 : -1), 0.0D, 0.005D, 0.0D);
      }

   }
}

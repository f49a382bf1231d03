/*
 * Base fire block: a full-footprint shape one sixteenth of a block tall, placement that picks soul
 * fire or normal fire from the block below, and burning plus damage for entities inside it. On
 * removal, in the overworld or nether, it may build a portal border through WireBuilder; otherwise
 * it drops the block if it can no longer survive. Random ticks play an ambient fire sound and
 * spawn smoke, placed from what subclasses report through isFireSource. canCatchFire and
 * canLightPortal let callers test air positions before lighting.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;

public abstract class BaseFireBlock extends Block
{
   /**
    * Spans 0 to 16 on x and z but only 0 to 1 on y; getVisualShape returns this one shared
    * instance for every state.
    */
   protected static final VoxelShape shape = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);
   /**
    * Applied through entity.hurt on every entityInside call for an entity that is not fire immune.
    */
   private final float fireDamage;

   @Override
   public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving)
   {
      // Runs only when the block is replaced by a different block, so state changes within the
      // same block do nothing here.
      if (!newState.isSameBlock(state.getBlock()))
      {
         if (isValidDimension(level))
         {
            // Only the X axis is tried here; when a builder is found, placeBorder runs and the
            // method returns before the survive check.
            Optional<WireBuilder> optional = WireBuilder.create(level, pos, Direction2.Axis.X);
            if (optional.isPresent())
            {
               optional.get().placeBorder();
               return;
            }
         }

         // Tests the outgoing state, and removes whatever is at pos when that state cannot stay
         // there.
         if (!state.canSurvive(level, pos))
         {
            level.removeBlock(pos, false);
         }
      }
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random)
   {
      // One chance in 24 per random tick; the two trailing floats fall in [1, 2) and [0.3, 1.0).
      if (random.nextInt(24) == 0)
      {
         level.addParticle((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, SoundEvents.FIRE_AMBIENT, Context.BLOCKS, 1.0F + random.nextFloat(), random.nextFloat() * 0.7F + 0.3F, false);
      }

      BlockPos belowPos = pos.down();
      BlockStateImpl blockState = level.getBlockState(belowPos);

      // With no fire source and no sturdy top face below, smoke clings to each neighbouring face
      // that is a fire source, two puffs per face; otherwise three puffs fill the upper half of
      // the cell.
      if (!this.isFireSource(blockState) && !blockState.isFaceSturdy(level, belowPos, Direction2.UP))
      {
         if (this.isFireSource(level.getBlockState(pos.west())))
         {
            for (int i = 0; i < 2; ++i)
            {
               // x stays within 0.1 of the west face: for pos x = 10 it falls in [10, 10.1).
               double particleX = (double)pos.getX() + random.nextDouble() * (double)0.1F;
               double particleY = (double)pos.getY() + random.nextDouble();
               double particleZ = (double)pos.getZ() + random.nextDouble();
               level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
            }
         }

         if (this.isFireSource(level.getBlockState(pos.east())))
         {
            for (int i = 0; i < 2; ++i)
            {
               // Mirror of the west case: for pos x = 10, x falls in (10.9, 11].
               double particleX = (double)(pos.getX() + 1) - random.nextDouble() * (double)0.1F;
               double particleY = (double)pos.getY() + random.nextDouble();
               double particleZ = (double)pos.getZ() + random.nextDouble();
               level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
            }
         }

         if (this.isFireSource(level.getBlockState(pos.north())))
         {
            for (int i = 0; i < 2; ++i)
            {
               double particleX = (double)pos.getX() + random.nextDouble();
               double particleY = (double)pos.getY() + random.nextDouble();
               double particleZ = (double)pos.getZ() + random.nextDouble() * (double)0.1F;
               level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
            }
         }

         if (this.isFireSource(level.getBlockState(pos.south())))
         {
            for (int i = 0; i < 2; ++i)
            {
               double particleX = (double)pos.getX() + random.nextDouble();
               double particleY = (double)pos.getY() + random.nextDouble();
               double particleZ = (double)(pos.getZ() + 1) - random.nextDouble() * (double)0.1F;
               level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
            }
         }

         if (this.isFireSource(level.getBlockState(pos.up())))
         {
            for (int i = 0; i < 2; ++i)
            {
               double particleX = (double)pos.getX() + random.nextDouble();
               double particleY = (double)(pos.getY() + 1) - random.nextDouble() * (double)0.1F;
               double particleZ = (double)pos.getZ() + random.nextDouble();
               level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
            }
         }
      }
      else
      {
         for (int i = 0; i < 3; ++i)
         {
            double particleX = (double)pos.getX() + random.nextDouble();
            // y ranges from pos.y + 0.5 up to pos.y + 1.
            double particleY = (double)pos.getY() + random.nextDouble() * 0.5D + 0.5D;
            double particleZ = (double)pos.getZ() + random.nextDouble();
            level.addAlwaysVisibleParticle(CodecHolder.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
         }
      }
   }

   public BaseFireBlock(BlockBehaviour.Properties2 properties, float fireDamage)
   {
      super(properties);
      this.fireDamage = fireDamage;
   }

   @Override
   public void playDestroyEffect(WorldBase level, BlockPos pos, BlockStateImpl state, Animal player)
   {
      if (!level.isClientSideLevel())
      {
         // Sent only on the server, with no player attached.
         level.levelEvent((Animal)null, 1009, pos, 0);
      }
   }

   public static BlockStateImpl getFireBlockState(BlockCollisionView level, BlockPos pos)
   {
      // Soul fire when SnowLayerBlock.isSoulFireBase accepts the block below, otherwise whatever
      // FireBlock.getFireState gives for this spot.
      return SnowLayerBlock.isSoulFireBase(level.getBlockState(pos.down()).getBlock()) ? Blocks2.SOUL_FIRE.getDefaultState() : ((FireBlock)Blocks2.FIRE).getFireState(level, pos);
   }

   /**
    * Only air at pos qualifies. The chosen fire must then survive there, or a portal must be
    * lightable.
    */
   public static boolean canCatchFire(WorldBase level, BlockPos pos, Direction2 face)
   {
      if (!level.getBlockState(pos).isAir())
      {
         return false;
      }
      else
      {
         return getFireBlockState(level, pos).canSurvive(level, pos) || canLightPortal(level, pos, face);
      }
   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity)
   {
      if (!entity.isFireImmune())
      {
         // Adds one tick per call; when the sum lands exactly on 0 (it was -1), the entity is set
         // alight for 8 seconds. Damage follows every call, and super runs even for immune
         // entities.
         entity.setRemainingFireTicks(entity.getRemainingFireTicks() + 1);
         if (entity.getRemainingFireTicks() == 0)
         {
            entity.setSecondsOnFire(8);
         }

         entity.hurt(DamageSource.inFire, this.fireDamage);
      }

      super.entityInside(state, level, pos, entity);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context)
   {
      // Delegates so a placed fire takes the same soul or normal variant as canCatchFire checks.
      return getFireBlockState(context.getWorld(), context.getPos());
   }

   /**
    * Read by randomTick for the block below and for each of the six neighbours.
    */
   protected abstract boolean isFireSource(BlockStateImpl state);

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context)
   {
      return shape;
   }

   private static boolean canLightPortal(WorldBase level, BlockPos pos, Direction2 face)
   {
      if (!isValidDimension(level))
      {
         return false;
      }
      else
      {
         BlockPos.MutableBlockPos mutablePos = pos.toMutable();
         boolean flag = false;

         // Any one of the six neighbours being obsidian is enough; the scan stops at the first
         // match.
         for(Direction2 dir : Direction2.values())
         {
            if (level.getBlockState(mutablePos.set(pos).move(dir)).isSameBlock(Blocks2.obsidian))
            {
               flag = true;
               break;
            }
         }

         if (!flag)
         {
            return false;
         }
         else
         {
            // A side face uses the axis of that face turned clockwise; a top or bottom face picks
            // a random horizontal axis from level.random.
            Direction2.Axis axis = face.getAxis().isHorizontal() ? face.getClockWise().getAxis() : Direction2.Plane.HORIZONTAL.getRandomAxis(level.random);
            // Only reports whether a frame exists; nothing is placed here.
            return WireBuilder.create(level, pos, axis).isPresent();
         }
      }
   }

   private static boolean isValidDimension(WorldBase level)
   {
      // Identity comparison on the dimension key, so only these two dimensions allow portal work.
      return level.getDimensionKey() == WorldBase.overworldKey || level.getDimensionKey() == WorldBase.netherKey;
   }
}

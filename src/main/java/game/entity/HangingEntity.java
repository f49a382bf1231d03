/*
 * Base for an entity fixed to a wall face. It keeps an anchor block and a horizontal facing, and
 * derives its position and box from them and from the subclass width and height. On the server it
 * periodically checks that the supporting blocks are solid or diodes and that no hanging entity
 * overlaps. If that check fails, or when it is hurt, pushed or hit by a projectile, it is
 * discarded and killAndDrop is called. Only the anchor block goes to and from NBT here.
 */
package game.entity;

import java.util.function.Predicate;

import org.apache.commons.lang3.Validate;

public abstract class HangingEntity extends Entity {
   /**
    * Matches any hanging entity. canSurviveHere uses it to look for overlaps.
    */
   protected static final Predicate<Entity> HANGING_PREDICATE = (entity) -> {
      return entity instanceof HangingEntity;
   };
   protected Direction2 facing = Direction2.SOUTH;
   protected BlockPos blockPos;
   private int tickCounter;

   @Override
   public float getRotatedYaw(Mirror mirror) {
      // Turns the mirror into a rotation for the current facing and applies it through rotate,
      // which also changes facing.
      return this.rotate(mirror.getRotation(this.facing));
   }

   @Override
   protected boolean shouldDrop() {
      return false;
   }

   public BlockPos getBlockPos() {
      return this.blockPos;
   }

   @Override
   public void writeNbt(CompoundTag tag) {
      BlockPos blockpos = this.getBlockPos();
      // These are the same TileX, TileY and TileZ keys that readNbt reads back.
      tag.putInt("TileX", blockpos.getX());
      tag.putInt("TileY", blockpos.getY());
      tag.putInt("TileZ", blockpos.getZ());
   }

   @Override
   protected void onAfterMove() {
   }

   public abstract int getWidth();

   @Override
   public boolean isCollidingWith(Entity other) {
      if (other instanceof Animal) {
         Animal animal = (Animal)other;
         // If the world's canSpawnEntity refuses the animal at this block, the collision simply
         // counts as true. Otherwise the result is a zero-damage hurt credited to the animal,
         // which on the server breaks this entity unless the Boolean in slots[18] is set.
         return !((WorldBase)this.slots[26]).canSpawnEntity(animal, this.blockPos) ? true : this.hurt(DamageSource.playerAttack(animal), 0.0F);
      } else {
         return false;
      }
   }

   @Override
   public boolean isPickable() {
      return true;
   }

   public abstract int getHeight();

   protected HangingEntity(EntityType<? extends HangingEntity> type, WorldBase world) {
      super(type, world);
   }

   @Override
   public void tick() {
      // All of tick's work runs only when the WorldBase in slots[26] is not client side.
      if (!((WorldBase)this.slots[26]).isClientSide) {
         if (this.getY() < -64.0D) {
            this.outOfWorld();
         }

         // The counter is compared before it increments, so the check fires when it reads 100 and
         // then restarts at 0, which is once every 101 ticks.
         if (this.tickCounter++ == 100) {
            this.tickCounter = 0;
            // The entity is discarded and dropped with no breaker when the Boolean in slots[18] is
            // clear and support has failed.
            if (!((Boolean) this.slots[18]) && !this.canSurviveHere()) {
               this.discard();
               this.killAndDrop((Entity)null);
            }
         }
      }

   }

   private double offsetForIndex(int size) {
      // A size that is a multiple of 32 (32 or 64, i.e. an even count of 16-unit blocks) gives a
      // half-block shift, so the entity centres on the edge between two blocks. Sizes such as 16
      // or 48 stay on the block centre.
      return (double)size % 32.0D == 0.0D ? 0.5D : 0.0D;
   }

   @Override
   public void onTrackingPacket(ServerWorld world, LightningEntity lightning) {
   }

   @Override
   public void readNbt(CompoundTag tag) {
      this.blockPos = new BlockPos(tag.getInt("TileX"), tag.getInt("TileY"), tag.getInt("TileZ"));
   }

   @Override
   public Direction2 getDirection() {
      return this.facing;
   }

   /**
    * Starts from the anchor block centre and pulls back 0.46875 against facing. With the 1/32
    * half-depth set below, 0.46875 (half a block minus 1/32) puts the back face flush with the
    * supporting block. It then adds the even-size shift upward and along the counter-clockwise
    * side.
    */
   protected void updateBoundingBox() {
      // Nothing is computed while facing is null.
      if (this.facing != null) {
         double x = (double)this.blockPos.getX() + 0.5D;
         double y = (double)this.blockPos.getY() + 0.5D;
         double z = (double)this.blockPos.getZ() + 0.5D;
         double wallOffset = 0.46875D;
         double widthOffset = this.offsetForIndex(this.getWidth());
         double heightOffset = this.offsetForIndex(this.getHeight());
         x -= (double)this.facing.getStepX() * 0.46875D;
         z -= (double)this.facing.getStepZ() * 0.46875D;
         y += heightOffset;
         Direction2 direction = this.facing.getCounterClockWise();
         x += widthOffset * (double)direction.getStepX();
         z += widthOffset * (double)direction.getStepZ();
         this.setPosRaw(x, y, z);
         double sizeX = (double)this.getWidth();
         double sizeY = (double)this.getHeight();
         double sizeZ = (double)this.getWidth();
         // The axis the entity faces along gets a depth of 1 unit, and the other horizontal axis
         // takes the width.
         if (this.facing.getAxis() == Direction2.Axis.Z) {
            sizeZ = 1.0D;
         } else {
            sizeX = 1.0D;
         }

         // Sizes are in sixteenths of a block, so dividing by 32 gives half-extents. For example,
         // width 32 spans x plus or minus 1 (two blocks), and depth 1 gives a sixteenth of a
         // block.
         sizeX /= 32.0D;
         sizeY /= 32.0D;
         sizeZ /= 32.0D;
         this.setBoundingBox(new AxisAlignedBox(x - sizeX, y - sizeY, z - sizeZ, x + sizeX, y + sizeY, z + sizeZ));
      }
   }

   @Override
   public void onBreak() {
   }

   protected HangingEntity(EntityType<? extends HangingEntity> type, WorldBase world, BlockPos blockPos) {
      this(type, world);
      // facing keeps its SOUTH default until it is changed.
      this.blockPos = blockPos;
   }

   public abstract void playPlacementSound();

   @Override
   public boolean hurt(DamageSource source, float amount) {
      // Invulnerable sources get false. Any other source returns true, even on the client where
      // nothing is broken.
      if (this.isInvulnerableTo(source)) {
         return false;
      } else {
         // Breaking happens only on the server while the Boolean in slots[18] is clear, and the
         // damage source's entity is credited as breaker.
         if (!((Boolean) this.slots[18]) && !((WorldBase)this.slots[26]).isClientSide) {
            this.discard();
            this.markHurt();
            this.killAndDrop(source.getEntity());
         }

         return true;
      }
   }

   @Override
   public void setPosition(double x, double y, double z) {
      // Any move replaces the anchor with the block position of the coordinates and recomputes
      // position and box from it, then stores true in slots[64].
      this.blockPos = new BlockPos(x, y, z);
      this.updateBoundingBox();
      Boolean dirty = true;
      this.slots[64] = dirty;
   }

   public abstract void killAndDrop(Entity breaker);

   @Override
   public float rotate(BlockRotation rotation) {
      // Only a horizontal facing is turned, which is the only kind setDirection accepts.
      if (this.facing.getAxis() != Direction2.Axis.Y) {
         switch(rotation) {
         case CLOCKWISE_180:
            this.facing = this.facing.getOpposite();
            break;
         case COUNTERCLOCKWISE_90:
            this.facing = this.facing.getCounterClockWise();
            break;
         case CLOCKWISE_90:
            this.facing = this.facing.getClockWise();
            break;
         default:
            break;
         }
      }

      // The yaw in slots[69] is wrapped, offset and returned but not written back. For example, a
      // stored 90 with CLOCKWISE_180 returns 270.
      float wrappedYaw = MathHelper.wrapDegrees((Float)this.slots[69]);
      switch(rotation) {
      case CLOCKWISE_180:
         return wrappedYaw + 180.0F;
      case COUNTERCLOCKWISE_90:
         return wrappedYaw + 90.0F;
      case CLOCKWISE_90:
         return wrappedYaw + 270.0F;
      default:
         return wrappedYaw;
      }
   }

   /**
    * Fails at once if the world reports the entity obstructed. Otherwise every block behind the
    * covered area must be solid or a redstone diode, and the box must hold no hanging entity.
    */
   public boolean canSurviveHere() {
      if (!((WorldBase)this.slots[26]).isEntityUnobstructed(this)) {
         return false;
      } else {
         // Sizes become whole blocks with a floor of 1, so 32 gives 2 and 8 gives 1.
         int widthBlocks = Math.max(1, this.getWidth() / 16);
         int heightBlocks = Math.max(1, this.getHeight() / 16);
         BlockPos blockpos = this.blockPos.offset(this.facing.getOpposite());
         Direction2 direction = this.facing.getCounterClockWise();
         BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

         for(int column = 0; column < widthBlocks; ++column) {
            for(int row = 0; row < heightBlocks; ++row) {
               // The shifts centre the grid on the anchor using truncating division. For 3 blocks,
               // (3-1)/-2 is -1, so columns run -1 to 1. For 2 blocks the shift is 0, so columns
               // run 0 to 1.
               int columnShift = (widthBlocks - 1) / -2;
               int rowShift = (heightBlocks - 1) / -2;
               cursor.set(blockpos).move(direction, column + columnShift).move(Direction2.UP, row + rowShift);
               BlockStateImpl blockstate = ((WorldBase) this.slots[26]).getBlockState(cursor);

               if (!blockstate.getMaterial().isSolid() && !RedstoneDiodeBlock.isDiode(blockstate)) {
                  return false;
               }
            }
         }

         return ((WorldBase)this.slots[26]).getEntities(this, this.getBoundingBox(), HANGING_PREDICATE).isEmpty();
      }
   }

   @Override
   public ItemEntity dropItemStack(ItemStack stack, float yOffset) {
      // The drop appears 0.15 out from the wall along facing at the given height offset, with the
      // default pickup delay, and is added to the world.
      ItemEntity itementity = new ItemEntity(((WorldBase)this.slots[26]), this.getX() + (double)((float)this.facing.getStepX() * 0.15F), this.getY() + (double)yOffset, this.getZ() + (double)((float)this.facing.getStepZ() * 0.15F), stack);
      itementity.setDefaultPickupDelay();
      ((WorldBase)this.slots[26]).addFreshEntity(itementity);
      return itementity;
   }

   protected void setDirection(Direction2 facing) {
      // Null and vertical facings are rejected, since the wall offsets and box assume a horizontal
      // one.
      Validate.notNull(facing);
      Validate.isTrue(facing.getAxis().isHorizontal());
      this.facing = facing;
      // Yaw is get2DDataValue times 90 (for example 2 gives 180). It is stored in slots[69] and
      // copied to slots[27]. The box is rebuilt last so it matches the new facing.
      Float yaw = (float)(this.facing.get2DDataValue() * 90);
      this.slots[69] = yaw;
      Float savedYaw = (Float)this.slots[69];
      this.slots[27] = savedYaw;
      this.updateBoundingBox();
   }

   @Override
   public void onMotion(double x, double y, double z) {
      // Any non-zero push on the server breaks the entity unless the Boolean in slots[18] is set.
      // A zero vector does nothing.
      if (!((WorldBase)this.slots[26]).isClientSide && !((Boolean) this.slots[18]) && x * x + y * y + z * z > 0.0D) {
         this.discard();
         this.killAndDrop((Entity)null);
      }

   }

   @Override
   public void onProjectileHit(CauseType cause, Vec3 motion) {
      // Projectile hits follow the same rule, using the motion's squared length.
      if (!((WorldBase)this.slots[26]).isClientSide && !((Boolean) this.slots[18]) && motion.lengthSqr() > 0.0D) {
         this.discard();
         this.killAndDrop((Entity)null);
      }

   }
}

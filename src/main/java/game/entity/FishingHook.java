/*
 * Flies a displayed item toward a target point and, after a fixed lifetime, removes itself, then
 * either drops the item or broadcasts a level event. setTarget fixes the destination, resets the
 * tick counter and rolls the drop outcome. On the server, tick steers horizontal motion toward the
 * target and eases vertical motion toward plus or minus one. Both sides spawn trail particles, and
 * the client only interpolates the position. The item lives in synched entity data with its count
 * set to 1, and is saved to and loaded from the Item tag.
 */
package game.entity;

public class FishingHook extends Entity implements ModelProvider {
   private static final EntityDataKey<ItemStack> ITEM_KEY = SynchedEntityData.defineId(FishingHook.class, PacketCodecs.itemStack);
   private double targetY;
   private double targetX;
   private boolean hasTarget;
   private double targetZ;
   private int ticks;

   @Override
   public boolean isWithinRange(double distX) {
      // The owner's reach times 4, or 4 if that is NaN, is scaled by 64 and squared, and the
      // argument is compared against the square. For example, a reach of 1 gives 256, so the limit
      // is 65536.
      double distY = this.getOwner().getReach() * 4.0;
      if (Double.isNaN(distY)) {
         distY = 4.0;
      }

      distY *= 64.0;
      return distX < distY * distY;
   }

   public FishingHook(WorldBase world, double x, double y, double z) {
      this(EntityType.EYE_OF_ENDER, world);
      this.ticks = 0;
      this.setPos(x, y, z);
   }

   @Override
   public void updateRotation(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
      // Rotation is derived from the new velocity only while both previous rotations are still
      // zero. The factor converts atan2 radians to degrees.
      if ((Float) this.fields[X_ROT_O] == 0.0F && (Float) this.fields[Y_ROT_O] == 0.0F) {
         float horizontal = MathHelper.sqrt(x * x + z * z);
         this.setYRot((float)(MathHelper.atan2(x, z) * 57.2957763671875));
         this.setXRot((float)(MathHelper.atan2(y, horizontal) * 57.2957763671875));
         // Copying the angles into the previous-rotation slots makes tick's lerpRotation start
         // from them rather than from zero.
         this.fields[Y_ROT_O] = this.getYRot();
         this.fields[X_ROT_O] = this.getXRot();
      }
   }

   public void setItem(ItemStack stack) {
      // A tagless Air stack is ignored and the stored item stays as it was. Otherwise the stored
      // stack comes from stack.copy() with its count set to 1.
      if (stack.getItem() != Items.AIR || stack.hasTag()) {
         this.getEntityData().set(ITEM_KEY, ArrayUtil.applyIfNonNull(stack.copy(), copy -> copy.setCount(1)));
      }
   }

   @Override
   protected void defineData() {
      this.getEntityData().define(ITEM_KEY, ItemStack.EMPTY);
   }

   @Override
   public void readNbt(CompoundTag tag) {
      this.setItem(ItemStack.fromTag(tag.getCompound("Item")));
   }

   @Override
   public PacketCodec<?> createSpawnPacket() {
      return new SpawnEntityPacket(this);
   }

   @Override
   public ItemStack getLayerLocation() {
      ItemStack stack = this.getItemData();
      // An empty stored item is reported as a new Air stack.
      return stack.isEmpty() ? new ItemStack(Items.AIR) : stack;
   }

   public void setTarget(BlockPos pos) {
      double x = pos.getX();
      int y = pos.getY();
      double z = pos.getZ();
      double dx = x - this.getX();
      double dz = z - this.getZ();
      float distance = MathHelper.sqrt(dx * dx + dz * dz);
      // Targets more than 12 units away horizontally are clamped: the hook aims 12 units along the
      // same heading and 8 above its current height. For example, a target 30 units due east gives
      // dx/distance = 1, so targetX = current x + 12.
      if (distance > 12.0F) {
         this.targetX = this.getX() + dx / distance * 12.0;
         this.targetZ = this.getZ() + dz / distance * 12.0;
         this.targetY = this.getY() + 8.0;
      } else {
         this.targetX = x;
         // Near targets are used exactly, with the integer Y widened to double.
         this.targetY = y;
         this.targetZ = z;
      }

      this.ticks = 0;
      // nextInt(5) > 0 holds for 4 of its 5 values, so the item is dropped at expiry with a 4-in-5
      // chance; otherwise the level event is broadcast.
      this.hasTarget = this.random.nextInt(5) > 0;
   }

   private ItemStack getItemData() {
      return this.getEntityData().get(ITEM_KEY);
   }

   public FishingHook(EntityType<? extends FishingHook> type, WorldBase world) {
      super(type, world);
   }

   @Override
   public float getEyeHeight() {
      return 1.0F;
   }

   @Override
   public void writeNbt(CompoundTag tag) {
      ItemStack stack = this.getItemData();
      // An empty item writes no Item tag at all.
      if (!stack.isEmpty()) {
         tag.put("Item", stack.save(new CompoundTag()));
      }
   }

   @Override
   public void tick() {
      super.tick();
      Vec3 motion = this.getDeltaMovement();
      double nextX = this.getX() + motion.x;
      double nextY = this.getY() + motion.y;
      double nextZ = this.getZ() + motion.z;
      float horizontalSpeed = MathHelper.sqrt(horizontalDistanceSqr(motion));
      // Pitch and yaw follow the current velocity, blended from the previous angles by
      // lerpRotation.
      this.setXRot(OwnedProjectile.lerpRotation((Float) this.fields[X_ROT_O], (float)(MathHelper.atan2(motion.y, horizontalSpeed) * 57.2957763671875)));
      this.setYRot(OwnedProjectile.lerpRotation((Float) this.fields[Y_ROT_O], (float)(MathHelper.atan2(motion.x, motion.z) * 57.2957763671875)));
      if (!this.level().isClientSide) {
         double dx = this.targetX - nextX;
         double dz = this.targetZ - nextZ;
         float distance = (float)Math.sqrt(dx * dx + dz * dz);
         // atan2(dz, dx) is the heading toward the target in the x-z plane; its cos and sin
         // rebuild the horizontal velocity below.
         float angle = (float)MathHelper.atan2(dz, dx);
         // Speed moves only 0.25% of the way from the current horizontal speed toward the
         // remaining distance. For example, speed 0.5 and distance 10 give 0.5 + 0.0025 × 9.5 =
         // 0.52375.
         double speed = MathHelper.lerp(0.0025, horizontalSpeed, distance);
         double motionY = motion.y;
         // Within 1 unit of the target, both speed and vertical motion are damped by 0.8 each
         // tick.
         if (distance < 1.0F) {
            speed *= 0.8;
            motionY *= 0.8;
         }

         int direction = this.getY() < this.targetY ? 1 : -1;
         // Vertical motion moves about 1.5% of the way toward +1 while below targetY and toward -1
         // otherwise. For example, 0 below the target becomes 0.015.
         motion = new Vec3(Math.cos(angle) * speed, motionY + ((double)direction - motionY) * 0.014999999664723873, Math.sin(angle) * speed);
         this.setDeltaMovement(motion);
      }

      float particleOffset = 0.25F;
      if (this.isInWater()) {
         // In water, four bubbles are spawned a quarter of a velocity step behind the next
         // position. In air, one splash is jittered by up to ±0.3 horizontally and placed 0.5
         // lower.
         for (int i = 0; i < 4; i++) {
            this.level()
               .addAlwaysVisibleParticle(
                  CodecHolder.BUBBLE,
                  nextX - motion.x * 0.25,
                  nextY - motion.y * 0.25,
                  nextZ - motion.z * 0.25,
                  motion.x,
                  motion.y,
                  motion.z
               );
         }
      } else {
         this.level()
            .addAlwaysVisibleParticle(
               CodecHolder.SPLASH,
               nextX - motion.x * 0.25 + this.random.nextDouble() * 0.6 - 0.3,
               nextY - motion.y * 0.25 - 0.5,
               nextZ - motion.z * 0.25 + this.random.nextDouble() * 0.6 - 0.3,
               motion.x,
               motion.y,
               motion.z
            );
      }

      if (!this.level().isClientSide) {
         this.setPos(nextX, nextY, nextZ);
         this.ticks++;
         // After 80 server ticks the hook plays a sound and is discarded. The drop or event uses
         // the position just set.
         if (this.ticks > 80 && !this.level().isClientSide) {
            this.playSound(SoundEvents.BOBBER_RETRIEVE, 1.0F, 1.0F);
            this.discard();
            if (this.hasTarget) {
               this.level().addFreshEntity(new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), this.getLayerLocation()));
            } else {
               this.level().broadcastLevelEvent(2003, this.blockPosition(), 0);
            }
         }
      } else {
         // Clients smooth toward the predicted next position instead of setting it directly.
         this.lerpPos(nextX, nextY, nextZ);
      }
   }

   @Override
   public boolean isPickable() {
      return false;
   }
}

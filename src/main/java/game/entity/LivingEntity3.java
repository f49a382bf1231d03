/*
 * Dropped-item entity that carries an ItemStack in synched entity data. Each tick applies fluid
 * damping or gravity, moves with block-dependent friction, and periodically merges with nearby
 * compatible item entities; the server removes it once its age reaches 6000. Pickup delay 32767
 * means it is never picked up, and age -32768 freezes ageing. A player touching it on the server
 * receives the stack when the delay is 0 and the owner is unset or matches. Damage reduces an
 * integer health that removes the entity at 0. Health, age, delay, owner, thrower and item
 * round-trip through save and load.
 */
package game.entity;

import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public class LivingEntity3 extends Entity {
   private int health = 5;
   private UUID owner;
   private static final EntityDataAccessor<ItemStack> ITEM_DATA = SynchedEntityData.defineId(LivingEntity3.class, EntityDataSerializers.itemStack);
   private int age;
   private int pickupDelay;
   private UUID thrower;
   /**
    * Random phase in [0, 2π) added to the spin and bob animations so items don't move in step.
    */
   public final float hoverStart;

   public LivingEntity3(EntityType<? extends LivingEntity3> type, WorldBase level) {
      super(type, level);
      this.hoverStart = (float)(Math.random() * Math.PI * (double)2.0F);
   }

   public LivingEntity3(WorldBase level, double x, double y, double z) {
      this(EntityType.ITEM, level);
      this.setPos(x, y, z);
      // random initial rotation
      Float rotation = ((Random) this.fieldValues[14]).nextFloat() * 360.0F;
      // Heading in [0, 360) drawn from the Random held in fieldValues[14].
      this.fieldValues[69] = rotation;
      // Horizontal speed in [-0.1, 0.1) on x and z, plus a fixed upward 0.2.
      this.setMotion(((Random) this.fieldValues[14]).nextDouble() * 0.2 - 0.1, 0.2, ((Random) this.fieldValues[14]).nextDouble() * 0.2 - 0.1);
   }

   public LivingEntity3(WorldBase level, double x, double y, double z, ItemStack stack) {
      this(level, x, y, z);
      this.setItem(stack);
   }

   /**
    * Copies item, position, age and hoverStart; pickupDelay, owner and thrower keep their field
    * defaults.
    */
   private LivingEntity3(LivingEntity3 other) {
      super(other.getType(), (WorldBase) other.fieldValues[26]);
      this.setItem(other.getItem().copy());
      this.copyPosition(other);
      this.age = other.age;
      this.hoverStart = other.hoverStart;
   }

   @Override
   public boolean isAttackable() {
      return false;
   }

   @Override
   public Entity changeDimension(ServerWorld level) {
      Entity entity = super.changeDimension(level);
      // Only the server merges the arriving entity with stacks already at the destination.
      if (!((WorldBase) this.fieldValues[26]).isClientSide && entity instanceof LivingEntity3) {
         ((LivingEntity3)entity).mergeNearby();
      }

      return entity;
   }

   @Override
   protected boolean isPushedByFluid() {
      return false;
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      if (this.isInvulnerableTo(source)) {
         return false;
      } else if (!this.getItem().isEmpty3() && this.getItem().getItem() == Items.NETHER_STAR && source.isExplosion()) {
         return false;
      } else if (!this.getItem().getItem().isRepairable(source)) {
         return false;
      } else {
         this.markHurt();
         // Damage is truncated to int: 5 health hit for 2.5 leaves 2.
         this.health = (int)((float)this.health - amount);
         if (this.health <= 0) {
            this.remove();
         }

         return false;
      }
   }

   @Override
   public void load(CompoundTag tag) {
      // PickupDelay is read only when present, otherwise the current value stays; an empty loaded
      // item removes the entity.
      this.health = tag.getShort("Health");
      this.age = tag.getShort("Age");
      if (tag.contains("PickupDelay")) {
         this.pickupDelay = tag.getShort("PickupDelay");
      }

      if (tag.hasUUID("Owner")) {
         this.owner = tag.getUUID("Owner");
      }

      if (tag.hasUUID("Thrower")) {
         this.thrower = tag.getUUID("Thrower");
      }

      this.setItem(ItemStack.fromTag(tag.getCompound("Item")));
      if (this.getItem().isEmpty3()) {
         this.remove();
      }
   }

   @Override
   public void playerTouch(Animal player) {
      if (!((WorldBase) this.fieldValues[26]).isClientSide) {
         ItemStack stack = this.getItem();
         Item item = stack.getItem();
         int count = stack.getCount();
         // add may consume all or part of the stack; count is captured beforehand because stack
         // may shrink.
         if (this.pickupDelay == 0 && (this.owner == null || this.owner.equals(player.getUUID())) && ((PlayerInventory) player.playerFieldValues[21]).add(stack)) {
            player.take(this, count);
            if (stack.isEmpty3()) {
               this.remove();
               stack.setCount(count);
            }

            player.awardStat(StatList.pickedUp.get(item), count);
            player.onItemPickup(this);
         }
      }

   }

   /**
    * Needs equal owners (both null counts as equal); the smaller stack pours into the larger, so
    * with 10 and 5 the 5 moves into this entity.
    */
   private void mergeWith(LivingEntity3 other) {
      ItemStack stack = this.getItem();
      ItemStack otherStack = other.getItem();
      if (Objects.equals(this.getOwnerUuid(), other.getOwnerUuid()) && areStacksCompatible(stack, otherStack)) {
         // On equal counts this entity's stack goes into the other one.
         if (otherStack.getCount() < stack.getCount()) {
            mergeStacks(this, stack, other, otherStack);
         } else {
            mergeStacks(other, otherStack, this, stack);
         }
      }

   }

   /**
    * Same item, combined count no more than the max stack size, and either both untagged or equal
    * tags.
    */
   public static boolean areStacksCompatible(ItemStack stack, ItemStack other) {
      if (other.getItem() != stack.getItem()) {
         return false;
      } else if (other.getCount() + stack.getCount() > other.getMaxStackSize()) {
         return false;
      } else if (other.hasTag() ^ stack.hasTag()) {
         return false;
      } else {
         return !other.hasTag() || other.getTag().equals(stack.getTag());
      }
   }

   /**
    * The surviving entity keeps the longer pickup delay and the lower (younger) age, and the
    * emptied source is removed.
    */
   private static void mergeStacks(LivingEntity3 target, ItemStack targetStack, LivingEntity3 source, ItemStack sourceStack) {
      setMergedItem(target, targetStack, sourceStack);
      target.pickupDelay = Math.max(target.pickupDelay, source.pickupDelay);
      target.age = Math.min(target.age, source.age);
      if (sourceStack.isEmpty3()) {
         source.remove();
      }

   }

   private static void setMergedItem(LivingEntity3 target, ItemStack stack, ItemStack other) {
      target.setItem(mergeItems(stack, other, 64));
   }

   public static ItemStack mergeItems(ItemStack stack, ItemStack other, int maxStack) {
      // Moves the smaller of the remaining room and other's count: 60 of 64 plus 10 moves 4,
      // leaving 6 in other.
      int min = Math.min(Math.min(stack.getMaxStackSize(), maxStack) - stack.getCount(), other.getCount());
      ItemStack merged = stack.copy();
      merged.grow(min);
      other.shrink(min);
      return merged;
   }

   /**
    * Damps horizontal speed to 95% and nudges vertical speed up by 0.0005 while it is below 0.06.
    */
   private void applyGroundFriction() {
      Vec3 motion = this.getDeltaMovement();
      this.setMotion(motion.x * (double)0.95F, motion.y + (double)(motion.y < (double)0.06F ? 5.0E-4F : 0.0F), motion.z * (double)0.95F);
   }

   /**
    * Same as applyGroundFriction but keeps 99% of horizontal speed.
    */
   private void applyAirResistance() {
      Vec3 motion = this.getDeltaMovement();
      this.setMotion(motion.x * (double)0.99F, motion.y + (double)(motion.y < (double)0.06F ? 5.0E-4F : 0.0F), motion.z * (double)0.99F);
   }

   @Override
   public void tick() {
      // An emptied item is removed before any movement or ageing.
      if (this.getItem().isEmpty3()) {
         this.remove();
      } else {
         super.tick();
         // 32767 is the never-pick-up sentinel and must not count down.
         if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
            --this.pickupDelay;
         }

         // remember the previous position
         Double x = this.getX();
         this.fieldValues[40] = x;
         Double y = this.getY();
         this.fieldValues[16] = y;
         Double z = this.getZ();
         this.fieldValues[17] = z;
         Vec3 startMotion = this.getDeltaMovement();
         float threshold = this.getEyeHeight() - 0.11111111F;
         // Only a fluid surface above eye height minus about 0.111 counts; water uses the 0.99
         // damping, lava the 0.95 one, and anything else gets 0.04 gravity per tick.
         if (this.isInWater() && this.getFluidHeight(FluidTags.WATER) > threshold) {
            this.applyAirResistance();
         } else if (this.isInLava() && this.getFluidHeight(FluidTags.LAVA) > threshold) {
            this.applyGroundFriction();
         } else if (!this.isNoGravity()) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.04, 0.0));
         }

         BlockPos blockpos;
         if (((WorldBase) this.fieldValues[26]).isClientSide) {
            this.fieldValues[47] = false;
         } else {
            // On the server, overlap with blocks pushes the item toward the nearest free space at
            // its box's vertical centre.
            this.fieldValues[47] = !((WorldBase) this.fieldValues[26]).noCollision(this);
            if ((Boolean) this.fieldValues[47]) {
               this.moveTowardsClosestSpace(this.getX(), (this.getBoundingBox().minY + this.getBoundingBox().maxY) / (double)2.0F, this.getZ());
            }
         }

         // Moves when fieldValues[72] is false, when horizontal speed squared exceeds 1e-5, or on
         // every fourth value of the counter in fieldValues[19] plus the id.
         if (!(Boolean) this.fieldValues[72] || this.horizontalDistanceSqr(this.getDeltaMovement()) > (double)1.0E-5F || ((Integer) this.fieldValues[19] + this.getId()) % 4 == 0) {
            this.move(CauseType.SELF, this.getDeltaMovement());
            float friction = 0.98F;
            if ((Boolean) this.fieldValues[72]) {
               BlockPos pos = new BlockPos(this.getX(), this.getY() - 1.0, this.getZ());
               // Friction comes from the block one below: 0.6 × 0.98 = 0.588.
               friction = ((WorldBase) this.fieldValues[26]).getBlockState(pos).getBlock().getFriction() * 0.98F;
            }

            this.setDeltaMovement(this.getDeltaMovement().multiply(friction, 0.98, friction));
            if ((Boolean) this.fieldValues[72]) {
               Vec3 motion = this.getDeltaMovement();
               // Downward speed is reversed and halved, so the item bounces.
               if (motion.y < (double)0.0F) {
                  this.setDeltaMovement(motion.multiply(1.0, -0.5, 1.0));
               }
            }
         }

         // Compares block coordinates to the saved ones; items that crossed a block boundary check
         // every 2 ticks, others every 40.
         boolean hasPosChanged = MathHelper.floor((Double) this.fieldValues[40]) != MathHelper.floor(this.getX()) || MathHelper.floor((Double) this.fieldValues[16]) != MathHelper.floor(this.getY()) || MathHelper.floor((Double) this.fieldValues[17]) != MathHelper.floor(this.getZ());
         int interval = hasPosChanged ? 2 : 40;
         if ((Integer) this.fieldValues[19] % interval == 0) {
            blockpos = this.blockPosition();
            if (((WorldBase) this.fieldValues[26]).getFluidState(blockpos).is(FluidTags.LAVA) && !this.isFireResistant()) {
               this.playSound(SoundEvents.GENERIC_BURN, 0.4F, 2.0F + ((Random) this.fieldValues[14]).nextFloat() * 0.4F);
            }

            if (!((WorldBase) this.fieldValues[26]).isClientSide && this.canMerge()) {
               this.mergeNearby();
            }
         }

         // -32768 freezes age, so the item never reaches the 6000 limit.
         if (this.age != -32768) {
            ++this.age;
         }

         // fieldValues[64] is only ever set, never cleared, here: by updateFluidState or by a
         // velocity change whose squared size exceeds 0.01.
         this.fieldValues[64] = (Boolean) this.fieldValues[64] | this.updateFluidState();
         if (!((WorldBase) this.fieldValues[26]).isClientSide) {
            double velDiff = this.getDeltaMovement().subtract(startMotion).lengthSqr();
            if (velDiff > 0.01) {
               this.fieldValues[64] = true;
            }
         }

         // With setExtendedLifetime's -6000 this takes 12000 ticks; makeNearlyExpired's 5999 ends
         // it on the next tick.
         if (!((WorldBase) this.fieldValues[26]).isClientSide && this.age >= 6000) {
            this.remove();
         }

      }
   }

   private void mergeNearby() {
      if (this.canMerge()) {
         // Candidates are in a box grown 0.5 horizontally, excluding this entity and any that
         // cannot merge.
         for(LivingEntity3 nearby : ((WorldBase) this.fieldValues[26]).getEntitiesOfClass(LivingEntity3.class, this.getBoundingBox().inflate((double)0.5F, (double)0.0F, (double)0.5F), (other) -> {
            return other != this && other.canMerge();
         })) {
            if (nearby.canMerge()) {
               this.mergeWith(nearby);
               // Stops iterating once the Boolean in fieldValues[18] turns true after a merge.
               if ((Boolean) this.fieldValues[18]) {
                  return;
               }
            }
         }

      }
   }

   private boolean canMerge() {
      ItemStack stack = this.getItem();
      // Blocks merging for never-pickup items, frozen or expired ages, and stacks that are already
      // full.
      return this.isAlive() && this.pickupDelay != 32767 && this.age != -32768 && this.age < 6000 && stack.getCount() < stack.getMaxStackSize();
   }

   public LivingEntity3 copy() {
      return new LivingEntity3(this);
   }

   @Override
   public boolean isFireResistant() {
      return this.getItem().getItem().isNotRepairable() || super.isFireResistant();
   }

   @Override
   protected void defineSynchedData() {
      this.getEntityData().define(ITEM_DATA, ItemStack.EMPTY);
   }

   @Override
   public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
      super.onSyncedDataUpdated(key);
      // Any change to the item data points the stack back at this entity.
      if (ITEM_DATA.equals(key)) {
         this.getItem().setEntity(this);
      }

   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      tag.putShort("Health", (short)this.health);
      // Health, age and delay are stored as shorts, which holds both the 32767 and -32768
      // sentinels.
      tag.putShort("Age", (short)this.age);
      tag.putShort("PickupDelay", (short)this.pickupDelay);
      if (this.getThrower() != null) {
         tag.putUUID("Thrower", this.getThrower());
      }

      if (this.getOwnerUuid() != null) {
         tag.putUUID("Owner", this.getOwnerUuid());
      }

      // No Item compound is written for an empty stack.
      if (!this.getItem().isEmpty3()) {
         tag.put("Item", this.getItem().save(new CompoundTag()));
      }

   }

   public ItemStack getItem() {
      return this.getEntityData().get(ITEM_DATA);
   }

   public void setItem(ItemStack stack) {
      this.getEntityData().set(ITEM_DATA, stack);
   }

   public void setThrower(UUID thrower) {
      this.thrower = thrower;
   }

   public UUID getThrower() {
      return this.thrower;
   }

   public int getAge() {
      return this.age;
   }

   public void setDefaultPickupDelay() {
      this.pickupDelay = 10;
   }

   public void setPickupDelay(int pickupDelay) {
      this.pickupDelay = pickupDelay;
   }

   public void resetPickupDelay() {
      this.pickupDelay = 0;
   }

   public void setNeverPickUp() {
      this.pickupDelay = 32767;
   }

   public void setExtendedLifetime() {
      this.age = -6000;
   }

   public void makeNearlyExpired() {
      this.setNeverPickUp();
      this.age = 5999;
   }

   public boolean hasPickupDelay() {
      return this.pickupDelay > 0;
   }

   public float getSpinAngle(float partialTick) {
      // Advances by 1 every 20 ticks, offset by hoverStart.
      return ((float)this.getAge() + partialTick) / 20.0F + this.hoverStart;
   }

   public float getBobOffset(float partialTick) {
      // The sine term stays within [0, 0.2], and a further 0.1 is added after the interpolated
      // offset.
      float bob = MathHelper.sin(((float)this.getAge() + partialTick) / 10.0F + this.hoverStart) * 0.1F + 0.1F;
      return (float)(InterpolationUtil.interpolateOzOffset(this, partialTick) + (double)bob) + 0.1F;
   }

   @Override
   public TextComponent getName() {
      TextComponent component = this.getCustomName();
      // Without a custom name, the item's translatable name is used.
      return component != null ? component : new TranslatableComponent(this.getItem().getItemName());
   }

   public UUID getOwnerUuid() {
      return this.owner;
   }

   public void setOwner(UUID owner) {
      this.owner = owner;
   }

   @Override
   public Packet<?> getAddEntityPacket() {
      return new SpawnEntityPacket(this);
   }
}

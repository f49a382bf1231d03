/*
 * Hanging entity that shows one item on a block face, keeps that item and its eight-step rotation
 * in synced entity data, and gives neighbors an output signal of 0 to 8. Placing, rotating,
 * breaking and loading all pass through setItem, setRotationInternal and dropItemOrRemove. These
 * keep the held stack at count 1 and linked to this frame, and unlink it again, informing map
 * data, when it leaves. The fixed flag makes the frame ignore use, movement, projectiles and most
 * damage, and it then always counts as surviving. The bounding box is derived from facing and
 * blockPos, so setDirection must run before updateBoundingBox can place the entity.
 */
package game.entity;

import java.util.Random;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ItemFrameEntity extends HangingEntity {
	   /**
	    * Synced rotation, stored modulo 8 by setRotationInternal.
	    */
	   private static final EntityDataAccessor<Integer> SLOT_ROTATION;
	   /**
	    * Chance that a removed item actually drops; 1.0 means always, and readNbt may overwrite it
	    * from ItemDropChance.
	    */
	   private float dropChance = 1.0F;
	   private static final Logger LOGGER = LogManager.getLogger();
	   /**
	    * When set, the frame ignores use, motion and projectile pushes, takes damage only from the
	    * out-of-world source or a source reporting isFromSpecialMob, and keeps its item.
	    */
	   private boolean fixed;
	   private static final EntityDataAccessor<ItemStack> ITEM = SynchedEntityData.defineId(ItemFrameEntity.class, EntityDataSerializers.ITEM_STACK);

	   static {
	      SLOT_ROTATION = SynchedEntityData.defineId(ItemFrameEntity.class, EntityDataSerializers.INT);
	   }

	   private void setRotationInternal(int rotation, boolean updateNeighbours) {
	      // Wraps to eight steps: setting 9 stores 1, so repeated rotating cycles through the same
	      // eight positions.
	      this.getEntityData().set(SLOT_ROTATION, rotation % 8);
	      // Neighbors are told to recompute the output signal only when asked and once the frame
	      // has a position; loading passes false.
	      if (updateNeighbours && this.blockPos != null) {
	         ((WorldBase)this.entityFields[26]).updateNeighbourForOutputSignal(this.blockPos, Blocks.AIR);
	      }

	   }

	   @Override
	   public void canSurviveLava() {
	      // Plays only the frame placement sound; playPlacementSound delegates here.
	      this.playSound(SoundEvents.ITEM_FRAME_PLACE, 1.0F, 1.0F);
	   }

	   /** The placement sound is the one canSurviveLava plays. */
	   @Override
	   public void playPlacementSound() {
	      this.canSurviveLava();
	   }

	   @Override
	   protected void setDirection(Direction2 direction) {
	      Validate.notNull(direction);
	      this.facing = direction;
	      // Wall facings keep x rotation 0 and turn y by the 2D data value times 90; floor and
	      // ceiling facings tilt x to -90 or 90 by the axis step and leave y at 0.
	      if (direction.getAxis().isHorizontal()) {
	         Float xRot = 0.0F;
	         this.entityFields[68] = xRot;
	         Float yRot = (float)(this.facing.get2DDataValue() * 90);
	         this.entityFields[69] = yRot;
	      } else {
	         Float xRot = (float)(-90 * direction.getAxisDirection().getStep());
	         this.entityFields[68] = xRot;
	         Float yRot = 0.0F;
	         this.entityFields[69] = yRot;
	      }

	      // The new angles are also copied into two more entity fields, and the box is then
	      // rebuilt from the new facing.
	      Float xRotO = (Float)this.entityFields[68];
	      this.entityFields[8] = xRotO;
	      Float yRotO = (Float)this.entityFields[69];
	      this.entityFields[27] = yRotO;
	      this.updateBoundingBox();
	   }

	   @Override
	   protected void updateBoundingBox() {
	      if (this.facing != null) {
	         double d0 = (double)0.46875F;
	         // The center sits 0.46875 back from the block center, against the facing: with step X
	         // of 1, x becomes blockX + 0.03125.
	         double d1 = (double)this.blockPos.getX() + 0.5 - (double)this.facing.getStepX() * (double)0.46875F;
	         double d2 = (double)this.blockPos.getY() + 0.5 - (double)this.facing.getStepY() * (double)0.46875F;
	         double d3 = (double)this.blockPos.getZ() + 0.5 - (double)this.facing.getStepZ() * (double)0.46875F;
	         this.setPosRaw(d1, d2, d3);
	         double d4 = (double)this.getWidth();
	         double d5 = (double)this.getHeight();
	         double d6 = (double)this.getWidth();
	         Direction2.Axis axis = this.facing.getAxis();
	         // The facing axis gets size 1 instead of 12, so the box is thin along it.
	         switch (axis) {
	            case X:
	               d4 = (double)1.0F;
	               break;
	            case Y:
	               d5 = (double)1.0F;
	               break;
	            case Z:
	               d6 = (double)1.0F;
	         }

	         // Dividing by 32 gives half-extents of 12/32 = 0.375 on the flat axes and 1/32 =
	         // 0.03125 in depth, a 0.75 by 0.75 by 0.0625 box.
	         d4 /= (double)32.0F;
	         d5 /= (double)32.0F;
	         d6 /= (double)32.0F;
	         this.setBoundingBox(new AxisAlignedBox(d1 - d4, d2 - d5, d3 - d6, d1 + d4, d2 + d5, d3 + d6));
	      }

	   }

	   @Override
	   public void remove() {
	      // The held stack is unlinked, and its map told, before the entity is removed.
	      this.removeFrameItem(this.getItem());
	      super.remove();
	   }

	   public void setRotation(int rotation) {
	      this.setRotationInternal(rotation, true);
	   }

	   @Override
	   public boolean shouldRenderAtSqrDistance(double distance) {
	      // The base range is 16 times 64 = 1024 units times the view scale, squared to compare
	      // against the squared distance passed in.
	      double d0 = (double)16.0F * (double)64.0F * this.getViewScale();
	      return distance < d0 * d0;
	   }

	   private void removeFrameItem(ItemStack stack) {
	      // For a filled map, the map data drops this frame's entry by position and id and is
	      // marked dirty.
	      if (stack.getItem() == Items.FILLED_MAP) {
	         MapData mapdata = ItemMap.getSavedData(stack, (WorldBase)this.entityFields[26]);
	         mapdata.removedFromFrame(this.blockPos, this.getId());
	         mapdata.setDirty(true);
	      }

	      // Clears the stack's frame link whether or not it is a map.
	      stack.setEntity((Entity)null);
	   }

	   @Override
	   public void writeNbt(CompoundTag tag) {
	      super.writeNbt(tag);
	      // Item, rotation and drop chance are written only for a non-empty frame; facing,
	      // invisibility and fixed are always written.
	      if (!this.getItem().isEmpty3()) {
	         tag.put("Item", this.getItem().save(new CompoundTag()));
	         tag.putByte("ItemRotation", (byte)this.getRotation());
	         tag.putFloat("ItemDropChance", this.dropChance);
	      }

	      tag.putByte("Facing", (byte)this.facing.get3DDataValue());
	      tag.putBoolean("Invisible", this.isInvisible());
	      tag.putBoolean("Fixed", this.fixed);
	   }

	   @Override
	   public boolean hurt(DamageSource source, float amount) {
	      if (this.fixed) {
	         // A fixed frame takes damage only from the out-of-world source or a source reporting
	         // isFromSpecialMob, and refuses everything else.
	         return source != DamageSource.outOfWorld && !source.isFromSpecialMob() ? false : super.hurt(source, amount);
	      } else if (this.isInvulnerableTo(source)) {
	         return false;
	      } else if (!source.isExplosion() && !this.getItem().isEmpty3()) {
	         // Only the server drops the item and plays the sound; the client just returns true.
	         if (!((WorldBase)this.entityFields[26]).isClientSide) {
	            this.dropItemOrRemove(source.getEntity(), false);
	            this.playSound(SoundEvents.ITEM_FRAME_REMOVE_ITEM, 1.0F, 1.0F);
	         }

	         return true;
	      } else {
	         return super.hurt(source, amount);
	      }
	   }

	   @Override
	   protected void registerData() {
	      // Starts empty with rotation 0.
	      this.getEntityData().define(ITEM, ItemStack.EMPTY);
	      this.getEntityData().define(SLOT_ROTATION, 0);
	   }

	   @Override
	   public void onSynchedDataUpdated(EntityDataAccessor<?> accessor) {
	      if (accessor.equals(ITEM)) {
	         ItemStack itemstack = this.getItem();
	         // When the item is synced, a non-empty stack that does not yet point at this frame is
	         // relinked to it.
	         if (!itemstack.isEmpty3() && itemstack.getItemFrame() != this) {
	            itemstack.setEntity(this);
	         }
	      }

	   }

	   @Override
	   public void onMotion(double x, double y, double z) {
	      // Fixed frames cannot be moved.
	      if (!this.fixed) {
	         super.onMotion(x, y, z);
	      }

	   }

	   @Override
	   public void onProjectileHit(CauseType selector, Vec3 motion) {
	      // Fixed frames are not affected by projectile hits.
	      if (!this.fixed) {
	         super.onProjectileHit(selector, motion);
	      }

	   }

	   public int getAnalogOutputSignal() {
	      // Empty gives 0; otherwise rotation plus one, so rotations 0 to 7 give signals 1 to 8.
	      return this.getItem().isEmpty3() ? 0 : this.getRotation() % 8 + 1;
	   }

	   public int getRotation() {
	      return this.getEntityData().get(SLOT_ROTATION);
	   }

	   @Override
	   public boolean canSurviveHere() {
	      if (this.fixed) {
	         return true;
	      } else if (!((WorldBase)this.entityFields[26]).noCollision(this)) {
	         return false;
	      } else {
	         BlockStateImpl blockstate = ((WorldBase)this.entityFields[26]).getBlockState(this.blockPos.offset(this.facing.getOpposite()));
	         // Survives if the block behind is solid or, on a wall facing, is a redstone diode;
	         // even then, no other hanging entity may overlap the box.
	         return !blockstate.getMaterial().isSolid() && (!this.facing.getAxis().isHorizontal() || !RedstoneDiodeBlock.isDiode(blockstate)) ? false : ((WorldBase)this.entityFields[26]).getEntities(this, this.getBoundingBox(), HANGING_PREDICATE).isEmpty();
	      }
	   }

	   @Override
	   public int getWidth() {
	      // Width and height of 12 become the 0.375 half-extents in updateBoundingBox.
	      return 12;
	   }

	   @Override
	   public int getHeight() {
	      return 12;
	   }

	   @Override
	   public float getPickRadius() {
	      return 0.0F;
	   }

	   @Override
	   public Packet<?> getAddEntityPacket() {
	      // The facing's 3D data value travels in the spawn packet along with the position.
	      return new SpawnEntityPacket(this, this.getType(), this.facing.get3DDataValue(), this.getBlockPos());
	   }

	   @Override
	   public void killAndDrop(Entity breaker) {
	      this.playSound(SoundEvents.ITEM_FRAME_BREAK, 1.0F, 1.0F);
	      // Breaking drops the frame item as well as the held item.
	      this.dropItemOrRemove(breaker, true);
	   }

	   @Override
	   protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
	      return 0.0F;
	   }

	   public ItemFrameEntity(EntityType<? extends ItemFrameEntity> type, WorldBase level) {
	      super(type, level);
	   }

	   public ItemFrameEntity(WorldBase level, BlockPos pos, Direction2 direction) {
	      super(EntityType.ITEM_FRAME, level, pos);
	      // The direction is set at construction so rotation and bounding box are valid from the
	      // start.
	      this.setDirection(direction);
	   }

	   public ItemStack getItem() {
	      return this.getEntityData().get(ITEM);
	   }

	   public void placeItem(ItemStack stack) {
	      // Public placement always updates neighbors.
	      this.setItem(stack, true);
	   }

	   public void setItem(ItemStack stack, boolean updateNeighbours) {
	      // Stores a one-item copy linked to this frame and leaves the caller's stack untouched,
	      // so the caller decides whether to shrink it.
	      if (!stack.isEmpty3()) {
	         stack = stack.copy();
	         stack.setCount(1);
	         stack.setEntity(this);
	      }

	      // An empty stack is stored as given, which clears the frame.
	      this.getEntityData().set(ITEM, stack);
	      if (!stack.isEmpty3()) {
	         this.playSound(SoundEvents.ITEM_FRAME_ADD_ITEM, 1.0F, 1.0F);
	      }

	      if (updateNeighbours && this.blockPos != null) {
	         ((WorldBase)this.entityFields[26]).updateNeighbourForOutputSignal(this.blockPos, Blocks.AIR);
	      }

	   }

	   @Override
	   public boolean setSlot(int slot, ItemStack stack) {
	      // Only slot 0 holds the frame's item; any other slot is refused.
	      if (slot == 0) {
	         this.placeItem(stack);
	         return true;
	      } else {
	         return false;
	      }
	   }

	   private void dropItemOrRemove(Entity entity, boolean dropFrame) {
	      // Fixed frames keep their item.
	      if (!this.fixed) {
	         ItemStack itemstack = this.getItem();
	         // Clears the frame first, which also updates neighbors, before deciding what to
	         // spawn.
	         this.placeItem(ItemStack.EMPTY);
	         // With entity drops disabled nothing is spawned; the old stack is unlinked only when
	         // there is no breaker.
	         if (!((WorldBase)this.entityFields[26]).getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
	            if (entity == null) {
	               this.removeFrameItem(itemstack);
	            }

	         } else {
	            if (entity instanceof Animal) {
	               Animal playerentity = (Animal)entity;
	               // An instabuild player gets nothing dropped; the old stack is only unlinked.
	               if (((ChangeInfo)playerentity.playerFields[5]).instabuild) {
	                  this.removeFrameItem(itemstack);
	                  return;
	               }
	            }

	            if (dropFrame) {
	               this.spawnAtLocation(Items.ITEM_FRAME);
	            }

	            // A copy is unlinked and dropped with probability dropChance; with the default 1.0
	            // it always drops.
	            if (!itemstack.isEmpty3()) {
	               itemstack = itemstack.copy();
	               this.removeFrameItem(itemstack);
	               if (((Random)this.entityFields[14]).nextFloat() < this.dropChance) {
	                  this.spawnStackAtLocation(itemstack);
	               }
	            }

	         }
	      }
	   }

	   @Override
	   public void readNbt(CompoundTag tag) {
	      super.readNbt(tag);
	      CompoundTag compoundnbt = tag.getCompound("Item");
	      // Item data applies only when the Item compound exists and has content; otherwise the
	      // current item, rotation and drop chance are kept.
	      if (compoundnbt != null && !compoundnbt.isEmpty()) {
	         ItemStack itemstack = ItemStack.fromTag(compoundnbt);
	         // Unreadable item data is logged but still applied, which leaves the frame empty.
	         if (itemstack.isEmpty3()) {
	            LOGGER.warn("Unable to load item from: {}", compoundnbt);
	         }

	         ItemStack itemstack1 = this.getItem();
	         // The current stack is unlinked only when it differs from the loaded one in item,
	         // count or tags.
	         if (!itemstack1.isEmpty3() && !ItemStack.isSameItemSameCountAndTags(itemstack, itemstack1)) {
	            this.removeFrameItem(itemstack1);
	         }

	         // Neighbors are not updated during loading.
	         this.setItem(itemstack, false);
	         this.setRotationInternal(tag.getInt("ItemRotation"), false);
	         if (tag.contains("ItemDropChance", 99)) {
	            this.dropChance = tag.getFloat("ItemDropChance");
	         }
	      }

	      // Facing is always reapplied, which also rebuilds the bounding box.
	      this.setDirection(Direction2.from3DDataValue(tag.getInt("Facing")));
	      this.setInvisible(tag.getBoolean("Invisible"));
	      this.fixed = tag.getBoolean("Fixed");
	   }

	   @Override
	   public InteractionResult interact(Animal player, Hand hand) {
	      ItemStack itemstack = player.getItemInHand(hand);
	      boolean flag = !this.getItem().isEmpty3();
	      boolean flag1 = !itemstack.isEmpty3();
	      // Fixed frames never react to use.
	      if (this.fixed) {
	         return InteractionResult.PASS;
	      } else if (!((WorldBase)this.entityFields[26]).isClientSide) {
	         if (!flag) {
	            // An empty frame consumes the use without placing anything when the hand is empty
	            // or when entity field 18 is true.
	            if (!flag1 || (Boolean)this.entityFields[18]) {
	               return InteractionResult.CONSUME;
	            }

	            this.placeItem(itemstack);
	            // The frame keeps its own copy, and the hand stack loses one only outside
	            // instabuild.
	            if (!((ChangeInfo)player.playerFields[5]).instabuild) {
	               itemstack.shrink(1);
	            }
	         } else {
	            this.playSound(SoundEvents.ITEM_FRAME_ROTATE_ITEM, 1.0F, 1.0F);
	            // Any use on a filled frame rotates it one step; setRotation wraps 7 back to 0 and
	            // updates neighbors.
	            this.setRotation(this.getRotation() + 1);
	         }

	         return InteractionResult.CONSUME;
	      } else {
	         // The client predicts success unless both the frame and the hand are empty.
	         return !flag && !flag1 ? InteractionResult.PASS : InteractionResult.SUCCESS;
	      }
	   }
	}

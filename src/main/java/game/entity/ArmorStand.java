/*
 * An armor-stand entity with two hand slots, four armor slots, a byte of status bits and six
 * body-part poses, whose shared values live in the SynchedEntityData held in fieldValues[9]. Each
 * pose is kept both in a field and in a synced entry: setters write both, and tick copies any
 * synced value that differs back into the field. Damage goes through attackEntityFrom, which
 * filters sources and then plays a hit effect, wears health down, or drops items and calls
 * updateRotations. interactAt and equipIfPossible move stacks between a player's hand and the
 * slots, limited by the disabledSlots bit mask. readEntityFromNBT and writeEntityToNBT store the
 * items, flags, mask and non-default poses under named tags.
 */
package game.entity;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class ArmorStand extends Entity2 {
	/**
	 * Zero-size box that getDimensionsFor returns when asked for the marker size, so a marker
	 * takes up no space.
	 */
	private static final EntityDimensions emptySize = new EntityDimensions(0.0F, 0.0F, true);
	/**
	 * Half of the type's normal size, used while the small bit (1) of STATUS_FLAGS is set.
	 */
	private static final EntityDimensions smallSize = EntityType.ARMOR_STAND.getDimensions().scale(0.5F);
	/**
	 * Status bits: 1 small, 4 arms shown, 8 no base plate, 16 marker. Any change to this entry
	 * makes onSyncedDataUpdated call refreshDimensions.
	 */
	public static final EntityDataAccessor<Byte> STATUS_FLAGS = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.byteValue);
	public static final EntityDataAccessor<Rotations> HEAD_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	public static final EntityDataAccessor<Rotations> BODY_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	public static final EntityDataAccessor<Rotations> LEFT_ARM_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	public static final EntityDataAccessor<Rotations> RIGHT_ARM_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	public static final EntityDataAccessor<Rotations> LEFT_LEG_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	public static final EntityDataAccessor<Rotations> RIGHT_LEG_POSE = SynchedEntityData.createAccessor(ArmorStand.class, PacketCodecs.vec3f);
	private static final Rotations defaultHeadPose = new Rotations(0.0F, 0.0F, 0.0F);
	private static final Rotations defaultBodyPose = new Rotations(0.0F, 0.0F, 0.0F);
	/**
	 * Default poses serve three roles: they are the initial synced values, they stand in for pose
	 * lists missing from a saved tag, and poses equal to them are left out when saving.
	 */
	private static final Rotations defaultLeftArmPose = new Rotations(-10.0F, 0.0F, -10.0F);
	private static final Rotations defaultRightArmPose = new Rotations(-15.0F, 0.0F, 10.0F);
	private static final Rotations defaultLeftLegPose = new Rotations(-1.0F, 0.0F, -1.0F);
	private static final Rotations defaultRightLegPose = new Rotations(1.0F, 0.0F, 1.0F);
	/**
	 * Indexed by slot.getIndex() for HAND-type slots, and armorItems likewise for ARMOR-type
	 * slots. Dropped stacks are replaced with EMPTY, so later drops find nothing to drop.
	 */
	private final DefaultValueList<ItemStack> handItems = DefaultValueList.filled(2, ItemStack.EMPTY);
	private final DefaultValueList<ItemStack> armorItems = DefaultValueList.filled(4, ItemStack.EMPTY);
	/**
	 * Value from the world's getSeed at the last hit effect. attackEntityFrom compares against it
	 * to tell a first hit from a quick second one.
	 */
	public long lastHitTime;
	/** Copies of the head yaw and yaw values that the stand keeps for itself. */
	private final Object[] mirroredValues = new Object[65];
	private boolean invisible;
	private Rotations headPose = defaultHeadPose;
	private Rotations bodyPose = defaultBodyPose;
	private Rotations leftArmPose = defaultLeftArmPose;
	private Rotations rightArmPose = defaultRightArmPose;
	private Rotations leftLegPose = defaultLeftLegPose;
	private Rotations rightLegPose = defaultRightLegPose;
	/**
	 * Three bit groups per inventory slot index s: bit s disables the slot outright, bit s+8
	 * blocks taking an item out, and bit s+16 blocks putting one in. For s = 1 the masks are 2,
	 * 512 and 131072, because 1 << s + 8 parses as 1 << (s + 8).
	 */
	private int disabledSlots;

	public ArmorStand(WorldBase world, double x, double y, double z) {
		this(EntityType.ARMOR_STAND, world);
		setPos(x, y, z);
	}

	public ArmorStand(EntityType<? extends ArmorStand> type, WorldBase world) {
		super(type, world);
		fieldValues[32] = 0.0F;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distanceSq) {
		// Render range is four times the box's average side, with 4 as the fallback for a NaN or
		// zero size, scaled by 64 and compared squared. Example: side 0.5 gives 2, then 128, so
		// the stand renders while distanceSq < 16384.
		double d0 = this.getBoundingBox().getAverageSideLength() * 4.0D;
		if (Double.isNaN(d0) || d0 == 0.0D) {
			d0 = 4.0D;
		}

		d0 = d0 * 64.0D;
		return distanceSq < d0 * d0;
	}

	@Override
	public void handleEntityEvent(byte id) {
		// event 32: hit effect on the client
		if (id == 32) {
			// The hit sound and the lastHitTime stamp happen only on the client world. The server
			// sends event 32 from attackEntityFrom.
			if (((WorldBase) fieldValues[26]).isClientSide) {
				((WorldBase) fieldValues[26]).addParticle(getX(), getY(), getZ(), SoundEvents.ARMOR_STAND_HIT, getSoundSource(), 0.3F, 1.0F, false);
				this.lastHitTime = ((WorldBase) fieldValues[26]).getSeed();
			}
		} else {
			super.handleEntityEvent(id);
		}

	}

	@Override
	public boolean canBeCollidedWith() {
		// A marker or no-gravity stand has physics disabled, so it cannot be collided with, and
		// travel skips movement entirely.
		return super.canBeCollidedWith() && this.isPhysicsEnabled();
	}

	private boolean isPhysicsEnabled() {
		return !this.isMarker() && !this.isNoGravity();
	}

	/**
	 * Used only on the breaking path: one armor stand item pops at the stand's block, then all
	 * carried equipment follows.
	 */
	private void dropEquipmentAndSwap(DamageSource source) {
		Block.popResource((WorldBase) fieldValues[26], this.blockPosition(), new ItemStack(Items.ARMOR_STAND));
		this.dropEquipment(source);
	}

	/**
	 * Break sound and dropItems come first. Then each non-empty hand and armor stack pops one
	 * block above the stand and its slot is cleared, so a second call drops nothing.
	 */
	private void dropEquipment(DamageSource source) {
		this.playBreakSound();
		this.dropItems(source);

		for(int i = 0; i < this.handItems.size(); ++i) {
			ItemStack itemstack = this.handItems.get(i);
			if (!itemstack.isEmpty3()) {
				Block.popResource((WorldBase) fieldValues[26], this.blockPosition().up(), itemstack);
				this.handItems.set(i, ItemStack.EMPTY);
			}
		}

		for(int j = 0; j < this.armorItems.size(); ++j) {
			ItemStack itemstack1 = this.armorItems.get(j);
			if (!itemstack1.isEmpty3()) {
				Block.popResource((WorldBase) fieldValues[26], this.blockPosition().up(), itemstack1);
				this.armorItems.set(j, ItemStack.EMPTY);
			}
		}

	}

	private void playBreakSound() {
		((WorldBase) fieldValues[26]).playSoundAt(null, getX(), getY(), getZ(), SoundEvents.ARMOR_STAND_BREAK, getSoundSource(), 1.0F, 1.0F);
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		// Only the server handles damage, and only while the Boolean in fieldValues[18] is false.
		// Every other case reports no damage.
		if (!((WorldBase) fieldValues[26]).isClientSide && !(Boolean) fieldValues[18]) {
			// Out-of-world damage drops nothing and only calls updateRotations.
			if (DamageSource.outOfWorld.equals(source)) {
				this.updateRotations();
				return false;
			} else if (!this.isInvulnerableTo(source) && !this.invisible && !this.isMarker()) {
				// An explosion drops the equipment but not the stand item, and returns false.
				if (source.isExplosion()) {
					this.dropEquipment(source);
					this.updateRotations();
					return false;
				} else if (DamageSource.inFire.equals(source)) {
					if (this.isOnFire()) {
						this.handleAttackWithDelay(source, 0.15F);
					} else {
						this.setOnFire(5);
					}

					return false;
				} else if (DamageSource.onFire.equals(source) && this.getHealth() > 0.5F) {
					this.handleAttackWithDelay(source, 4.0F);
					return false;
				} else {
					// flag: the source entity is an arrow. flag1: that arrow's checkLeftOwner is
					// positive, and it becomes the return value on the isFromSpecialMob path.
					// flag2: the damage type is "player".
					boolean flag = source.getSourceEntity() instanceof AbstractArrow;
					boolean flag1 = flag && ((AbstractArrow) source.getSourceEntity()).checkLeftOwner() > 0;
					boolean flag2 = "player".equals(source.getDamageType());
					// Only player-type damage or arrows can go on to hit or break the stand.
					if (!flag2 && !flag) {
						return false;
					} else if (source.getEntity() instanceof Animal && !((ChangeInfo) ((Animal) source.getEntity()).playerValues[5]).mayBuild) {
						return false;
					} else if (source.isFromSpecialMob()) {
						this.playBreakSound();
						this.spawnBreakParticles();
						this.updateRotations();
						return flag1;
					} else {
						// a second hit within 5 ticks breaks the stand; the first one only plays the hit effect
						long i = ((WorldBase) fieldValues[26]).getSeed();
						// Arrows always skip the effect and break the stand. For other hits, with
						// lastHitTime 100: i = 103 gives a difference of 3, not above 5, so the
						// stand breaks; i = 110 gives 10, so only event 32 is sent and lastHitTime
						// becomes 110.
						if (i - this.lastHitTime > 5L && !flag) {
							((WorldBase) fieldValues[26]).onEntityStatus(this, (byte) 32);
							this.lastHitTime = i;
						} else {
							this.dropEquipmentAndSwap(source);
							this.spawnBreakParticles();
							this.updateRotations();
						}

						return true;
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void kill() {
		// Calls only updateRotations and drops no items.
		updateRotations();
	}

	private void spawnBreakParticles() {
		// Only a ServerWorld can send particles. It sends 10 oak-plank block particles at two
		// thirds of the height, spread a quarter of the box width and height, at speed 0.05.
		if ((WorldBase) fieldValues[26] instanceof ServerWorld) {
			((ServerWorld)(WorldBase) fieldValues[26]).sendParticles(new BlockParticleOptions(ParticleTypes.BLOCK, Blocks.OAK_PLANKS.getDefaultState()), getX(), this.getY(0.6666666666666666D), getZ(), 10, (double) (getBbWidth() / 4.0F), (double) (getBbHeight() / 4.0F), (double) (getBbWidth() / 4.0F), 0.05D);
		}

	}

	/**
	 * Subtracts damage from health and breaks at 0.5 or below. Example: health 1.0 minus 0.15
	 * stores 0.85; health 0.6 minus 0.15 gives 0.45, which drops the equipment (no stand item) and
	 * calls updateRotations.
	 */
	private void handleAttackWithDelay(DamageSource source, float damage) {
		float f = this.getHealth();
		f -= damage;
		if (f <= 0.5F) {
			this.dropEquipment(source);
			this.updateRotations();
		} else {
			this.applyHealth(f);
		}

	}

	@Override
	public void setInvisible(boolean invisible) {
		// The stand keeps its own copy before passing the value on. updateInvisibilityStatus
		// reapplies that copy, so base-class recalculation cannot change it.
		this.invisible = invisible;
		super.setInvisible(invisible);
	}

	@Override
	protected void updateInvisibilityStatus() {
		this.setInvisible(this.invisible);
	}

	@Override
	public boolean isBaby() {
		// Reporting the small bit as baby makes shared size and eye-height code treat small stands
		// as babies.
		return this.isSmall();
	}

	public boolean isSmall() {
		return (((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS) & 1) != 0;
	}

	private void setSmall(boolean small) {
		((SynchedEntityData) fieldValues[9]).set(STATUS_FLAGS, this.updateStatusFlag(((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS), 1, small));
	}

	public boolean hasArms() {
		return (((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS) & 4) != 0;
	}

	private void setShowArms(boolean showArms) {
		((SynchedEntityData) fieldValues[9]).set(STATUS_FLAGS, this.updateStatusFlag(((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS), 4, showArms));
	}

	public boolean hasNoBasePlate() {
		return (((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS) & 8) != 0;
	}

	private void setNoBasePlate(boolean noBasePlate) {
		((SynchedEntityData) fieldValues[9]).set(STATUS_FLAGS, this.updateStatusFlag(((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS), 8, noBasePlate));
	}

	/** The invisibility that the stand keeps for itself; see setInvisible. */
	public boolean invisible() {
		return this.invisible;
	}

	public boolean isMarker() {
		return (((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS) & 16) != 0;
	}

	private void setMarker(boolean marker) {
		((SynchedEntityData) fieldValues[9]).set(STATUS_FLAGS, this.updateStatusFlag(((SynchedEntityData) fieldValues[9]).get(STATUS_FLAGS), 16, marker));
	}

	/**
	 * Sets or clears the mask bits and leaves the rest alone. Example: flags 5, mask 4, false
	 * gives 5 & ~4 = 1.
	 */
	private byte updateStatusFlag(byte flags, int mask, boolean value) {
		byte b0;
		if (value) {
			b0 = (byte) (flags | mask);
		} else {
			b0 = (byte) (flags & ~mask);
		}

		return b0;
	}

	@Override
	public void thunderHit(ServerWorld world, LightningEntity lightning) {
	}

	@Override
	protected void doPush(Entity entity) {
	}

	@Override
	protected void pushEntities() {
		// The only push this stand performs. Rideable minecarts (see rideableFilter) overlapping
		// the box within squared distance 0.2 are pushed away from it.
		List<Entity> list = ((WorldBase) fieldValues[26]).getEntities(this, this.getBoundingBox(), rideableFilter);

		for(int i = 0; i < list.size(); ++i) {
			Entity entity = list.get(i);
			if (this.distanceToSqr(entity) <= 0.2D) {
				entity.push(this);
			}
		}

	}

	@Override
	public InteractionResult interactAt(Animal player, Vec3 hitVec, Hand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		// Markers, and any click with a name tag, fall through with PASS. Spectators get SUCCESS
		// with no change, and the client answers CONSUME while the server does the moving.
		if (!this.isMarker() && itemstack.getItem() != Items.NAME_TAG) {
			if (player.isSpectator()) {
				return InteractionResult.SUCCESS;
			} else if (((WorldBase) player.fieldValues[26]).isClientSide) {
				return InteractionResult.CONSUME;
			} else {
				EquipmentSlot2 equipmentslottype = LivingEntity4.getEquipmentSlot(itemstack);
				// With an empty hand the clicked body region picks the slot. If that slot is
				// disabled, the empty stack's own slot is used instead; equipIfPossible then swaps
				// the slot's item into the hand.
				if (itemstack.isEmpty3()) {
					EquipmentSlot2 equipmentslottype1 = this.getClickedSlot(hitVec);
					EquipmentSlot2 equipmentslottype2 = this.isSlotDisabled(equipmentslottype1) ? equipmentslottype : equipmentslottype1;
					if (this.isSlotAvailable(equipmentslottype2) && this.equipIfPossible(player, equipmentslottype2, itemstack, hand)) {
						return InteractionResult.SUCCESS;
					}
				} else {
					// A held item can only go to its own slot, which must not be disabled, and
					// hand slots also need arms shown.
					if (this.isSlotDisabled(equipmentslottype)) {
						return InteractionResult.FAIL;
					}

					if (equipmentslottype.getType() == EquipmentSlot2.SlotType.HAND && !this.hasArms()) {
						return InteractionResult.FAIL;
					}

					if (this.equipIfPossible(player, equipmentslottype, itemstack, hand)) {
						return InteractionResult.SUCCESS;
					}
				}

				return InteractionResult.PASS;
			}
		} else {
			return InteractionResult.PASS;
		}
	}

	private boolean isSlotDisabled(EquipmentSlot2 slot) {
		// Parsed as (bit s set) || (hand slot && no arms), so a stand without arms refuses hand
		// slots whatever the mask says.
		return (this.disabledSlots & 1 << slot.getInventorySlot()) != 0 || slot.getType() == EquipmentSlot2.SlotType.HAND && !this.hasArms();
	}

	/**
	 * Checks run in order: take-out lock on a filled slot, put-in lock on an empty slot, creative
	 * fill, multi-item stack, and finally a plain swap.
	 */
	private boolean equipIfPossible(Animal player, EquipmentSlot2 slot, ItemStack stack, Hand hand) {
		ItemStack itemstack = this.getEquipment(slot);
		if (!itemstack.isEmpty3() && (this.disabledSlots & 1 << slot.getInventorySlot() + 8) != 0) {
			return false;
		} else if (itemstack.isEmpty3() && (this.disabledSlots & 1 << slot.getInventorySlot() + 16) != 0) {
			return false;
		} else if (((ChangeInfo) player.playerValues[5]).instabuild && itemstack.isEmpty3() && !stack.isEmpty3()) {
			ItemStack itemstack1 = stack.copy();
			itemstack1.setCount(1);
			this.setEquipment(slot, itemstack1);
			return true;
		} else if (!stack.isEmpty3() && stack.getCount() > 1) {
			if (!itemstack.isEmpty3()) {
				return false;
			} else {
				ItemStack itemstack2 = stack.copy();
				itemstack2.setCount(1);
				this.setEquipment(slot, itemstack2);
				stack.shrink(1);
				return true;
			}
		} else {
			// Swap: the slot takes the hand stack (possibly empty), and the hand takes what the
			// slot held. This is how an empty hand removes an item.
			this.setEquipment(slot, stack);
			player.setItemInHand(hand, itemstack);
			return true;
		}
	}

	/**
	 * Small stands double the hit height so the same bands apply. Normal bands: feet [0.1,0.55),
	 * chest [0.9,1.6), legs [0.4,1.2), head 1.6 and up. Chest is tested before legs, so a hit at
	 * 1.0 gives CHEST. Example: a small stand hit at 0.3 becomes 0.6, which lies in feet
	 * [0.1,0.9).
	 */
	private EquipmentSlot2 getClickedSlot(Vec3 hitVec) {
		EquipmentSlot2 equipmentslottype = EquipmentSlot2.MAINHAND;
		boolean flag = this.isSmall();
		double d0 = flag ? hitVec.y * 2.0D : hitVec.y;
		EquipmentSlot2 equipmentslottype1 = EquipmentSlot2.FEET;
		if (d0 >= 0.1D && d0 < 0.1D + (flag ? 0.8D : 0.45D) && this.isSlotAvailable(equipmentslottype1)) {
			equipmentslottype = EquipmentSlot2.FEET;
		} else if (d0 >= 0.9D + (flag ? 0.3D : 0.0D) && d0 < 0.9D + (flag ? 1.0D : 0.7D) && this.isSlotAvailable(EquipmentSlot2.CHEST)) {
			equipmentslottype = EquipmentSlot2.CHEST;
		} else if (d0 >= 0.4D && d0 < 0.4D + (flag ? 1.0D : 0.8D) && this.isSlotAvailable(EquipmentSlot2.LEGS)) {
			equipmentslottype = EquipmentSlot2.LEGS;
		} else if (d0 >= 1.6D && this.isSlotAvailable(EquipmentSlot2.HEAD)) {
			equipmentslottype = EquipmentSlot2.HEAD;
		} else if (!this.isSlotAvailable(EquipmentSlot2.MAINHAND) && this.isSlotAvailable(EquipmentSlot2.OFFHAND)) {
			equipmentslottype = EquipmentSlot2.OFFHAND;
		}

		return equipmentslottype;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public void travel(Vec3 motion) {
		if (this.isPhysicsEnabled()) {
			super.travel(motion);
		}

	}

	@Override
	public void setAbsorptionAmount(float value) {
		// Both this setter and setHeadYaw store the value in fieldValues[27] and the same three
		// mirroredValues entries.
		fieldValues[27] = value;
		mirroredValues[32] = value;
		mirroredValues[20] = value;
		mirroredValues[26] = value;
	}

	@Override
	public void setHeadYaw(float value) {
		fieldValues[27] = value;
		mirroredValues[32] = value;
		mirroredValues[20] = value;
		mirroredValues[26] = value;
	}

	protected float getDamageAfterAbsorb(float damage, float armor) {
		// Copies fieldValues[27] and fieldValues[69] into mirroredValues and returns 0 whatever
		// the damage and armor.
		mirroredValues[32] = ((Float) fieldValues[27]).floatValue();
		mirroredValues[64] = ((Float) fieldValues[69]).floatValue();
		return 0.0F;
	}

	@Override
	public boolean isAttackable() {
		return false;
	}

	@Override
	public double getMyRidingOffset() {
		// Markers sit at offset 0. Others use 0.1, written as its float-widened double.
		return this.isMarker() ? 0.0D : 0.10000000149011612D;
	}

	@Override
	public void refreshDimensions() {
		// Resizing in the base class may move the entity, so the position is saved first and
		// restored after.
		double d0 = getX();
		double d1 = getY();
		double d2 = getZ();
		super.refreshDimensions();
		setPos(d0, d1, d2);
	}

	@Override
	public HandSide getDominantArm() {
		return HandSide.RIGHT;
	}

	@Override
	public void tick() {
		// After the base tick, each synced pose that differs from its field is copied through the
		// setter. This keeps the fields in step with values changed in the synced store, for
		// example updates received on a client.
		super.tick();
		Rotations rotation = ((SynchedEntityData) fieldValues[9]).get(HEAD_POSE);
		if (!this.headPose.equals(rotation)) {
			this.setHeadPose(rotation);
		}

		Rotations rotation1 = ((SynchedEntityData) fieldValues[9]).get(BODY_POSE);
		if (!this.bodyPose.equals(rotation1)) {
			this.setBodyPose(rotation1);
		}

		Rotations rotation2 = ((SynchedEntityData) fieldValues[9]).get(LEFT_ARM_POSE);
		if (!this.leftArmPose.equals(rotation2)) {
			this.setLeftArmPose(rotation2);
		}

		Rotations rotation3 = ((SynchedEntityData) fieldValues[9]).get(RIGHT_ARM_POSE);
		if (!this.rightArmPose.equals(rotation3)) {
			this.setRightArmPose(rotation3);
		}

		Rotations rotation4 = ((SynchedEntityData) fieldValues[9]).get(LEFT_LEG_POSE);
		if (!this.leftLegPose.equals(rotation4)) {
			this.setLeftLegPose(rotation4);
		}

		Rotations rotation5 = ((SynchedEntityData) fieldValues[9]).get(RIGHT_LEG_POSE);
		if (!this.rightLegPose.equals(rotation5)) {
			this.setRightLegPose(rotation5);
		}

	}

	@Override
	protected void defineSynchedData() {
		// Status byte 0 means normal size, no arms, base plate shown, not a marker.
		super.defineSynchedData();
		((SynchedEntityData) fieldValues[9]).define(STATUS_FLAGS, (byte) 0);
		((SynchedEntityData) fieldValues[9]).define(HEAD_POSE, defaultHeadPose);
		((SynchedEntityData) fieldValues[9]).define(BODY_POSE, defaultBodyPose);
		((SynchedEntityData) fieldValues[9]).define(LEFT_ARM_POSE, defaultLeftArmPose);
		((SynchedEntityData) fieldValues[9]).define(RIGHT_ARM_POSE, defaultRightArmPose);
		((SynchedEntityData) fieldValues[9]).define(LEFT_LEG_POSE, defaultLeftLegPose);
		((SynchedEntityData) fieldValues[9]).define(RIGHT_LEG_POSE, defaultRightLegPose);
	}

	@Override
	public Iterable<ItemStack> getArmorItems() {
		return this.armorItems;
	}

	@Override
	public void setEquipment(EquipmentSlot2 slot, ItemStack stack) {
		// Slot types other than HAND and ARMOR are ignored.
		switch(slot.getType()) {
		case HAND:
			this.clearEquipmentOwner(stack);
			this.handItems.set(slot.getIndex(), stack);
			break;
		case ARMOR:
			this.clearEquipmentOwner(stack);
			this.armorItems.set(slot.getIndex(), stack);
		}

	}

	@Override
	public Iterable<ItemStack> getHandItems() {
		return this.handItems;
	}

	@Override
	public ItemStack getEquipment(EquipmentSlot2 slot) {
		switch(slot.getType()) {
		case HAND:
			return this.handItems.get(slot.getIndex());
		case ARMOR:
			return this.armorItems.get(slot.getIndex());
		default:
			return ItemStack.EMPTY;
		}
	}

	@Override
	public boolean canEquip(ItemStack stack) {
		// True only when the stack's own slot is empty and not disabled.
		EquipmentSlot2 equipmentslottype = LivingEntity4.getEquipmentSlot(stack);
		return this.getEquipment(equipmentslottype).isEmpty3() && !this.isSlotDisabled(equipmentslottype);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		ListTag listnbt1;
		// Each list is read only when present with the expected tag type. Entries are read by
		// index for exactly the slot count, so slot positions line up with what writeEntityToNBT
		// saved.
		if (tag.contains("ArmorItems", 9)) {
			listnbt1 = tag.getList("ArmorItems", 10);

			for(int i = 0; i < this.armorItems.size(); ++i) {
				this.armorItems.set(i, ItemStack.fromTag(listnbt1.getCompound(i)));
			}
		}

		if (tag.contains("HandItems", 9)) {
			listnbt1 = tag.getList("HandItems", 10);

			for(int j = 0; j < this.handItems.size(); ++j) {
				this.handItems.set(j, ItemStack.fromTag(listnbt1.getCompound(j)));
			}
		}

		// Flags go through the setters, so each one updates the synced status byte and triggers a
		// dimension refresh.
		this.setInvisible(tag.getBoolean("Invisible"));
		this.setSmall(tag.getBoolean("Small"));
		this.setShowArms(tag.getBoolean("ShowArms"));
		this.disabledSlots = tag.getInt("DisabledSlots");
		this.setNoBasePlate(tag.getBoolean("NoBasePlate"));
		this.setMarker(tag.getBoolean("Marker"));
		// Set from whether physics is disabled, that is, whether the stand is a marker or has no
		// gravity.
		fieldValues[47] = !this.isPhysicsEnabled();
		this.readPoseNbt(tag.getCompound("Pose"));
	}

	private void readPoseNbt(CompoundTag poseTag) {
		ListTag listnbt1 = poseTag.getList("Head", 5);
		// A missing or empty list restores the default pose, which matches createPoseNbt leaving
		// defaults out.
		this.setHeadPose(listnbt1.isEmpty() ? defaultHeadPose : new Rotations(listnbt1));
		ListTag listnbt2 = poseTag.getList("Body", 5);
		this.setBodyPose(listnbt2.isEmpty() ? defaultBodyPose : new Rotations(listnbt2));
		ListTag listnbt3 = poseTag.getList("LeftArm", 5);
		this.setLeftArmPose(listnbt3.isEmpty() ? defaultLeftArmPose : new Rotations(listnbt3));
		ListTag listnbt4 = poseTag.getList("RightArm", 5);
		this.setRightArmPose(listnbt4.isEmpty() ? defaultRightArmPose : new Rotations(listnbt4));
		ListTag listnbt5 = poseTag.getList("LeftLeg", 5);
		this.setLeftLegPose(listnbt5.isEmpty() ? defaultLeftLegPose : new Rotations(listnbt5));
		ListTag listnbt6 = poseTag.getList("RightLeg", 5);
		this.setRightLegPose(listnbt6.isEmpty() ? defaultRightLegPose : new Rotations(listnbt6));
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		ListTag listnbt = new ListTag();

		CompoundTag compoundnbt;
		// Every slot writes one compound, empty for an empty stack, so list positions match slot
		// indices on reading.
		for(Iterator armorIterator = this.armorItems.iterator(); armorIterator.hasNext(); listnbt.add(compoundnbt)) {
			ItemStack itemstack = (ItemStack)armorIterator.next();
			compoundnbt = new CompoundTag();
			if (!itemstack.isEmpty3()) {
				itemstack.save(compoundnbt);
			}
		}

		tag.put("ArmorItems", listnbt);
		ListTag listnbt1 = new ListTag();

		CompoundTag compoundnbt1;
		for(Iterator handIterator = this.handItems.iterator(); handIterator.hasNext(); listnbt1.add(compoundnbt1)) {
			ItemStack itemstack1 = (ItemStack)handIterator.next();
			compoundnbt1 = new CompoundTag();
			if (!itemstack1.isEmpty3()) {
				itemstack1.save(compoundnbt1);
			}
		}

		tag.put("HandItems", listnbt1);
		// Saves the base isInvisible rather than the stand's own invisible field.
		tag.putBoolean("Invisible", isInvisible());
		tag.putBoolean("Small", this.isSmall());
		tag.putBoolean("ShowArms", this.hasArms());
		tag.putInt("DisabledSlots", this.disabledSlots);
		tag.putBoolean("NoBasePlate", this.hasNoBasePlate());
		// Written only when set, so unmarked stands carry no Marker tag.
		if (this.isMarker()) {
			tag.putBoolean("Marker", this.isMarker());
		}

		tag.put("Pose", this.createPoseNbt());
	}

	/**
	 * Adds only poses that differ from their defaults. An all-default stand saves an empty Pose
	 * compound.
	 */
	private CompoundTag createPoseNbt() {
		CompoundTag compoundnbt = new CompoundTag();
		if (!defaultHeadPose.equals(this.headPose)) {
			compoundnbt.put("Head", this.headPose.toListTag());
		}

		if (!defaultBodyPose.equals(this.bodyPose)) {
			compoundnbt.put("Body", this.bodyPose.toListTag());
		}

		if (!defaultLeftArmPose.equals(this.leftArmPose)) {
			compoundnbt.put("LeftArm", this.leftArmPose.toListTag());
		}

		if (!defaultRightArmPose.equals(this.rightArmPose)) {
			compoundnbt.put("RightArm", this.rightArmPose.toListTag());
		}

		if (!defaultLeftLegPose.equals(this.leftLegPose)) {
			compoundnbt.put("LeftLeg", this.leftLegPose.toListTag());
		}

		if (!defaultRightLegPose.equals(this.rightLegPose)) {
			compoundnbt.put("RightLeg", this.rightLegPose.toListTag());
		}

		return compoundnbt;
	}

	@Override
	public boolean isPickable() {
		return super.isPickable() && !this.isMarker();
	}

	@Override
	public boolean canCollideWith(Entity other) {
		// Collision is only with an Animal, and only when the world's canSpawnEntity check for it
		// at this block is false.
		return other instanceof Animal && !((WorldBase) fieldValues[26]).canSpawnEntity((Animal) other, this.blockPosition());
	}

	@Override
	public PistonBehavior getPistonBehavior() {
		return this.isMarker() ? PistonBehavior.IGNORE : super.getPistonBehavior();
	}

	@Override
	protected float getStandingEyeHeight(Pose pose, EntityDimensions size) {
		// Eye height is a fraction of the given height: 0.5 when small, else 0.9. A box 2.0 high
		// gives 1.8.
		return size.height * (this.isBaby() ? 0.5F : 0.9F);
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.ARMOR_STAND_BREAK;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.ARMOR_STAND_HIT;
	}

	@Override
	protected SoundEvent getFallDamageSound(int height) {
		return SoundEvents.ARMOR_STAND_FALL;
	}

	private EntityDimensions getDimensionsFor(boolean dimension) {
		// true selects the zero marker size; otherwise small stands get smallSize and others the
		// type's size. getDimensions passes isMarker, so markers become zero-sized.
		return dimension ? emptySize : this.isBaby() ? smallSize : this.getType().getDimensions();
	}

	// a marker samples light at the brightest block inside its box
	@Override
	public Vec3 getLightProbePosition(float partialTicks) {
		// A marker has no size, so its box here is the full non-marker one. Each block's light is
		// the larger of block and sky brightness. The first block at 15 returns at once; otherwise
		// the brightest wins, and ties keep the earlier block.
		if (this.isMarker()) {
			AxisAlignedBox axisalignedbb = this.getDimensionsFor(false).makeBoundingBox(this.position());
			BlockPos blockpos = this.blockPosition();
			int i = Integer.MIN_VALUE;
			Iterator positions = BlockPos.getAllInBoxMutable(new BlockPos(axisalignedbb.minX, axisalignedbb.minY, axisalignedbb.minZ), new BlockPos(axisalignedbb.maxX, axisalignedbb.maxY, axisalignedbb.maxZ)).iterator();

			while(true) {
				while(positions.hasNext()) {
					BlockPos blockpos1 = (BlockPos)positions.next();
					int j = Math.max(((WorldBase) fieldValues[26]).getBrightness(LightType.BLOCK, blockpos1), ((WorldBase) fieldValues[26]).getBrightness(LightType.SKY, blockpos1));
					if (j == 15) {
						return Vec3.fromBlockPos(blockpos1);
					}

					if (j > i) {
						i = j;
						blockpos = blockpos1.toImmutable();
					}
				}

				return Vec3.fromBlockPos(blockpos);
			}
		} else {
			return super.getLightProbePosition(partialTicks);
		}
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
		// Small and marker bits change the size, so any status change refreshes dimensions and
		// sets fieldValues[41] to whether the stand is not a marker.
		if (STATUS_FLAGS.equals(key)) {
			this.refreshDimensions();
			fieldValues[41] = !this.isMarker();
		}

		super.onSyncedDataUpdated(key);
	}

	@Override
	public boolean isAffectedByPotions() {
		return false;
	}

	/**
	 * Each pose setter updates the field and the synced entry together, which keeps tick from
	 * seeing a difference.
	 */
	public void setHeadPose(Rotations pose) {
		this.headPose = pose;
		((SynchedEntityData) fieldValues[9]).set(HEAD_POSE, pose);
	}

	public void setBodyPose(Rotations pose) {
		this.bodyPose = pose;
		((SynchedEntityData) fieldValues[9]).set(BODY_POSE, pose);
	}

	public Rotations getHeadPose() {
		return this.headPose;
	}

	public Rotations getBodyPose() {
		return this.bodyPose;
	}

	public void setLeftArmPose(Rotations pose) {
		this.leftArmPose = pose;
		((SynchedEntityData) fieldValues[9]).set(LEFT_ARM_POSE, pose);
	}

	public void setRightArmPose(Rotations pose) {
		this.rightArmPose = pose;
		((SynchedEntityData) fieldValues[9]).set(RIGHT_ARM_POSE, pose);
	}

	public void setLeftLegPose(Rotations pose) {
		this.leftLegPose = pose;
		((SynchedEntityData) fieldValues[9]).set(LEFT_LEG_POSE, pose);
	}

	public void setRightLegPose(Rotations pose) {
		this.rightLegPose = pose;
		((SynchedEntityData) fieldValues[9]).set(RIGHT_LEG_POSE, pose);
	}

	public Rotations getLeftArmPose() {
		return this.leftArmPose;
	}

	public Rotations getRightArmPose() {
		return this.rightArmPose;
	}

	public Rotations getLeftLegPose() {
		return this.leftLegPose;
	}

	public Rotations getRightLegPose() {
		return this.rightLegPose;
	}

	@Override
	public boolean setSlotEquipment(int slot, ItemStack stack) {
		EquipmentSlot2 equipmentslottype;
		// Slot numbers: 98 is main hand, 99 is off hand, and 100 plus a slot's index names an
		// armor slot. Any other number returns false.
		if (slot == 98) {
			equipmentslottype = EquipmentSlot2.MAINHAND;
		} else if (slot == 99) {
			equipmentslottype = EquipmentSlot2.OFFHAND;
		} else if (slot == 100 + EquipmentSlot2.HEAD.getIndex()) {
			equipmentslottype = EquipmentSlot2.HEAD;
		} else if (slot == 100 + EquipmentSlot2.CHEST.getIndex()) {
			equipmentslottype = EquipmentSlot2.CHEST;
		} else if (slot == 100 + EquipmentSlot2.LEGS.getIndex()) {
			equipmentslottype = EquipmentSlot2.LEGS;
		} else {
			if (slot != 100 + EquipmentSlot2.FEET.getIndex()) {
				return false;
			}

			equipmentslottype = EquipmentSlot2.FEET;
		}

		// A non-empty stack must belong in the slot, except that the head slot accepts any item.
		// An empty stack clears the slot.
		if (!stack.isEmpty3() && !LivingEntity4.isEquipmentSlotFor(equipmentslottype, stack) && equipmentslottype != EquipmentSlot2.HEAD) {
			return false;
		} else {
			this.setEquipment(equipmentslottype, stack);
			return true;
		}
	}

	@Override
	public boolean ignoreExplosion() {
		// Explosions are skipped while the base invisibility flag is set.
		return isInvisible();
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return this.getDimensionsFor(this.isMarker());
	}

	/**
	 * Matches rideable minecarts only; pushEntities uses it to pick what to push.
	 */
	private static final Predicate<Entity> rideableFilter = (entity) -> {
		return entity instanceof AbstractMinecart && ((AbstractMinecart)entity).getMinecartType() == AbstractMinecart.Type2.RIDEABLE;
	};
}

/*
 * A zombie that can be cured back into a villager. Using a golden apple on it while it has
 * WEAKNESS calls startConverting, which sets the synced converting flag and a countdown.
 * updateAiStep then lowers conversionTime on the server, and at zero finishConversion turns it
 * into a Villager through convertTo, carrying over villager data, gossips, offers and xp. The
 * synced data in fields[9] holds the converting flag and VillagerData. Gossips, offers, xp and
 * conversion state live in plain fields, and writeExtraData and readExtraData save and restore
 * them.
 */
package game.entity;

import com.mojang.serialization.Dynamic;

import java.util.Random;
import java.util.UUID;

import org.apache.logging.log4j.Logger;

public class VillagerEntity extends Zombie implements Holder {
	private Tag gossips;
	private static final EntityDataKey<Boolean> converting = SynchedEntityData.defineId(VillagerEntity.class, PacketCodecs.bool);
	private CompoundTag offers;
	private static final EntityDataKey<VillagerData> villagerData = SynchedEntityData.defineId(VillagerEntity.class, PacketCodecs.villagerData);
	private int xp;
	private int conversionTime;
	private UUID conversionPlayer;

	@Override
	public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		if (tag.contains("VillagerData", 10)) {
			VillagerData.CODEC.parse(new Dynamic(NbtOps.INSTANCE, tag.get("VillagerData"))).resultOrPartial(((Logger) Globals.LOGGERS[9])::error).ifPresent(this::setVillagerData);
		}

		if (tag.contains("Offers", 10)) {
			this.offers = tag.getCompound("Offers");
		}

		if (tag.contains("Gossips", 9)) {
			this.gossips = tag.getList("Gossips", 10);
		}

		// A stored ConversionTime of -1 means not converting, which is what writeExtraData writes
		// in that case. Any other value restarts the countdown and reapplies the effects and
		// broadcast of startConverting.
		if (tag.contains("ConversionTime", 99) && tag.getInt("ConversionTime") > -1) {
			this.startConverting(tag.contains("ConversionPlayer") ? tag.getUUID("ConversionPlayer") : null, tag.getInt("ConversionTime"));
		}

		if (tag.contains("Xp", 3)) {
			this.xp = tag.getInt("Xp");
		}

	}

	@Override
	public void handleEntityEvent(byte status) {
		// Status 16 is the event startConverting broadcasts. It plays VILLAGER_YES at volume 1 to
		// 2 and pitch 0.3 to 1.0, unless the entity is silent.
		if (status == 16) {
			if (!this.isSilent()) {
				((WorldBase) this.fields[26]).playSound(this.getX(), this.getEyeY(), this.getZ(), SoundEvents.VILLAGER_YES, this.getSoundSource(), 1.0F + ((Random) this.fields[14]).nextFloat(), ((Random) this.fields[14]).nextFloat() * 0.7F + 0.3F, false);
			}
		} else {
			super.handleEntityEvent(status);
		}

	}

	@Override
	public boolean isDespawnAllowed(double distanceSq) {
		// Despawning is blocked while converting or once xp is nonzero.
		return !this.isConverting() && this.xp == 0;
	}

	@Override
	protected void registerData() {
		// getInventory and isConverting read these two keys, so they must be defined here with
		// defaults after the superclass defines its own.
		super.registerData();
		((SynchedEntityData) this.fields[9]).define(converting, false);
		((SynchedEntityData) this.fields[9]).define(villagerData, new VillagerData(VillagerType.PLAINS, LevelType.NONE, 1));
	}

	@Override
	public VillagerData getInventory() {
		return ((SynchedEntityData) this.fields[9]).get(villagerData);
	}

	public void setXp(int xp) {
		this.xp = xp;
	}

	@Override
	public ResourceHolder getCelebrateSound() {
		return SoundEvents.VILLAGER_CELEBRATE;
	}

	private void finishConversion(ServerWorld level) {
		Villager villager = this.convertTo(EntityType.VILLAGER, false);

		for (EquipmentSlot2 slot : EquipmentSlot2.values()) {
			ItemStack stack = this.getEquipment(slot);
			if (!stack.isEmpty()) {
				// Items carrying the binding curse go onto the villager at slot.getIndex() + 300.
				// Other items are dropped only when their drop chance exceeds 1.0.
				if (EnchantmentHelper.hasBindingCurse(stack)) {
					villager.setSlot(slot.getIndex() + 300, stack);
				} else if (this.getDropChance(slot) > 1.0) {
					this.spawnAtLocation(stack);
				}
			}
		}

		villager.setVillagerData(this.getInventory());
		if (this.gossips != null) {
			villager.addGossipData(this.gossips);
		}

		if (this.offers != null) {
			villager.setOffers(new RecipeList(this.offers));
		}

		villager.setXp(this.xp);
		villager.finalizeSpawn(level, level.getCurrentDifficultyAt(villager.blockPosition()), SpawnType.CONVERSION, (Marker4) null, (CompoundTag) null);
		// The curing player is credited only if still found by UUID and is an Animal; otherwise
		// the trigger and the reputation event are skipped.
		if (this.conversionPlayer != null) {
			Animal player = level.getPlayerByUUID(this.conversionPlayer);
			if (player instanceof Animal) {
				Triggers.CURED_ZOMBIE_VILLAGER.trigger(player, this, villager);
				level.onReputationEvent(ReputationEventType.ZOMBIE_VILLAGER_CURED, player, villager);
			}
		}

		villager.addEffect(new EffectInstance(MobEffects.NAUSEA, 200, 0));
		if (!this.isSilent()) {
			level.levelEvent((Animal) null, 1027, this.blockPosition(), 0);
		}

	}

	public VillagerEntity(EntityType<? extends VillagerEntity> type, WorldBase level) {
		super(type, level);
		// A new instance gets a random profession from the registry; finalizeSpawn later sets the
		// type from the biome.
		this.setVillagerData(this.getInventory().withProfession(Registry3.VILLAGER_PROFESSION.getRandom((Random) this.fields[14])));
	}

	private int countNearbyBlocks() {
		int i = 1;
		// Only occasionally scans the surroundings; each match may speed up the conversion.
		if (((Random) this.fields[14]).nextFloat() < 0.01F) {
			int j = 0;
			BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

			// Scans an 8x8x8 box from 4 below to 3 above each coordinate and stops after 14
			// composters or beds. Each match adds 1 with a 30% chance, so the result ranges from 1
			// to 15.
			for (int k = (int) this.getX() - 4; k < (int) this.getX() + 4 && j < 14; ++k) {
				for (int l = (int) this.getY() - 4; l < (int) this.getY() + 4 && j < 14; ++l) {
					for (int i1 = (int) this.getZ() - 4; i1 < (int) this.getZ() + 4 && j < 14; ++i1) {
						Block block = ((WorldBase) this.fields[26]).getBlockState(mutable.set(k, l, i1)).getBlock();
						if (block == Blocks.COMPOSTER || block instanceof BedBlock) {
							if (((Random) this.fields[14]).nextFloat() < 0.3F) {
								++i;
							}

							++j;
						}
					}
				}
			}
		}

		return i;
	}

	@Override
	public ResourceHolder getHurtSound(DamageSource source) {
		return SoundEvents.VILLAGER_HURT;
	}

	public void setVillagerData(VillagerData data) {
		// Changing the villager type discards stored offers; other changes, such as a new
		// profession, keep them.
		if (this.getInventory().getType() != data.getType()) {
			this.offers = null;
		}

		((SynchedEntityData) this.fields[9]).set(villagerData, data);
	}

	@Override
	public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
		this.setVillagerData(this.getInventory().withType(VillagerType.byBiome(level.getBiome(this.blockPosition()))));
		return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
	}

	@Override
	public void updateAiStep() {
		// The countdown runs only on the server; clients learn of the conversion only through the
		// synced converting flag.
		if (!((WorldBase) this.fields[26]).isClientSide && this.isAlive() && this.isConverting()) {
			int i = this.countNearbyBlocks();
			this.conversionTime -= i;
			if (this.conversionTime <= 0) {
				this.finishConversion((ServerWorld) (WorldBase) this.fields[26]);
			}
		}

		super.updateAiStep();
	}

	public void setGossips(Tag gossips) {
		this.gossips = gossips;
	}

	@Override
	public ResourceHolder getAmbientSound() {
		return SoundEvents.VILLAGER_AMBIENT;
	}

	@Override
	public InteractionResult interactWith(Animal player, Hand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Only a golden apple on an entity with WEAKNESS starts a cure. A golden apple without
		// WEAKNESS returns CONSUME and changes nothing, and other items go to the superclass.
		if (stack.getItem() == Items.GOLDEN_APPLE) {
			if (this.hasEffect(MobEffects.WEAKNESS)) {
				if (!((ChangeInfo) player.playerFields[5]).instabuild) {
					stack.shrink(1);
				}

				if (!((WorldBase) this.fields[26]).isClientSide) {
					// The countdown is 3600 plus nextInt(2401), so 3600 to 6000 inclusive.
					this.startConverting(player.getUUID(), ((Random) this.fields[14]).nextInt(2401) + 3600);
				}

				return InteractionResult.SUCCESS;
			} else {
				return InteractionResult.CONSUME;
			}
		} else {
			return super.interactWith(player, hand);
		}
	}

	@Override
	protected float getVoicePitch() {
		// The difference of two nextFloat calls lies in (-1, 1), so pitch is 2.0 ± 0.2 for babies
		// and 1.0 ± 0.2 for adults.
		return this.isBaby() ? (((Random) this.fields[14]).nextFloat() - ((Random) this.fields[14]).nextFloat()) * 0.2F + 2.0F : (((Random) this.fields[14]).nextFloat() - ((Random) this.fields[14]).nextFloat()) * 0.2F + 1.0F;
	}

	@Override
	protected boolean isMovementBlocked() {
		return false;
	}

	@Override
	public ResourceHolder getDeathSound() {
		return SoundEvents.VILLAGER_DEATH;
	}

	public boolean isConverting() {
		return this.getEntityData().get(converting);
	}

	private void startConverting(UUID conversionPlayer, int conversionTime) {
		this.conversionPlayer = conversionPlayer;
		this.conversionTime = conversionTime;
		this.getEntityData().set(converting, true);
		this.removeEffect(MobEffects.WEAKNESS);
		// STRENGTH lasts as long as the initial countdown.
		this.addEffect(new EffectInstance(MobEffects.STRENGTH, conversionTime, Math.min(((WorldBase) this.fields[26]).getDifficulty().getId() - 1, 0)));
		((WorldBase) this.fields[26]).broadcastEntityEvent(this, (byte) 16);
	}

	@Override
	protected ItemStack getDefaultItem() {
		return ItemStack.EMPTY;
	}

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		VillagerData.CODEC.encodeStart(NbtOps.INSTANCE, this.getInventory()).resultOrPartial(((Logger) Globals.LOGGERS[9])::error).ifPresent((encoded) -> {
			tag.put("VillagerData", encoded);
		});
		if (this.offers != null) {
			tag.put("Offers", this.offers);
		}

		if (this.gossips != null) {
			tag.put("Gossips", this.gossips);
		}

		tag.putInt("ConversionTime", this.isConverting() ? this.conversionTime : -1);
		if (this.conversionPlayer != null) {
			tag.putUUID("ConversionPlayer", this.conversionPlayer);
		}

		tag.putInt("Xp", this.xp);
	}

	public void setOffers(CompoundTag offers) {
		this.offers = offers;
	}
}

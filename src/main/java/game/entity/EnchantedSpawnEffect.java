/*
 * Turns a trap entity into an armed group once a player comes close. canApply tests for a player
 * within 10.0 of the trap. applyEffect then releases the trap, strikes a lightning bolt on it and
 * spawns four skeletons: the first rides the trap entity itself, and three more ride new horses
 * pushed outward at random. Both helpers read the world from an entity's objectStates[26] and run
 * finalizeSpawn before adjusting the mob.
 */
package game.entity;

/**
 * Once a player is within 10 blocks of the trap, a lightning bolt strikes and the trap turns into
 * skeletons with enchanted equipment riding skeleton horses.
 */
public class EnchantedSpawnEffect extends Goal2
{
    private final TrapSkeleton skeleton;

    public EnchantedSpawnEffect(TrapSkeleton skeleton)
    {
        this.skeleton = skeleton;
    }

	/**
	 * Removes only the stored Enchantments tag and returns the same stack, so the enchanting below
	 * starts from an item without its earlier enchantments.
	 */
	private ItemStack stripEnchantments(ItemStack stack)
	{
		stack.removeTagKey("Enchantments");
		return stack;
	}

	@Override
	public boolean canApply() {
		return ((WorldBase)this.skeleton.objectStates[26]).isPlayerNearby(this.skeleton.getX(), this.skeleton.getY(), this.skeleton.getZ(), 10.0D);
	}

	@Override
	public void applyEffect() {
		ServerWorld serverworld = (ServerWorld)this.skeleton.objectStates[26];
		DifficultyInstance difficultyinstance = serverworld.getCurrentDifficultyAt(this.skeleton.getOnPos());
		this.skeleton.setTrapped(false);
		this.skeleton.setTamed(true);
		this.skeleton.setAge(0);
		LightningEntity lightningboltentity = EntityType.LIGHTNING_BOLT.create(serverworld);
		lightningboltentity.moveTo(this.skeleton.getX(), this.skeleton.getY(), this.skeleton.getZ());
		lightningboltentity.setEffectsDisabled(true);
		serverworld.addFreshEntity(lightningboltentity);
		MonsterEntity abstractskeletonentity = this.createEquippedSkeleton(difficultyinstance, this.skeleton);
		abstractskeletonentity.startRiding(this.skeleton);
		serverworld.addEntity(abstractskeletonentity);

		// Each of the three extra horses gets a horizontal push drawn from a Gaussian scaled by
		// 0.5, so a draw of 1.2 gives 0.6 on that axis, while vertical speed stays 0.
		for(int i = 0; i < 3; ++i) {
			AbstractTameableRideable abstracthorseentity = this.createSkeletonHorse(difficultyinstance);
			MonsterEntity abstractskeletonentity1 = this.createEquippedSkeleton(difficultyinstance, abstracthorseentity);
			abstractskeletonentity1.startRiding(abstracthorseentity);
			abstracthorseentity.setDeltaMovement(this.skeleton.getRandom().nextGaussian() * 0.5D, 0.0D, this.skeleton.getRandom().nextGaussian() * 0.5D);
			serverworld.addEntity(abstracthorseentity);
		}
	}

	private AbstractTameableRideable createSkeletonHorse(DifficultyInstance difficulty)
	{
		TrapSkeleton abstracthorseentity = EntityType.SKELETON_HORSE.create((WorldBase)this.skeleton.objectStates[26]);
		// finalizeSpawn runs before the position, persistence and tame settings, so those later
		// settings are the ones left on the horse.
		abstracthorseentity.finalizeSpawn((ServerWorld)this.skeleton.objectStates[26], difficulty, SpawnType.TRIGGERED, (Marker4)null, (CompoundTag)null);
		abstracthorseentity.setPos(this.skeleton.getX(), this.skeleton.getY(), this.skeleton.getZ());
		abstracthorseentity.objectStates[10] = Integer.valueOf(60);
		abstracthorseentity.setPersistent();
		abstracthorseentity.setTamed(true);
		abstracthorseentity.setAge(0);
		return abstracthorseentity;
	}

	private MonsterEntity createEquippedSkeleton(DifficultyInstance difficulty, AbstractTameableRideable mount)
	{
		MonsterEntity abstractskeletonentity = EntityType.SKELETON.create((WorldBase)mount.objectStates[26]);
		abstractskeletonentity.finalizeSpawn((ServerWorld)mount.objectStates[26], difficulty, SpawnType.TRIGGERED, (Marker4)null, (CompoundTag)null);
		abstractskeletonentity.setPos(mount.getX(), mount.getY(), mount.getZ());
		abstractskeletonentity.objectStates[10] = Integer.valueOf(60);
		abstractskeletonentity.setPersistent();

		// finalizeSpawn has already run, so a helmet it supplied is kept; only an empty head slot
		// gets an iron helmet, and the head slot therefore always holds an item when it is
		// enchanted below.
		if (abstractskeletonentity.getEquipment(EquipmentSlot2.HEAD).isEmpty3())
		{
			abstractskeletonentity.setEquipment(EquipmentSlot2.HEAD, new ItemStack(Items.IRON_HELMET));
		}

		// The enchant level is 5 plus the difficulty's special multiplier times a roll from 0 to
		// 17, truncated to int. A multiplier of 0.5 with a roll of 9 gives 9.5, so level 9, and a
		// multiplier of 0 always gives 5. Each slot draws its own roll.
		ItemStack mainHand = EnchantmentHelper.enchantItem(abstractskeletonentity.getRandom(), this.stripEnchantments(abstractskeletonentity.getMainHandItem()),
		(int)(5.0F + difficulty.getSpecialMultiplier() * (float)abstractskeletonentity.getRandom().nextInt(18)), false);
		abstractskeletonentity.setEquipment(EquipmentSlot2.MAINHAND, mainHand);

		ItemStack head = EnchantmentHelper.enchantItem(abstractskeletonentity.getRandom(), this.stripEnchantments(abstractskeletonentity.getEquipment(EquipmentSlot2.HEAD)),
		(int)(5.0F + difficulty.getSpecialMultiplier() * (float)abstractskeletonentity.getRandom().nextInt(18)), false);
		abstractskeletonentity.setEquipment(EquipmentSlot2.HEAD, head);

		return abstractskeletonentity;
	}
}

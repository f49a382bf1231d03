/*
 * Bottle item that fills on use: next to an area cloud owned by a DragonEntity it becomes dragon
 * breath, otherwise a ray reaching a source water block gives a water potion. Each successful fill
 * goes through transformItem, which records the use stat before swapping the result into the held
 * stack.
 */
package game.entity;

import java.util.List;

public class FluidBottleItem extends Item {
	public FluidBottleItem(Item.Builder builder) {
		super(builder);
	}

	protected ItemStack transformItem(ItemStack stack, Animal player, ItemStack stack2) {
		player.awardStat(StatList.used.get(this));
		return ItemInteractionHelper.interactWithSlotDefault(stack, player, stack2);
	}

	public InteractionResultHolder<ItemStack> use(WorldBase worldIn, Animal playerIn, Hand handIn) {
		// Only clouds within 2 blocks of the player's bounding box whose owner is a DragonEntity
		// count, and only the first one found is drained.
		List<AreaEffectCloud> list = worldIn.getEntitiesOfClass(AreaEffectCloud.class, playerIn.getBoundingBox().inflate(2.0D),
				(cloud) -> {
					return cloud != null && cloud.hasOwner() && cloud.getOwner() instanceof DragonEntity;
				});
		ItemStack itemstack = playerIn.getItemInHand(handIn);
		if (!list.isEmpty()) {
			AreaEffectCloud areaeffectcloudentity = list.get(0);
			// Each fill shrinks the cloud's radius by 0.5.
			areaeffectcloudentity.setRadius(areaeffectcloudentity.getRadius() - 0.5F);
			worldIn.playSoundAt((Animal) null, playerIn.getX(), playerIn.getY(), playerIn.getZ(), SoundEvents.ITEM_BOTTLE_FILL_DRAGONBREATH, Context.NEUTRAL, 1.0F, 1.0F);
			return InteractionResultHolder.success(this.transformItem(itemstack, playerIn, new ItemStack(Items.DRAGON_BREATH)), worldIn.isClientSideLevel());
		} else {
			// Only source fluid blocks stop the ray; a miss, a position canSpawnEntity rejects or
			// a non-water hit all pass without using the bottle.
			HitResult raytraceresult = createOutlineTransform(worldIn, playerIn, ClipContext.Fluid.SOURCE_ONLY);
			if (raytraceresult.getType() == HitResult.Type2.MISS) {
				return InteractionResultHolder.pass(itemstack);
			} else {
				if (raytraceresult.getType() == HitResult.Type2.BLOCK) {
					BlockPos blockpos = ((BlockCacheResult) raytraceresult).getPos();
					if (!worldIn.canSpawnEntity(playerIn, blockpos)) {
						return InteractionResultHolder.pass(itemstack);
					}

					if (worldIn.getFluidState(blockpos).is(FluidTags.WATER)) {
						worldIn.playSoundAt(playerIn, playerIn.getX(), playerIn.getY(), playerIn.getZ(), SoundEvents.ITEM_BOTTLE_FILL, Context.NEUTRAL, 1.0F, 1.0F);
						return InteractionResultHolder.success(this.transformItem(itemstack, playerIn, ItemUtils.setPotion(new ItemStack(Items.POTION), Potions.WATER)), worldIn.isClientSideLevel());
					}
				}

				return InteractionResultHolder.pass(itemstack);
			}
		}
	}
}

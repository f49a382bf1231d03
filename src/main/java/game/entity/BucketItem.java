/*
 * Bucket item that carries a live entity. When emptied on a server world it spawns its entity type
 * from the stack at that position and marks the entity as coming from a bucket. For tropical fish
 * it also builds a tooltip from the stored variant number.
 */
package game.entity;

import java.util.List;

public class BucketItem extends BucketFillBehavior
{
    private final EntityType<?> entityType;

    public BucketItem(EntityType<?> entityType, Widget entityBlock ,Builder builder)
    {
        super(entityBlock, builder);
        this.entityType = entityType;
    }

    @Override
    public void onFluidFilled(WorldBase worldIn, ItemStack stack, BlockPos pos)
    {
        // Spawning happens only on a ServerWorld; on any other world emptying spawns nothing.
        if (worldIn instanceof ServerWorld)
        {
            this.releaseFish((ServerWorld)worldIn, stack, pos);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, WorldBase level, List<TextComponent> tooltip, ModeFlag flag)
    {
        if (this.entityType == EntityType.TROPICAL_FISH)
        {
            CompoundTag compoundnbt = stack.getTag();

            // The variant is read only when the tag holds it as an int (NBT type 3); otherwise no
            // tooltip lines are added.
            if (compoundnbt != null && compoundnbt.contains("BucketVariantTag", 3))
            {
                int i = compoundnbt.getInt("BucketVariantTag");
                ChatColor[] textformatting = new ChatColor[] {ChatColor.ITALIC, ChatColor.GRAY};
                String s = "color.minecraft." + TropicalFishVariants.getBaseColorName(i);
                String s1 = "color.minecraft." + TropicalFishVariants.getPatternColorName(i);

                // A variant equal to a predefined VARIANTS entry shows just that entry's name and
                // returns; any other number gets a custom name line plus a colour line.
                for (int j = 0; j < TropicalFishVariants.VARIANTS.length; ++j)
                {
                    if (i == TropicalFishVariants.VARIANTS[j])
                    {
                        tooltip.add(new TranslatableText(TropicalFishVariants.getVariantName(j)).withFormats(textformatting));
                        return;
                    }
                }

                tooltip.add((new TranslatableText(TropicalFishVariants.getCustomVariantName(i))).withFormats(textformatting));
                StyleModifier iformattabletextcomponent = new TranslatableText(s);

                // The pattern colour is added only when its key differs from the base colour's, so
                // a one-colour fish names its colour once.
                if (!s.equals(s1))
                {
                    iformattabletextcomponent.withText(", ").append(new TranslatableText(s1));
                }

                iformattabletextcomponent.withFormats(textformatting);
                tooltip.add(iformattabletextcomponent);
            }
        }
    }

    private void releaseFish(ServerWorld worldIn, ItemStack stack, BlockPos pos)
    {
        Entity entity = this.entityType.spawnFromItemStack(worldIn, stack, null, pos, SpawnType.BUCKET, true, false);

        // The spawned entity is cast to DolphinLikeEntity, so this item's entity type must produce
        // one.
        if (entity != null)
        {
            ((DolphinLikeEntity)entity).setFromBucket(true);
        }
    }

    @Override
    protected void playFillSound(Animal player, WorldView worldIn, BlockPos pos)
    {
        worldIn.playSound(player, pos, SoundEvents.BUCKET_EMPTY_FISH, Context.NEUTRAL, 1.0F, 1.0F);
    }
}

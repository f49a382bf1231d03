/*
 * Item that, when used on a jukebox block holding no record, inserts itself into the jukebox. On
 * the server side it also fires level event 1010 with this item's id, removes one item from the
 * stack and awards the play-record stat to the player, if there is one. Each constructed instance
 * registers itself in a static map under its registry key, which fromRegistryKey reads. The
 * tooltip line is a translatable key formed by appending ".desc" to the item's description, shown
 * in gray.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class ConsumableBlockItem extends Item
{
	private static final Map<ResourceHolder, ConsumableBlockItem> INSTANCES = Maps.newHashMap();
	private final ResourceHolder registryKey;
	private final int maxStackSize2;
	
	@Override
	public InteractionResult useOnBlock(ItemUseContext context)
	{
		WorldBase world = context.getWorld();
		BlockPos blockpos = context.getPos();
		BlockStateImpl blockState = world.getBlockState(blockpos);

		if (blockState.isSameBlock(Blocks2.jukebox) && !blockState.getValue(JukeboxBlock.HAS_RECORD))
		{
			ItemStack absoluteItem = context.getItem();
			
			if (!world.isClientSide)
			{
				((JukeboxBlock)Blocks2.jukebox).insertRecord(world, blockpos, blockState, absoluteItem);
				world.levelEvent((Animal)null, 1010, blockpos, Item.getId(this));
				absoluteItem.shrink(1);
				Animal entity = context.getPlayer();

				if (entity != null)
				{
					entity.awardStat(StatList.playRecord);
				}
			}

			// The result comes from the side flag, so the client and the server report different
			// results for the same use.
			return InteractionResult.fromBoolean(world.isClientSide);
		}
		else
		{
			return InteractionResult.PASS;
		}
	}

	public int getMaxStackSize2()
	{
		return maxStackSize2;
	}

	public StyleModifier getDescriptionLine()
	{
		return new TranslatableText(this.getDescription() + ".desc");
	}
	

	/**
	 * Get this record item instance from its registry key.
	 */
	public static ConsumableBlockItem fromRegistryKey(ResourceHolder key)
	{
		// Returns null for a key that no instance was constructed with.
		return INSTANCES.get(key);
	}

	@Override
	public void appendHoverText(ItemStack absoluteItem, WorldBase worldIn, List<TextComponent> tooltip, ModeFlag flagIn)
	{
		tooltip.add(this.getDescriptionLine().withFormatFlag(ChatColor.GRAY));
    }

	public ResourceHolder getRegistryKey()
	{
		return registryKey;
	}

	protected ConsumableBlockItem(int maxStackSize, ResourceHolder registryKey, Item.Builder builder)
	{
		super(builder);
		this.maxStackSize2 = maxStackSize;
		this.registryKey = registryKey;
		// An instance built with an equal key overwrites the earlier entry, so the lookup returns
		// the most recently constructed one.
		INSTANCES.put(this.registryKey, this);
	}
}

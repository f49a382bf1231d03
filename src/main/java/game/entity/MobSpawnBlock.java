package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class MobSpawnBlock extends Block
{
	/** Maps each base block to its mob-spawning variant. */
	private static final Map<Block, Block> INSTANCES = Maps.newIdentityHashMap();
	/** The block this one imitates. */
	private final Block baseBlock;
	
	@Override
	public void onProjectileHit(WorldBase world, BlockPos pos, Explosion explosion)
	{
		// Mobs are spawned only on the server.
		if (world instanceof ServerWorld)
		{
			this.spawnMob((ServerWorld)world, pos);
		}
	}
	
	public MobSpawnBlock(Block copyFrom, BlockBehaviour.Properties2 properties)
	{
		super(properties);
		this.baseBlock = copyFrom;
		INSTANCES.put(copyFrom, this);
	}

	public static BlockStateImpl getState(Block block)
	{
		// The given block must already have a registered variant.
		return INSTANCES.get(block).getDefaultState();
	}
	
	/**
	 * Spawns a silverfish at the given position.
	 */
	private void spawnMob(ServerWorld world, BlockPos pos)
	{
		Silverfish silverfishentity = EntityType.SILVERFISH.create2(world);
		// Centres the mob on the block horizontally and faces it at yaw 0, pitch 0.
		silverfishentity.moveTo((double)pos.getX() + 0.5D, pos.getY(), (double)pos.getZ() + 0.5D, 0.0F, 0.0F);
		world.addFreshEntity(silverfishentity);
		silverfishentity.spawnAnim();
	}
	
	public Block getBaseBlock()
	{
		return this.baseBlock;
	}

	@Override
	public void tick(BlockStateImpl state, ServerWorld world, BlockPos pos, ItemStack stack)
	{
		super.tick(state, world, pos, stack);
		
		// Needs mob griefing on and a tool without silk touch.
		if (world.getGameRules().getBoolean(GameRules.MOB_GRIEFING) && EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, stack) == 0)
		{
			this.spawnMob(world, pos);
		}
	}

	/**
	 * Returns true if the given state's block has a mob-spawning variant registered.
	 */
	public static boolean isMobSpawnBlock(BlockStateImpl state)
	{
		return INSTANCES.containsKey(state.getBlock());
	}
}

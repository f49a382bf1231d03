/*
 * Crop block whose state is an age value and which grows on farmland, drawn as a box that rises 2
 * pixels per age step. Random ticks advance the age by one, with odds set by getGrowthChance from
 * the farmland and the matching crops around it. generate instead jumps the age forward several
 * steps through grow. The age property, SHAPES and getMaxAge must stay in step, since shapes are
 * indexed by the raw age. RoaringMonster entities break the block when the mob-griefing rule is
 * on.
 */
package game.entity;

import java.util.Random;

public class CropBlock4 extends GroundedBlock implements FeatureGenerator {
	public static final IntegerProperty AGE = BlockProperties.AGE_7;
	/**
	 * Eight shapes, one per age: the height is 2 * (age + 1) pixels of 16, so age 0 is 2 high and
	 * age 7 fills the block.
	 */
	private static final VoxelShape[] SHAPES = new VoxelShape[] {
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 2.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 4.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 6.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 8.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 10.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 12.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 14.0D, 16.0D),
			Block.box(0.0D,0.0D, 0.0D, 16.0D, 16.0D, 16.0D)
	};

	@Override
	public boolean isOccluding(BlockStateImpl state) {
		return !this.isMaxAge(state);
	}

	protected int getAge(BlockStateImpl state) {
		return state.getValue(this.getAgeProperty());
	}

	@Override
	public void generate(ServerWorld level, Random random, BlockPos pos, BlockStateImpl state) {
		this.grow(level, pos, state);
	}

	@Override
	public boolean canSurvive(BlockCollisionView level, BlockPos pos, BlockStateImpl state,
			boolean isClient) {
		return !this.isMaxAge(state);
	}

	/**
	 * Growth chance from the farmland below and neighbouring blocks of the same kind.
	 */
	protected static float getGrowthChance(Block block, BlockCollisionView level, BlockPos pos) {
		// f starts at 1 and gains 1 for dry or 3 for moist farmland directly below, plus a quarter
		// of that value for each of the 8 cells around it.
		float f = 1.0F;
		BlockPos below = pos.down();

		for (int i = -1; i <= 1; ++i) {
			for (int j = -1; j <= 1; ++j) {
				float f1 = 0.0F;
				BlockStateImpl blockstate = level.getBlockState(below.add(i, 0, j));
				if (blockstate.is(Blocks2.farmland)) {
					f1 = 1.0F;
					if (blockstate.getValue(BlockProperties.MOISTURE).intValue() > 0) {
						f1 = 3.0F;
					}
				}

				// Only the centre cell counts in full; for example, nine moist farmland cells give
				// 1 + 3 + 8 * 0.75 = 10.
				if (i != 0 || j != 0) {
					f1 /= 4.0F;
				}

				f += f1;
			}
		}

		BlockPos north = pos.north();
		BlockPos south = pos.south();
		BlockPos west = pos.west();
		BlockPos east = pos.east();
		boolean sameWestEast = block == level.getBlockState(west).getBlock()
				|| block == level.getBlockState(east).getBlock();
		boolean sameNorthSouth = block == level.getBlockState(north).getBlock()
				|| block == level.getBlockState(south).getBlock();
		// Matching neighbours on both axes, or failing that any matching diagonal, halve the
		// chance once; a neighbour on only one axis with no diagonal leaves f unchanged.
		if (sameWestEast && sameNorthSouth) {
			f /= 2.0F;
		} else {
			boolean sameDiagonal = block == level.getBlockState(west.north()).getBlock()
					|| block == level.getBlockState(east.north()).getBlock()
					|| block == level.getBlockState(east.south()).getBlock()
					|| block == level.getBlockState(west.south()).getBlock();
			if (sameDiagonal) {
				f /= 2.0F;
			}
		}

		return f;
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
			MobSpawnRule context) {
		// Age is used directly as the SHAPES index, so it must stay within 0..7.
		return SHAPES[state.getValue(this.getAgeProperty())];
	}

	/**
	 * Whether this IGrowable is at its maximum age
	 */
	public boolean isMaxAge(BlockStateImpl state) {
		// Uses >= rather than ==, so any age at or above getMaxAge counts as grown.
		return state.getValue(this.getAgeProperty()) >= this.getMaxAge();
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
		builder.add(AGE);
	}

	public BlockStateImpl withAge(int age) {
		return this.getDefaultState().setValue(this.getAgeProperty(), Integer.valueOf(age));
	}

	@Override
	public boolean canPlace(WorldBase level, Random random, BlockPos pos, BlockStateImpl state) {
		return true;
	}

	@Override
	public ItemStack getCloneItemStack(BlockCollisionView level, BlockPos pos, BlockStateImpl state) {
		return new ItemStack(this.getSeedItem());
	}

	protected int getGrowthAmount(WorldBase level) {
		// Random step count from MathHelper.nextInt between 2 and 5, consumed by grow.
		return MathHelper.nextInt(level.random, 2, 5);
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView level, BlockPos pos) {
		// Requires a raw light level of at least 8, or nearby water, on top of the parent's check.
		return (level.getRawBrightness(pos, 0) >= 8 || level.isNearWater(pos))
				&& super.isPathfindablePath(state, level, pos);
	}

	public IntegerProperty getAgeProperty() {
		return AGE;
	}

	protected ItemLike getSeedItem() {
		return Items.wheatSeeds;
	};

	public void grow(WorldBase level, BlockPos pos, BlockStateImpl state) {
		// Adds the random step and clamps the result to getMaxAge; for example, age 4 + 5 = 9
		// becomes 7.
		int age = this.getAge(state) + this.getGrowthAmount(level);
		int maxAge = this.getMaxAge();
		if (age > maxAge) {
			age = maxAge;
		}

		level.setBlockDefault(pos, this.withAge(age), 2);
	}

	public int getMaxAge() {
		return 7;
	}

	@Override
	public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
		// Growth needs a raw light level of 9 or more and an age below the maximum.
		if (level.getRawBrightness(pos, 0) >= 9) {
			int age = this.getAge(state);
			if (age < this.getMaxAge()) {
				float f = getGrowthChance(this, level, pos);
				// The chance is 1 in (int)(25 / f) + 1: f = 10 gives 1 in 3, halved f = 5 gives 1
				// in 6, and f = 2 gives 1 in 13.
				if (random.nextInt((int) (25.0F / f) + 1) == 0) {
					level.setBlockDefault(pos, this.withAge(age + 1), 2);
				}
			}
		}

	}

	@Override
	public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
		// Only RoaringMonster entities break the crop, and only while MOB_GRIEFING is true; the
		// parent's handling still runs afterwards.
		if (entity instanceof RoaringMonster && level.getDimensionStorage()
				.getBoolean(GameRules.MOB_GRIEFING)) {
			level.removeBlockWithEntity(pos, true, entity);
		}

		super.entityInside(state, level, pos, entity);
	}

	@Override
	protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
		return state.is(Blocks2.farmland);
	}

	protected CropBlock4(BlockBehaviour.Properties2 properties) {
		super(properties);
		// New blocks start at age 0.
		this.setDefaultState(
				this.stateDefinition.any().setValue(this.getAgeProperty(), Integer.valueOf(0)));
	}
}

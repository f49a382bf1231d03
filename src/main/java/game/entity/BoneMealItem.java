/*
 * Implements the fertilizer item. Using it first tries tryGrow on the clicked block; if that fails
 * and the clicked face is solid, it tries tryGrowAquatic on the neighbouring block beyond that
 * face. Both growth paths spend one item only on a ServerWorld, and on success a non-client world
 * broadcasts level event 2005 at the grown position. spawnParticles is a separate visual effect
 * that scatters particles over or around a position.
 */
package game.entity;

import java.util.Objects;
import java.util.Optional;

public class BoneMealItem extends Item {
	/**
	 * Spawns bone meal particles.
	 * 
	 * @param count the number of particles. If 0, 15 is used.
	 */
	public static void spawnParticles(WorldView world, BlockPos pos, int count) {
		if (count == 0) count = 15;
		BlockStateImpl blockState = world.getBlockState(pos);
		if (!blockState.isAir()) {
			double d = 0.5D;
			double e;
			// Water and solid blocks set d=3, which gives a 6-block square centred on the block,
			// and triple the count, e.g. 0 becomes 15 and then 45. A solid block also moves the
			// area onto the block above. Other blocks use a 1-block square as tall as their
			// collision shape.
			if (blockState.is(Blocks2.WATER)) {
				count *= 3;
				e = 1.0D;
				d = 3.0D;
			} else if (blockState.isSolidAt(world, pos)) {
				pos = pos.up();
				count *= 3;
				d = 3.0D;
				e = 1.0D;
			} else {
				e = blockState.getCollisionShape(world, pos).max(Direction2.Axis.Y);
			}

			world.addParticle(CodecHolder.HAPPY_VILLAGER,
					pos.getX() + 0.5D,
					pos.getY() + 0.5D,
					pos.getZ() + 0.5D,
					0.0D, 0.0D, 0.0D);

			for(int i = 0; i < count; ++i) {
				double f = RANDOM.nextGaussian() * 0.02D;
				double g = RANDOM.nextGaussian() * 0.02D;
				double h = RANDOM.nextGaussian() * 0.02D;
				double j = 0.5D - d;
				double k = pos.getX() + j + RANDOM.nextDouble() * d * 2.0D;
				double l = pos.getY() + RANDOM.nextDouble() * e;
				double m = pos.getZ() + j + RANDOM.nextDouble() * d * 2.0D;
				// A particle is kept only if the block below the cell holding its point is not
				// air.
				if (!world.getBlockState(new BlockPos(k, l, m).down()).isAir()) {
					world.addParticle(CodecHolder.HAPPY_VILLAGER, k, l, m, f, g, h);
				}
			}
		}
	}

	/**
	 * Both wrappers just forward to the growth methods below.
	 */
	public static boolean tryGrowPlant(ItemStack stack, WorldBase world, BlockPos pos) {
		return tryGrow(stack, world, pos);
	}

	public static boolean tryGrowGround(ItemStack stack, WorldBase world, BlockPos pos, Direction2 facing) {
		return tryGrowAquatic(stack, world, pos, facing);
	}

	/**
	 * Succeeds for any block implementing FeatureGenerator that passes canSurvive. On a server it
	 * then runs generate only if canPlace agrees, but it spends one item either way.
	 */
	public static boolean tryGrow(ItemStack stack, WorldBase world, BlockPos pos) {
		BlockStateImpl blockState = world.getBlockState(pos);
		if (blockState.getBlock() instanceof FeatureGenerator) {
			FeatureGenerator fertilizable = (FeatureGenerator)blockState.getBlock();
			if (fertilizable.canSurvive(world, pos, blockState, world.isClientSide)) {
				if (world instanceof ServerWorld) {
					if (fertilizable.canPlace(world, world.random, pos, blockState)) {
						fertilizable.generate((ServerWorld)world, world.random, pos, blockState);
					}

					stack.shrink(1);
				}

				return true;
			}
		}

		return false;
	}

	public BoneMealItem(Item.Builder settings) {
		super(settings);
	}

	@Override
	public InteractionResult useOnBlock(ItemUseContext context) {
		WorldBase world = context.getWorld();
		BlockPos blockPos = context.getPos();
		BlockPos blockPos2 = blockPos.offset(context.getFace());
		if (tryGrow(context.getItem(), world, blockPos)) {
			if (!world.isClientSide) {
				world.broadcastLevelEvent(2005, blockPos, 0);
			}

			return InteractionResult.fromBoolean(world.isClientSide);
		} else {
			BlockStateImpl blockState = world.getBlockState(blockPos);
			// The neighbour beyond the face is tried only when the clicked face is solid, e.g.
			// clicking a block's top face targets the block directly above it.
			boolean solidSide = blockState.isSolidSide(world, blockPos, context.getFace());
			if (solidSide && tryGrowAquatic(context.getItem(), world, blockPos2, context.getFace())) {
				if (!world.isClientSide) {
					world.broadcastLevelEvent(2005, blockPos2, 0);
				}

				return InteractionResult.fromBoolean(world.isClientSide);
			} else {
				return InteractionResult.PASS;
			}
		}
	}

	/**
	 * Tries to grow aquatic plants around the given position.
	 * 
	 * @param world the world
	 * @param pos the position of the aquatic block (must be water)
	 * @param facing the clicked face. If horizontal, the first attempt may place a wall coral facing it.
	 */
	public static boolean tryGrowAquatic(ItemStack stack, WorldBase world, BlockPos pos, Direction2 facing) {
		// Requires a water block whose fluid value from getLightLevel is 8; a client reports
		// success without placing anything.
		if (world.getBlockState(pos).is(Blocks2.WATER) && world.getFluidState(pos).getLightLevel() == 8) {
			if (!(world instanceof ServerWorld)) return true;
			else {
				attempt:
				for(int i = 0; i < 128; ++i) {
					BlockPos blockPos = pos;
					BlockStateImpl blockState = Blocks2.SEAGRASS.getDefaultState();

					for(int j = 0; j < i / 16; ++j) {
						blockPos = blockPos.add(RANDOM.nextInt(3) - 1, (RANDOM.nextInt(3) - 1) * RANDOM.nextInt(3) / 2, RANDOM.nextInt(3) - 1);
						// Stepping onto a block that passes isSuitableForGrowth abandons the whole
						// attempt.
						if (world.getBlockState(blockPos).isSuitableForGrowth(world, blockPos)) {
							continue attempt;
						}
					}

					Optional<?> optional = world.getBiomeKey(blockPos);
					// Only in the two warm ocean biomes can the plant differ from seagrass. The
					// first attempt on a horizontal face places a random wall coral facing that
					// face; later attempts switch to a random underwater bonemeal block one time
					// in four.
					if (Objects.equals(optional, Optional.of(BiomeKeys.WARM_OCEAN)) || Objects.equals(optional, Optional.of(BiomeKeys.DEEP_WARM_OCEAN))) {
						if (i == 0 && facing != null && facing.getAxis().isHorizontal()) {
							blockState = BlockTags.WALL_CORALS.getRandomElement(world.random).getDefaultState().setValue(DirectionalWallBlock.FACING, facing);
						} else if (RANDOM.nextInt(4) == 0) {
							blockState = BlockTags.UNDERWATER_BONEMEALS.getRandomElement(RANDOM).getDefaultState();
						}
					}

					if (blockState.getBlock().isIn(BlockTags.WALL_CORALS)) {
						// A wall coral that cannot survive gets up to four random horizontal
						// facings before the survival check below.
						for(int k = 0; !blockState.canSurvive(world, blockPos) && k < 4; ++k) {
							blockState = blockState.setValue(DirectionalWallBlock.FACING, Direction2.Plane.HORIZONTAL.getRandomDirection(RANDOM));
						}
					}

					if (blockState.canSurvive(world, blockPos)) {
						BlockStateImpl blockState2 = world.getBlockState(blockPos);
						// Places into level-8 water; on existing seagrass it instead runs that
						// block's own generate, one time in ten.
						if (blockState2.is(Blocks2.WATER) && world.getFluidState(blockPos).getLightLevel() == 8) {
							world.setBlockDefault(blockPos, blockState, 3);
						} else if (blockState2.is(Blocks2.SEAGRASS) && RANDOM.nextInt(10) == 0) {
							((FeatureGenerator)Blocks2.SEAGRASS).generate((ServerWorld)world, RANDOM, blockPos, blockState2);
						}
					}
				}

				// One item is spent per use on the server, however many attempts placed something.
				stack.shrink(1);
				return true;
			}
		} else {
			return false;
		}
	}
}

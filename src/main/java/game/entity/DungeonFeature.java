/*
 * Tries to carve a walled room around a position. It first checks that the floor and ceiling
 * layers of a randomly sized box are fully solid and that the wall ring has one to five two-high
 * openings at the center's level. It then rebuilds the box, places up to two loot chests against
 * walls, and puts Blocks.unused4 at the center, setting a mob type on its block entity when that
 * is a SpawnerBlockEntity. If a check fails it returns false before writing anything.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DungeonFeature extends Feature<NoFeatureConfig> {
	
	private static final BlockStateImpl wallState;
	private static final EntityType<?>[] MOBS;
	private static final Logger LOGGER;
	
	static {
		// MOB_B is listed twice, giving it two of the four entries that pickMob draws from.
		MOBS = new EntityType[]{EntityType.MOB_A, EntityType.MOB_B, EntityType.MOB_B, EntityType.MOB_C};
		wallState = Blocks.wallBlock.getDefaultState();
		LOGGER = LogManager.getLogger();
	}
	
	private EntityType<?> pickMob(Random random) {
		return ArrayUtil.getRandom(MOBS, random);
	}
	
	public DungeonFeature(Codec<NoFeatureConfig> configFactory) {
		super(configFactory);
	}
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
		int depth = 3;
		// Half-widths of 2 or 3 give an outer box of 7 or 9 blocks per side; with 2, x runs from
		// -3 to 3, and the outermost block on each side is the wall.
		int xUnderground = random.nextInt(2) + 2;
		int xMin = -xUnderground - 1;
		int xMax = xUnderground + 1;
		int yMin = -1;
		int yMax = 4;
		int zUnderground = random.nextInt(2) + 2;
		int zMin = -zUnderground - 1;
		int zMax = zUnderground + 1;
		int fills = 0;
		
		for (int x = xMin; x <= xMax; ++x) {
			for (int y = yMin; y <= yMax; ++y) {
				for (int z = zMin; z <= zMax; ++z) {
					BlockPos blockPos = pos.add(x, y, z);
					boolean bl = world.getBlockState(blockPos).getKey().isSolid();
					// Any non-solid block in the bottom layer (y -1) or the top layer (y 4) aborts
					// the placement.
					if (y == yMin && !bl) {
						return false;
					}
					
					if (y == yMax && !bl) {
						return false;
					}
					
					// An opening is counted only on the wall ring at the center's level, where
					// both the block and the one above it are empty.
					if ((x == xMin || x == xMax || z == zMin || z == zMax) && y == 0 && world.isBlockEmpty(blockPos) && world.isBlockEmpty(blockPos.up())) {
						++fills;
					}
				}
			}
		}
		
		// Sites with no opening, or with more than five, are rejected.
		if (fills >= 1 && fills <= 5) {
			for (int x = xMin; x <= xMax; ++x) {
				// Carving runs from y 3 down to the floor, so the ceiling layer at y 4 that was
				// checked earlier is left as it is.
				for (int y = depth; y >= yMin; --y) {
					for (int z = zMin; z <= zMax; ++z) {
						BlockPos blockPos2 = pos.add(x, y, z);
						BlockStateImpl blockState = world.getBlockState(blockPos2);
						// Interior cells get wallState unless they already hold a chest or
						// Blocks.unused4, so an existing chest or center block is kept.
						if (x != xMin && y != yMin && z != zMin && x != xMax && y != yMax && z != zMax) {
							if (!blockState.isSameBlock(Blocks.chest) && !blockState.isSameBlock(Blocks.unused4)) {
								world.setBlockStateDefault(blockPos2, wallState, 2);
							}
						} else if (blockPos2.getY() >= 0 && !world.getBlockState(blockPos2.down()).getKey().isSolid()) {
							world.setBlockStateDefault(blockPos2, wallState, 2);
						} else if (blockState.getKey().isSolid() && !blockState.isSameBlock(Blocks.chest)) {
							// The remaining solid boundary cells become cobblestone on the floor
							// three times in four (nextInt(4) != 0) and mossy cobblestone
							// otherwise; wall cells above the floor always become mossy.
							if (y == yMin && random.nextInt(4) != 0) {
								world.setBlockStateDefault(blockPos2, Blocks.cobblestone.getDefaultState(), 2);
							} else {
								world.setBlockStateDefault(blockPos2, Blocks.mossyCobblestone.getDefaultState(), 2);
							}
						}
					}
				}
			}
			
			// Two chest attempts, each with up to three random tries; a successful try breaks out
			// to the next attempt.
			for (int x = 0; x < 2; ++x) {
				for (int y = 0; y < 3; ++y) {
					// Offsets come from nextInt(2h + 1) - h, so h = 2 gives -2 to 2, the interior
					// span, at the center's own height.
					int centerX = pos.getX() + random.nextInt(xUnderground * 2 + 1) - xUnderground;
					int centerVerticalPos = pos.getY();
					int centerZ = pos.getZ() + random.nextInt(zUnderground * 2 + 1) - zUnderground;
					BlockPos pos3 = new BlockPos(centerX, centerVerticalPos, centerZ);
					if (world.isBlockEmpty(pos3)) {
						int n = 0;
						
						for (Direction2 direction : Direction2.Plane.HORIZONTAL) {
							if (world.getBlockState(pos3.offset(direction)).getKey().isSolid()) {
								++n;
							}
						}
						
						// A chest needs an empty cell with exactly one solid horizontal neighbour;
						// BuildingPiece.getFacingState chooses its facing and its loot table is
						// set to dungeon loot.
						if (n == 1) {
							world.setBlockStateDefault(pos3, BuildingPiece.getFacingState(world, pos3, Blocks.chest.getDefaultState()), 2);
							LootTableTileEntity.fillLootTable(world, random, pos3, LootTableIds.DUNGEON_LOOT);
							break;
						}
					}
				}
			}
			
			// The center block is set after the chest pass; if no SpawnerBlockEntity is found, the
			// room is kept and only an error is logged.
			world.setBlockStateDefault(pos, Blocks.unused4.getDefaultState(), 2);
			BlockEntity blockEntity = world.getTileEntity(pos);
			if (blockEntity instanceof SpawnerBlockEntity) {
				((SpawnerBlockEntity) blockEntity).getSpawner().setEntityType(this.pickMob(random));
			} else {
				LOGGER.error("Failed to fetch mob spawner entity at ({}, {}, {})", pos.getX(), pos.getY(), pos.getZ());
			}
			
			return true;
		} else {
			return false;
		}
	}
}

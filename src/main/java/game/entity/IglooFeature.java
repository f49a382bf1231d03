/*
 * Moves from one block above the position down to the first non-empty block. If that block matches
 * the sand predicate and the 5 by 5 area below it has no column that is empty two blocks deep, it
 * builds a small ice and snow shelter: an ice slab with a snow cross, an ice ring with stairs at
 * its four mid-edges, four ice pillars and a stair-edged ice roof. Later writes overwrite earlier
 * ones, so the order of the loops matters.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class IglooFeature extends Feature<NoFeatureConfig> {
	
	private static final StatePredicateBuilder VALID_GROUND = StatePredicateBuilder.create(Blocks.sand);
	private final BlockStateImpl stairState = Blocks.stairs.getDefaultState();
	private final BlockStateImpl iceState = Blocks.packedIce.getDefaultState();
	private final BlockStateImpl snowState = Blocks.snowBlock.getDefaultState();
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
		pos = pos.up();
		
		// The descent stops at Y 2 even over empty space, so the ground check then tests whatever
		// block is there.
		for (; world.isBlockEmpty(pos) && pos.getY() > 2; pos = pos.down()) {
			;
		}
		
		if (!VALID_GROUND.matches(world.getBlockState(pos))) {
			return false;
		} else {
			for (int i = -2; i <= 2; ++i) {
				for (int j = -2; j <= 2; ++j) {
					// Placement fails if any of the 25 columns is empty both one and two blocks
					// below the ground.
					if (world.isBlockEmpty(pos.add(i, -1, j)) && world.isBlockEmpty(pos.add(i, -2, j))) {
						return false;
					}
				}
			}
			
			for (int y = -1; y <= 0; ++y) {
				for (int x = -2; x <= 2; ++x) {
					for (int z = -2; z <= 2; ++z) {
						world.setBlockStateDefault(pos.add(x, y, z), this.iceState, 2);
					}
				}
			}
			
			world.setBlockStateDefault(pos, this.snowState, 2);
			
			for (Direction2 direction : Direction2.Plane.HORIZONTAL) {
				world.setBlockStateDefault(pos.offset(direction), this.snowState, 2);
			}
			
			for (int x = -2; x <= 2; ++x) {
				for (int z = -2; z <= 2; ++z) {
					if (x == -2 || x == 2 || z == -2 || z == 2) {
						world.setBlockStateDefault(pos.add(x, 1, z), this.iceState, 2);
					}
				}
			}
			
			// Each stair replaces the middle ice block of one side of the ring placed just before.
			world.setBlockStateDefault(pos.add(2, 1, 0), this.stairState, 2);
			world.setBlockStateDefault(pos.add(-2, 1, 0), this.stairState, 2);
			world.setBlockStateDefault(pos.add(0, 1, 2), this.stairState, 2);
			world.setBlockStateDefault(pos.add(0, 1, -2), this.stairState, 2);
			
			for (int x = -1; x <= 1; ++x) {
				for (int z = -1; z <= 1; ++z) {
					if (x == 0 && z == 0) {
						world.setBlockStateDefault(pos.add(x, 4, z), this.iceState, 2);
					} else {
						world.setBlockStateDefault(pos.add(x, 4, z), this.stairState, 2);
					}
				}
			}
			
			for (int y = 1; y <= 3; ++y) {
				world.setBlockStateDefault(pos.add(-1, y, -1), this.iceState, 2);
				world.setBlockStateDefault(pos.add(-1, y, 1), this.iceState, 2);
				world.setBlockStateDefault(pos.add(1, y, -1), this.iceState, 2);
				world.setBlockStateDefault(pos.add(1, y, 1), this.iceState, 2);
			}
			
			return true;
		}
	}
	
	public IglooFeature(Codec<NoFeatureConfig> configFactory) {
		super(configFactory);
	}
}

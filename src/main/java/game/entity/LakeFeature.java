/*
 * Builds a small platform at a position and always returns true. Within the 3.5 withinDistance
 * radius it lays a base one block down, with stone inside 2.5 and end stone beyond. It clears the
 * space above and rings the center level with stone. It fills the inner 2.5 radius at the center
 * level with end portal blocks when lava is set, or with air otherwise. Last comes a four-high
 * stone pillar with a wall sign on each side.
 */
package game.entity;

import java.util.Random;

public class LakeFeature extends Feature<NoFeatureConfig> {
	
	private final boolean lava;
	public static final BlockPos ORIGIN = BlockPos.ZERO;
	
	public LakeFeature(boolean lava) {
		super(NoFeatureConfig.CODEC);
		this.lava = lava;
	}
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
		for (BlockPos pos2 : BlockPos.getAllInBoxMutable(new BlockPos(pos.getX() - 4, pos.getY() - 1, pos.getZ() - 4), new BlockPos(pos.getX() + 4, pos.getY() + 32, pos.getZ() + 4))) {
				boolean isInside = pos2.withinDistance(pos, 2.5);
				if (!isInside && !pos2.withinDistance(pos, 3.5)) {
					continue;
				}
				if (pos2.getY() < pos.getY()) {
					if (isInside) {
						this.setBlock(world, pos2, Blocks.stone.getDefaultState());
					} else if (pos2.getY() < pos.getY()) {
						this.setBlock(world, pos2, Blocks.endStone.getDefaultState());
					}
				} else if (pos2.getY() > pos.getY()) {
					this.setBlock(world, pos2, Blocks.airBlock.getDefaultState());
				} else if (!isInside) {
					this.setBlock(world, pos2, Blocks.stone.getDefaultState());
				} else if (this.lava) {
					this.setBlock(world, new BlockPos(pos2), Blocks.endPortal.getDefaultState());
				} else {
					this.setBlock(world, new BlockPos(pos2), Blocks.airBlock.getDefaultState());
				}
			}
			
			// The pillar is written after the area pass, so it replaces whatever that pass put at
			// the center cell.
			for (int i = 0; i < 4; ++i) {
				this.setBlock(world, pos.up(i), Blocks.stone.getDefaultState());
			}
			
			BlockPos blockPos2 = pos.up(2);
			
			for (Direction2 direction : Direction2.Plane.HORIZONTAL) {
				this.setBlock(world, blockPos2.offset(direction), Blocks.wallSign.getDefaultState().setValue(WallTorchBlock.facingProperty, direction));
			}
			
			return true;
		}
	
}

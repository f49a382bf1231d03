/*
 * Builds a downward-tapering stack of end stone discs, the first at the given position's level and
 * each next one a block lower, and always reports success.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class DiscFeature extends Feature<NoFeatureConfig> {
	
	public DiscFeature(Codec<NoFeatureConfig> configFactory) {
		super(configFactory);
	}
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
		// Starting radius is 4, 5 or 6.
		float radius = (float) random.nextInt(3) + 4;
		int offset = 0;
		
		while (radius > 0.5F) {
			for (int x = MathHelper.floor(-radius); x <= MathHelper.ceil(radius); ++x) {
				for (int z = MathHelper.floor(-radius); z <= MathHelper.ceil(radius); ++z) {
					// Testing against (radius + 1) squared makes each disc reach one block past
					// its radius.
					if ((float) (x * x + z * z) <= (radius + 1.0F) * (radius + 1.0F)) {
						setBlock(world, pos.add(x, offset, z), Blocks.endStone.getDefaultState());
					}
				}
			}
			
			// Each layer shrinks the radius by 0.5 or 1.5; for example 4 then 3.5 then 2 then 0.5,
			// which ends the loop, gives three layers.
			radius = (float) (radius - (random.nextInt(2) + 0.5));
			--offset;
		}
		
		return true;
	}
}

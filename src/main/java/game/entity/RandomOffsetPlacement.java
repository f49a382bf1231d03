/*
 * Scatters one position inside the 16-by-16 area that starts at the input X and Z, keeping the
 * input Y.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public class RandomOffsetPlacement extends PositionStreamPlacement<RangeConfig> {
	
	public RandomOffsetPlacement(Codec<RangeConfig> codec) {
		super(codec);
	}
	
	@Override
	public Stream<BlockPos> getPositions(Random random, RangeConfig config, BlockPos pos) {
		// nextInt(16) yields 0..15, so an input X of 32 gives an X from 32 to 47.
		int i = (random.nextInt(16) + pos.getX());
		int j = (random.nextInt(16) + pos.getZ());
		int k = pos.getY();
		return Stream.of(new BlockPos(i, k, j));
	}
}

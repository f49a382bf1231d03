/*
 * Runs one configured feature at each position a decorator yields, returning true if at least one
 * run placed something.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

import org.apache.commons.lang3.mutable.MutableBoolean;

public class DecoratedFeature extends Feature<DecoratedFeatureConfig> {
	
	@Override
	public String toString() {
		return String.format("< %s [%s] >", this.getClass().getSimpleName(), Registry3.FEATURE.getKey(this));
	}
	
	@Override
	public boolean place(GeneratorLevel world, ChunkGenerator generator, Random random, BlockPos pos, DecoratedFeatureConfig config) {
		// Lambdas can't assign locals, so success is tracked in a mutable holder; a decorator that
		// yields no positions leaves it false.
		MutableBoolean bl = new MutableBoolean();
		config.decorator.place(new WorldGenAccessor(world, generator), random, pos).forEach(pos2 -> {
			if (config.feature.get().place(world, generator, random, pos2)) {
				bl.setTrue();
			}
			
		});
		return bl.isTrue();
	}
	
	public DecoratedFeature(Codec<DecoratedFeatureConfig> codec) {
		super(codec);
	}
	
}

/*
 * Grows a branched coral shape from a start position: a short vertical stem, then several branches
 * that step out from its top. Each branch climbs and shifts sideways as it rises. Every block goes
 * through placeVine, and a branch stops at the first block it cannot place. The method always
 * reports true once called.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CoralTreeFeature extends AbstractVineFeature {
	
	@Override
	protected boolean placeGrowth(WorldView world, Random random, BlockPos pos, BlockStateImpl stateTop) {
		BlockPos.MutableBlockPos mutablePos = pos.toMutable();
		
		// The stem is 1–3 blocks tall. If any stem block fails, the whole growth stops but still
		// reports true.
		int stemHeight = random.nextInt(3) + 1;
		for (int i = 0; i < stemHeight; ++i) {
			if (!this.placeVine(world, random, mutablePos, stateTop)) return true;
			mutablePos.move(Direction2.UP);
		}
		
		// After the loop the position sits one above the last stem block, and every branch starts
		// next to this point.
		BlockPos topPos = mutablePos.toImmutable();
		// This gives 2–4 branches out of the 4 horizontal directions. Shuffling first makes
		// subList pick distinct directions.
		int branches = random.nextInt(3) + 2;
		List<Direction2> list = Lists.newArrayList(Direction2.Plane.HORIZONTAL);
		Collections.shuffle(list, random);
		
		for (Direction2 dir2 : list.subList(0, branches)) {
			// Reset to the saved top, because the previous branch moved the shared mutable
			// position.
			mutablePos.set(topPos);
			mutablePos.move(dir2);
			// Each branch climbs at most 2 to 6 blocks.
			int branchHeight = random.nextInt(5) + 2;
			int progress = 0;
			
			for (int i = 0; i < branchHeight && this.placeVine(world, random, mutablePos, stateTop); ++i) {
				progress++;
				mutablePos.move(Direction2.UP);
				// The first step always shifts sideways. Later steps shift only after at least 2
				// rises, with a 25% chance.
				if (i == 0 || progress >= 2 && random.nextFloat() < 0.25F) {
					mutablePos.move(dir2);
					progress = 0;
				}
			}
		}
		
		return true;
	}
	
	public CoralTreeFeature(Codec<NoFeatureConfig> configFactory) {
		super(configFactory);
	}
	
}

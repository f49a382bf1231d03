/*
 * Grows a cluster of vines from a starting vine. Once the first vine at pos succeeds, two or three
 * branches go out from pos. Each branch is a short stub followed by a run along one shared random
 * horizontal direction. placeVine, inherited from AbstractVineFeature, sets every block, and any
 * failed placement ends the current stub or run. The method returns false only when the first vine
 * fails.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BranchingTrunkFeature extends AbstractVineFeature
{
    public BranchingTrunkFeature(Codec<NoFeatureConfig> codec)
    {
        super(codec);
    }

    @Override
    protected boolean placeGrowth(WorldView world, Random random, BlockPos pos, BlockStateImpl state)
    {
        if (!this.placeVine(world, random, pos, state))
        {
            return false;
        }
        else
        {
            Direction2 direction = Direction2.Plane.HORIZONTAL.getRandom(random);
            // i is 2 or 3: the number of branches kept from the three shuffled directions (main,
            // clockwise and counterclockwise). The opposite of direction is never used.
            int i = random.nextInt(2) + 2;
            List<Direction2> list = Lists.newArrayList(direction, direction.getClockWise(), direction.getCounterClockWise());
            Collections.shuffle(list, random);
            List<Direction2> list1 = list.subList(0, i);

            for (Direction2 direction1 : list1)
            {
                BlockPos.MutableBlockPos mutablePos = pos.toMutable();
                int j = random.nextInt(2) + 1;
                mutablePos.move(direction1);
                Direction2 direction2;
                int k;

                // The branch along the main direction stays level and gets a run of 2 to 4. Side
                // branches start one block higher, choose their stub direction between their own
                // direction and UP, and get a run of 3 to 5.
                if (direction1 == direction)
                {
                    direction2 = direction;
                    k = random.nextInt(3) + 2;
                }
                else
                {
                    mutablePos.move(Direction2.UP);
                    Direction2[] choices = new Direction2[] {direction1, Direction2.UP};
                    direction2 = ArrayUtil.getRandom(choices, random);
                    k = random.nextInt(3) + 3;
                }

                // The stub has j (1 or 2) vines. The loop stops at the first failed placeVine,
                // which leaves mutablePos on the spot that failed.
                for (int l = 0; l < j && this.placeVine(world, random, mutablePos, state); ++l)
                {
                    mutablePos.move(direction2);
                }

                // Step back along direction2, which after a full stub lands on the last placed
                // vine, then rise one so the run starts above the stub's end.
                mutablePos.move(direction2.getOpposite());
                mutablePos.move(Direction2.UP);

                // Every branch's run moves along the main direction, not its own. After each
                // successful step there is a 25% chance to climb one block.
                for (int i1 = 0; i1 < k; ++i1)
                {
                    mutablePos.move(direction);

                    if (!this.placeVine(world, random, mutablePos, state))
                    {
                        break;
                    }

                    if (random.nextFloat() < 0.25F)
                    {
                        mutablePos.move(Direction2.UP);
                    }
                }
            }

            return true;
        }
    }
}

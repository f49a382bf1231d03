/*
 * Brain behavior that, when the entity stands inside a non-empty block, picks a nearby open spot
 * and sets it as the walk target. Start requires WALK_TARGET to be absent, and
 * checkExtraStartConditions adds the non-empty-block test. Up to ten random positions are tried;
 * if none qualifies, no memory is set.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.Random;
import java.util.function.Function;

public class RandomSpreadBehavior extends CooldownBehavior<Entity2> 
{
    private final float speedModifier;

    public static boolean isValidPosition(ServerWorld world, Entity2 entity, BlockPos pos) 
    {
        // A spot qualifies when its block is empty and the MOTION_BLOCKING heightmap there is not
        // above the entity's Y.
        return world.isEmptyBlock(pos) && world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY() <= entity.getY();
    }

    @Override
    protected void onStart(ServerWorld world, Entity2 entity, long gameTime) 
    {
        // findSpawnPosition returns null on failure, so the Optional is empty and the entity keeps
        // no walk target.
        Optional<Vec3> optional = Optional.ofNullable(this.findSpawnPosition(world, entity));

        if (optional.isPresent()) 
        {
            entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, optional.map((Function<Vec3, WalkTarget>) (target) -> 
            {
                // The target uses the configured speed and 0 as its third argument.
                return new WalkTarget(target, this.speedModifier, 0);
            }));
        }
       
    }

    public RandomSpreadBehavior(float speedModifier)
    {
        // Declares that this behavior only starts while the entity has no walk target.
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));
        this.speedModifier = speedModifier;
    }

    private Vec3 findSpawnPosition(ServerWorld world, Entity2 entity)
    {
        Random random = entity.getRandom();
        BlockPos blockpos = entity.getBlockPosition();

        for (int i = 0; i < 10; ++i)
        {
            // Horizontal offsets are -10..9 and vertical -3..2; for example, nextInt(20) giving 0
            // yields -10, and 19 yields 9.
            BlockPos blockpos1 = blockpos.add(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);

            if (isValidPosition(world, entity, blockpos1))
            {
                return Vec3.fromBlockPos(blockpos1);
            }
        }

        return null;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld world, Entity2 entity) 
    {
        // Starts only when the entity's own block is not empty.
        return !world.isEmptyBlock(entity.getBlockPosition());
    }
}

/*
 * Static helpers for placing entities. They read block collision shapes, treating climbable blocks
 * and open trapdoors as empty. They also give offsets around a facing, scan upward for the first
 * solid surface, and test candidate positions against a world's collisions. The methods for
 * finding a spot return null when no clear position exists.
 */
package game.entity;

import java.util.function.Function;

public class PhysicsUtil
{
    /**
     * Climbable blocks and open trapdoors count as having no collision, and everything else
     * uses its cached shape.
     */
    public static VoxelShape getCollisionShape(BlockCollisionView world, BlockPos pos)
    {
        BlockStateImpl blockstate = world.getBlockState(pos);
        return !blockstate.matchesBlock(BlockTags.CLIMBABLE) && (!(blockstate.getBlock() instanceof TrapdoorBlock2) || !blockstate.getValue(TrapdoorBlock2.OPEN)) ? blockstate.getCachedShape(world, pos) : VoxelShapes.getEmpty();
    }

    /**
     * Returns eight (x, z) steps in this order: side, opposite side, the two back corners, the two
     * front corners, straight back and straight front, where "side" is the clockwise direction
     * from the facing.
     */
    public static int[][] getSideOffsets(Direction2 facing)
    {
        Direction2 direction2 = facing.getClockWise();
        Direction2 direction1 = direction2.getOpposite();
        Direction2 direction = facing.getOpposite();
        return new int[][] {{direction2.getStepX(), direction2.getStepZ()}, {direction1.getStepX(), direction1.getStepZ()}, {direction.getStepX() + direction2.getStepX(), direction.getStepZ() + direction2.getStepZ()}, {direction.getStepX() + direction1.getStepX(), direction.getStepZ() + direction1.getStepZ()}, {facing.getStepX() + direction2.getStepX(), facing.getStepZ() + direction2.getStepZ()}, {facing.getStepX() + direction1.getStepX(), facing.getStepZ() + direction1.getStepZ()}, {direction.getStepX(), direction.getStepZ()}, {facing.getStepX(), facing.getStepZ()}};
    }

    public static boolean isBelowOne(double height)
    {
        // Rejects infinities, including the positive infinity that findFirstSolidY returns when it
        // finds nothing; negative heights pass.
        return !Double.isInfinite(height) && height < 1.0D;
    }

    public static Vec3 findFreeBox(EntityCollisionView world, double x, double y, double z, Entity2 entity, Pose pose)
    {
        // A position comes back only when y passes isBelowOne and the pose's bounding box, moved
        // there, collides with nothing.
        if (isBelowOne(y))
        {
            Vec3 vector3d = new Vec3(x, y, z);

            if (isClear(world, entity, entity.getBoundingBoxForPose(pose).translateByVec(vector3d)))
            {
                return vector3d;
            }
        }

        return null;
    }

    public static Vec3 findStandingSpot(EntityType<?> entityType, EntityCollisionView world, BlockPos pos, boolean checkSpawnBlock)
    {
        if (checkSpawnBlock && entityType.canSpawnIn(world.getBlockState(pos)))
        {
            return null;
        }
        else
        {
            // The block below is passed as a supplier, so it is looked up only if resolveOcclusion
            // asks for it.
            double d0 = world.resolveOcclusion(getCollisionShape(world, pos), () ->
            {
                return getCollisionShape(world, pos.down());
            });

            if (!isBelowOne(d0))
            {
                return null;
            }
            else if (checkSpawnBlock && d0 <= 0.0D && entityType.canSpawnIn(world.getBlockState(pos.down())))
            {
                return null;
            }
            else
            {
                Vec3 vector3d = Vec3.atBottomCenterOf(pos, d0);
                // The entity type's full bounding box must meet only empty shapes, and no entity
                // is excluded from the collision check.
                return world.iterateCollisions((Entity)null, entityType.getDimensions().makeBoundingBox(vector3d)).allMatch(VoxelShape::isEmpty) ? vector3d : null;
            }
        }
    }

    public static double findFirstSolidY(BlockPos start, int maxSteps, Function<BlockPos, VoxelShape> shapeGetter)
    {
        BlockPos.MutableBlockPos mutablePos = start.toMutable();

        // Scans at most maxSteps blocks upward; with a start y of 64, an empty shape at 64 and a
        // shape at 65 whose minimum y is 0.5, the result is 64 + 1 + 0.5 = 65.5.
        for (int i = 0; i < maxSteps; ++i)
        {
            VoxelShape voxelshape = shapeGetter.apply(mutablePos);

            if (!voxelshape.isEmpty())
            {
                return (double)start.getY() + (double)i + voxelshape.min(Direction2.Axis.Y);
            }

            mutablePos.move(Direction2.UP);
        }

        // Also returned when maxSteps is zero or less.
        return Double.POSITIVE_INFINITY;
    }

    public static boolean isClear(EntityCollisionView world, Entity2 entity, AxisAlignedBox box)
    {
        return world.iterateCollisions(entity, box).allMatch(VoxelShape::isEmpty);
    }
}

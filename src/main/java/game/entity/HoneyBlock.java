/*
 * Gives a block a shape inset 1/16 on four sides with its top at 15/16, and slows entities falling
 * down its sides. entityInside tests isSlidingEntity, then fires the criterion, caps the downward
 * speed and plays sounds before handing on to the parent. fallOn plays a slide sound, sends status
 * 54 from the server and applies reduced fall damage. The static particle helpers act only on the
 * client.
 */
package game.entity;

public class HoneyBlock extends SpawnRule
{
    protected static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 15.0D, 15.0D);

    /**
     * An entity slides only when it is airborne, not above the top face (0.9375 less a small
     * epsilon), falling faster than 0.08 per tick, and pressed against a side. With width 0.6 the
     * limit d2 is 0.4375 + 0.3 = 0.7375, so a centre 0.74 from the block's centre on X or Z
     * counts.
     */
    private boolean isSlidingEntity(BlockPos pos, Entity entityIn)
    {
        if (entityIn.isOnGround())
        {
            return false;
        }
        else if (entityIn.getY() > pos.getY() + 0.9375D - 1.0E-7D)
        {
            return false;
        }
        else if (entityIn.getDeltaMovement().y >= -0.08D)
        {
            return false;
        }
        else
        {
            double d0 = Math.abs((double)pos.getX() + 0.5D - entityIn.getX());
            double d1 = Math.abs((double)pos.getZ() + 0.5D - entityIn.getZ());
            double d2 = 0.4375D + (double)(entityIn.getBbWidth() / 2.0F);
            return d0 + 1.0E-7D > d2 || d1 + 1.0E-7D > d2;
        }
    }

    private void triggerCriterion(Entity entityIn, BlockPos pos)
    {
        // Fires only for Animal instances, and only when getSeed() of the WorldBase held in
        // data[26] is a multiple of 20; the block state at pos is passed along.
        if (entityIn instanceof Animal && ((WorldBase)entityIn.data[26]).getSeed() % 20L == 0L)
        {
            Triggers.SLIDE_DOWN_BLOCK.trigger((Animal)entityIn, ((WorldBase)entityIn.data[26]).getBlockState(pos));
        }
    }

    private static void spawnParticles(Entity entityIn, int count)
    {
        // Particles are added only on the client side; count copies appear at the entity's
        // position with zero velocity.
        if (((WorldBase)entityIn.data[26]).isClientSide)
        {
            BlockStateImpl blockstate = Blocks2.HONEY_BLOCK.getDefaultState();

            for (int i = 0; i < count; ++i)
            {
                ((WorldBase)entityIn.data[26]).addAlwaysVisibleParticle(new BlockParticleOptions(CodecHolder.FALLING_HONEY, blockstate), entityIn.getX(), entityIn.getY(), entityIn.getZ(), 0.0D, 0.0D, 0.0D);
            }
        }
    }

    public HoneyBlock(BlockBehaviour.Properties2 prop)
    {
        super(prop);
    }

    @Override
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context)
    {
        return SHAPE;
    }

    @Override
    public void entityInside(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Entity entityIn)
    {
        // The order is criterion, then motion, then sound; the sound check uses its own type test,
        // isSlideable.
        if (this.isSlidingEntity(pos, entityIn))
        {
            this.triggerCriterion(entityIn, pos);
            this.applySlideMotion(entityIn);
            this.playSlideSound(worldIn, entityIn);
        }

        // The parent's entityInside runs whether or not the entity slides.
        super.entityInside(state, worldIn, pos, entityIn);
    }

    @Override
    public void fallOn(WorldBase worldIn, BlockPos pos, Entity entityIn, float fallDistance)
    {
        entityIn.playSound(SoundEvents.HONEY_BLOCK_SLIDE, 1.0F, 1.0F);

        // Status 54 is sent only by the server.
        if (!worldIn.isClientSide)
        {
            worldIn.onEntityStatus(entityIn, (byte)54);
        }

        // causeFallDamage gets the distance with a 0.2 multiplier. Only when it returns true is
        // the step sound played at half volume and 0.75 pitch.
        if (entityIn.causeFallDamage(fallDistance, 0.2F))
        {
            entityIn.playSound(this.pushReaction.getStepSound(), this.pushReaction.getVolume() * 0.5F, this.pushReaction.getPitch() * 0.75F);
        }
    }

    private void playSlideSound(WorldBase worldIn, Entity entityIn)
    {
        // Only the types accepted by isSlideable make noise, and the two 1-in-5 rolls are
        // independent of each other.
        if (isSlideable(entityIn))
        {
            if (worldIn.random.nextInt(5) == 0)
            {
                entityIn.playSound(SoundEvents.HONEY_BLOCK_SLIDE, 1.0F, 1.0F);
            }

            if (!worldIn.isClientSide && worldIn.random.nextInt(5) == 0)
            {
                worldIn.onEntityStatus(entityIn, (byte)53);
            }
        }
    }

    public static void spawnImpactParticles(Entity entityIn)
    {
        spawnParticles(entityIn, 10);
    }

    private static boolean isSlideable(Entity entityIn)
    {
        return entityIn instanceof Entity2 || entityIn instanceof AbstractMinecart || entityIn instanceof PrimedTntEntity || entityIn instanceof BoatEntity;
    }

    private void applySlideMotion(Entity entityIn)
    {
        Vec3 vector3d = entityIn.getDeltaMovement();

        // The downward speed is forced to -0.05. For fast falls the horizontal motion is scaled by
        // the same ratio: y = -0.26 gives d0 = 0.05 / 0.26 ≈ 0.19, so x and z shrink to about a
        // fifth. Falls between -0.13 and -0.08 keep their x and z.
        if (vector3d.y < -0.13D)
        {
            double d0 = -0.05D / vector3d.y;
            entityIn.setDeltaMovement(new Vec3(vector3d.x * d0, -0.05D, vector3d.z * d0));
        }
        else
        {
            entityIn.setDeltaMovement(new Vec3(vector3d.x, -0.05D, vector3d.z));
        }

        Float zero = 0.0F;
        // Entry 7 of the entity's data array is reset to a Float zero on every slide tick.
        entityIn.data[7] = zero;
    }

    public static void spawnLandingParticles(Entity entityIn)
    {
        spawnParticles(entityIn, 5);
    }
}

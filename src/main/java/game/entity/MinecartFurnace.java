/*
 * Runs a minecart that pushes itself while it has fuel, which a player adds by using coal or
 * charcoal on it. The fuel count is kept only on the server and drops by one each tick, and a
 * synced flag tells clients whether the cart is lit. The push vector starts out pointing from the
 * player to the cart. Each movement step re-aims it along the cart's current direction, and each
 * drag step normalizes it and adds it to the motion. Fuel and push are saved to and loaded from
 * the entity's tag.
 */
package game.entity;

public class MinecartFurnace extends AbstractMinecart
{
    /**
     * Coal and charcoal are the only items accepted as fuel.
     */
    private static final Ingredient fuelItems = Ingredient.of(Items.COAL, Items.CHARCOAL);
    /**
     * Synced flag that clients read for the lit display and smoke, since the fuel count itself is
     * not synced.
     */
    private static final EntityDataKey<Boolean> hasFuelKey = SynchedEntityData.defineId(MinecartFurnace.class, PacketCodecs.bool);
    /**
     * Horizontal push direction; it is cleared to zero once fuel runs out.
     */
    public double pushX;
    public double pushZ;
    /**
     * Remaining fuel in ticks, never above 32000, so it fits the short it is saved as.
     */
    private int fuel;

    public MinecartFurnace(WorldBase worldIn, double x, double y, double z)
    {
        super(EntityType.FURNACE_MINECART, worldIn, x, y, z);
    }

    public MinecartFurnace(EntityType<? extends MinecartFurnace> type, WorldBase worldIn)
    {
        super(type, worldIn);
    }

    /**
     * applies fuel to your minecart
     */
    @Override
    public InteractionResult applyFuelPush(Animal playerEntity, Hand hand)
    {
        ItemStack itemstack = playerEntity.getItemInHand(hand);

        // Each item adds 3600 ticks, and is refused if the total would pass 32000; at 29000 fuel,
        // 29000 + 3600 = 32600, so nothing is added or used.
        if (this.fuelItems.test(itemstack) && this.fuel + 3600 <= 32000)
        {
            if (!playerEntity.getAbilities().instabuild)
            {
                itemstack.shrink(1);
            }

            this.fuel += 3600;
        }

        if (this.fuel > 0)
        {
            // The push points from the player to the cart, so the cart moves away from whoever
            // fuels it.
            this.pushX = this.getX() - playerEntity.getX();
            this.pushZ = this.getZ() - playerEntity.getZ();
        }

        return InteractionResult.fromBoolean(this.level().isClientSide);
    }

    @Override
    protected void writeAdditional(CompoundTag compound)
    {
        super.writeAdditional(compound);
        compound.putDouble("PushX", this.pushX);
        compound.putDouble("PushZ", this.pushZ);
        compound.putShort("Fuel", (short)this.fuel);
    }

    @Override
    protected void readAdditional(CompoundTag compound)
    {
        super.readAdditional(compound);
        this.pushX = compound.getDouble("PushX");
        this.pushZ = compound.getDouble("PushZ");
        this.fuel = compound.getShort("Fuel");
    }

    protected boolean hasFuel()
    {
        return this.getEntityData().get(hasFuelKey).booleanValue();
    }

    protected void setHasFuel(boolean hasFuelIn)
    {
        this.getEntityData().set(hasFuelKey, Boolean.valueOf(hasFuelIn));
    }

    @Override
    public BlockStateImpl getDefaultDisplayTile()
    {
        return Blocks2.furnace.getDefaultState().setValue(BlockProperties.HORIZONTAL_FACING, Direction2.NORTH).setValue(BlockProperties.LIT, Boolean.valueOf(this.hasFuel()));
    }

    /**
     * Get's the minecart type.
     */
    @Override
    public AbstractMinecart.Type2 getMinecartType()
    {
        return AbstractMinecart.Type2.FURNACE;
    }

    @Override
    public void tick()
    {
        super.tick();

        // Fuel is counted only on the server; the result reaches clients through the synced flag
        // set below.
        if (!this.level().isClientSideLevel())
        {
            if (this.fuel > 0)
            {
                --this.fuel;
            }

            if (this.fuel <= 0)
            {
                this.pushX = this.pushZ = 0.0D;
            }

            this.setHasFuel(this.fuel > 0);
        }

        // Smoke shows on any side while the flag is set, on about one tick in four.
        if (this.hasFuel() && this.random.nextInt(4) == 0)
        {
            this.level().addAlwaysVisibleParticle(CodecHolder.SMOKE, this.getX(), this.getY() + 0.8D, this.getZ(), 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Apply drag and the normalized push.
     */
    @Override
    protected void applyDrag()
    {
        double d0 = this.pushX * this.pushX + this.pushZ * this.pushZ;

        // Below this tiny length the push is treated as zero, which also avoids dividing by a
        // length near zero.
        if (d0 > 1.0E-7D)
        {
            d0 = (double)MathHelper.sqrt(d0);
            // Normalizes the push, for example (3, 4) has length 5 and becomes (0.6, 0.8), so fuel
            // adds a fixed amount of speed whatever the stored size. Vertical motion is multiplied
            // by zero here.
            this.pushX /= d0;
            this.pushZ /= d0;
            this.setDeltaMovement(this.getDeltaMovement().multiply(0.8D, 0.0D, 0.8D).add(this.pushX, 0.0D, this.pushZ));
        }
        else
        {
            this.setDeltaMovement(this.getDeltaMovement().multiply(0.98D, 0.0D, 0.98D));
        }

        super.applyDrag();
    }

    @Override
    protected void moveAlongTrack(BlockPos pos, BlockStateImpl state)
    {
        double d0 = 1.0E-4D;
        double d1 = 0.001D;
        super.moveAlongTrack(pos, state);
        Vec3 motion = this.getDeltaMovement();
        double d2 = horizontalDistanceSqr(motion);
        double d3 = this.pushX * this.pushX + this.pushZ * this.pushZ;

        // Re-aims the push along the cart's horizontal motion while keeping the push's length.
        // With motion (0.1, 0, 0.1) and push (0, 1) the push becomes about (0.707, 0.707), so the
        // cart keeps pushing through curves.
        if (d3 > 1.0E-4D && d2 > 0.001D)
        {
            double d4 = (double)MathHelper.sqrt(d2);
            double d5 = (double)MathHelper.sqrt(d3);
            this.pushX = motion.x / d4 * d5;
            this.pushZ = motion.z / d4 * d5;
        }
    }

    @Override
    protected double getMaxSpeed()
    {
        return 0.2D;
    }

    @Override
    public void killMinecart(DamageSource source)
    {
        super.killMinecart(source);

        // Explosions and a disabled entity-drop rule both stop the furnace from dropping.
        if (!source.isExplosion() && this.level().getDimensionStorage().getBoolean(GameRules.RULE_DOENTITYDROPS))
        {
            this.spawnAtLocation(Blocks2.furnace);
        }
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // The fuel flag must be defined here before hasFuel or setHasFuel read or write it.
        this.getEntityData().define(hasFuelKey, Boolean.valueOf(false));
    }
}

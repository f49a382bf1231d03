/*
 * Block-textured particle whose color starts at gray 0.6 and is multiplied by the block's color
 * tint, except for grass blocks. Its texture coordinates cut a random quarter-sized window out of
 * the block's particle sprite. The Factory builds one for each non-air, non-moving-piston state
 * and at once calls refreshTint, which records lastPos from the particle's position. getLightColor
 * later falls back to the world light at that position.
 */
package game.entity;

public class FoliageTint extends SizedEntity
{
    /**
     * Set only by refreshTint or setPos, and getLightColor samples light here.
     */
    private BlockPos lastPos;
    private final BlockStateImpl state;
    private final float offsetY;
    private final float offsetX;

    @Override
    public int getLightColor(float x)
    {
        int i = super.getLightColor(x);

        int color = 0;

        if (this.world.isLoaded(this.lastPos))
        {
            color = ClientPlayer.getLightColorAt(this.world, this.lastPos);
        }

        // super's value wins unless it is 0, in which case the world light at lastPos is used, or
        // 0 if that position is not loaded.
        return i == 0 ? color : i;
    }

    public FoliageTint(ClientLevel clientWorld, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, BlockStateImpl state)
    {
        super(clientWorld, x, y, z, xSpeed, ySpeed, zSpeed);
        this.state = state;
        this.setDimensions(Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getParticleIcon(state));
        this.gravity = 1.0F;
        this.red = 0.6F;
        this.green = 0.6F;
        this.blue = 0.6F;
        this.swingScale /= 2.0F;
        // offsetX and offsetY lie in [0, 3), so the window from offset to offset + 1 out of 4
        // always stays inside the sprite.
        this.offsetX = this.random.nextFloat() * 3.0F;
        this.offsetY = this.random.nextFloat() * 3.0F;
    }

    protected void applyLightTint(BlockPos pos)
    {
        int i = Minecraft.getInstance().getBlockColors().getColor(this.state, this.world, pos, 0);
        // Each channel of the packed color scales its factor. For 0x80FF40, red becomes 0.6 ×
        // 128/255 ≈ 0.30, green stays 0.6 and blue becomes 0.6 × 64/255 ≈ 0.15. A further call
        // multiplies the channels again.
        this.red *= (float) (i >> 16 & 255) / 255.0F;
        this.green *= (float) (i >> 8 & 255) / 255.0F;
        this.blue *= (float) (i & 255) / 255.0F;
    }

    public FoliageTint refreshTint()
    {
        this.lastPos = new BlockPos(this.posX, this.posY, this.posZ);
        if (this.state.is(Blocks.grassBlock))
        {
            return this;
        }
        this.applyLightTint(this.lastPos);
        return this;
    }

    @Override
    protected float getFrontSpan()
    {
        // With offsetX 1.5 the horizontal span runs from getU(6) to getU(10), which is a quarter
        // of the 16-unit range.
        return this.dimensions.getU((this.offsetX + 1.0F) / 4.0F * 16.0F);
    }

    @Override
    protected float getLeftSpan()
    {
        return this.dimensions.getV(this.offsetY / 4.0F * 16.0F);
    }

    @Override
    public ParticleRenderType getRenderType()
    {
        return ParticleRenderType.OPAQUE;
    }

    public FoliageTint setPos(BlockPos pos)
    {
        this.lastPos = pos;
        if (this.state.is(Blocks.grassBlock))
        {
            return this;
        }
        this.applyLightTint(pos);
        return this;
    }

    @Override
    protected float getRightSpan()
    {
        return this.dimensions.getU(this.offsetX / 4.0F * 16.0F);
    }

    @Override
    protected float getRearSpan()
    {
        return this.dimensions.getV((this.offsetY + 1.0F) / 4.0F * 16.0F);
    }

    public static class Factory implements Creator<BlockParticleOptions>
    {
        @Override
        public Particle create(BlockParticleOptions blockParticleData, ClientLevel clientWorld, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
        {
            BlockStateImpl p = (BlockStateImpl) blockParticleData.getState();
            if (!p.isAir() && !p.is(Blocks.movingPiston))
            {
                return new FoliageTint(clientWorld, x, y, z, xSpeed, ySpeed, zSpeed, p).refreshTint();
            }
            else
            {
                return null;
            }
        }
    }
}

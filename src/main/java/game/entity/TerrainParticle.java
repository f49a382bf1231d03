/*
 * A small particle drawn from the terrain sheet and textured with a random quarter-size patch of
 * an item's particle texture. The constructor picks the patch, and the span getters return its u
 * and v bounds. Three factories create it: two with a fixed item and no added motion, and one with
 * the item and motion taken from its options.
 */
package game.entity;

public class TerrainParticle
extends SizedEntity {
    /**
     * Random start of the patch in quarter units, from 0 up to but not including 3; the patch
     * covers one quarter of the texture on each axis.
     */
    private final float uOffset;
    private final float vOffset;

    @Override
    protected float getLeftSpan() {
        // V runs from vOffset/4*16 to (vOffset+1)/4*16 on the 0..16 scale, so vOffset 1.5 gives 6
        // to 10.
        return dimensions.getInterpolatedV(this.vOffset / 4.0f * 16.0f);
    }

    @Override
    protected float getRearSpan() {
        return dimensions.getInterpolatedV((this.vOffset + 1.0f) / 4.0f * 16.0f);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.TERRAIN_SHEET;
    }

    TerrainParticle(ClientLevel clientLevel, double x, double y, double z, double motionX, double motionY, double motionZ, ItemStack itemStack) {
        // Keeps a tenth of whatever velocity the base constructor left, then adds the given
        // motion.
        this(clientLevel, x, y, z, itemStack);
        this.velX *= (double)0.1f;
        this.velY *= (double)0.1f;
        this.velZ *= (double)0.1f;
        this.velX += motionX;
        this.velY += motionY;
        this.velZ += motionZ;
    }

    @Override
    protected float getFrontSpan() {
        // Upper U bound; together with the lower bound from getRightSpan it spans a quarter of the
        // width.
        return dimensions.getInterpolatedU((this.uOffset + 1.0f) / 4.0f * 16.0f);
    }

    protected TerrainParticle(ClientLevel clientLevel, double x, double y, double z, ItemStack itemStack) {
        super(clientLevel, x, y, z, 0.0, 0.0, 0.0);
        // The texture is the particle texture of the item model for this stack in this level.
        this.setDimensions(Minecraft.getInstance().getItemRenderer().getItemModel(itemStack, clientLevel, (Entity2) null).getParticleTexture());
        // Full gravity, and half the width the base constructor set.
        this.gravity = 1.0f;
        this.width /= 2.0f;
        this.uOffset = this.random.nextFloat() * 3.0f;
        this.vOffset = this.random.nextFloat() * 3.0f;
    }

    @Override
    protected float getRightSpan() {
        return dimensions.getInterpolatedU(this.uOffset / 4.0f * 16.0f);
    }

    public static class ParticleFactoryB
    implements Creator<ParticleType> {
        @Override
        public Particle create(ParticleType particleType, ClientLevel clientLevel, double x, double y, double z, double motionX, double motionY, double motionZ) {
            // Ignores the passed motion and uses a snowball.
            return new TerrainParticle(clientLevel, x, y, z, new ItemStack(Items.SNOWBALL));
        }
    }

    public static class ParticleFactoryA
    implements Creator<ParticleType> {
        @Override
        public Particle create(ParticleType particleType, ClientLevel clientLevel, double x, double y, double z, double motionX, double motionY, double motionZ) {
            // Ignores the passed motion and uses a slime ball.
            return new TerrainParticle(clientLevel, x, y, z, new ItemStack(Items.SLIME_BALL));
        }
    }

    public static class Factory
    implements Creator<ParticleOptions> {
        @Override
        public Particle create(ParticleOptions particleOptions, ClientLevel clientLevel, double x, double y, double z, double motionX, double motionY, double motionZ) {
            // Uses the item stack from the options and the passed motion.
            return new TerrainParticle(clientLevel, x, y, z, motionX, motionY, motionZ, particleOptions.getItemStack());
        }
    }
}

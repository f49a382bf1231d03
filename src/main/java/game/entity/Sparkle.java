/*
 * Defines a particle that scales the parent's starting velocity per axis and adds dx, dy, dz, with
 * a random grey shade and a random lifetime. Each tick it reapplies the sprite, adds maxAge2 to
 * vertical speed, moves, then applies drag, with a boost when vertical movement is blocked and
 * extra friction on the ground.
 */
package game.entity;

public class Sparkle extends SizedEntity {
    private final BlockPlacementFactory sprite;
    private final double maxAge2;

    protected Sparkle(ClientLevel world, double x, double y, double z, float multiplierX, float multiplierY, float multiplierZ, double dx, double dy, double dz, float scaleIn, BlockPlacementFactory sprite, float colorScale, int baseLifetime, double maxAge2, boolean hits) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        this.maxAge2 = maxAge2;
        this.sprite = sprite;

        this.velX *= (double) multiplierX;
        this.velY *= (double) multiplierY;
        this.velZ *= (double) multiplierZ;
        this.velX += dx;
        this.velY += dy;
        this.velZ += dz;

        float f = world.random.nextFloat() * colorScale;
        this.red = f;
        this.green = f;
        this.blue = f;
        this.swingScale *= 0.75F * scaleIn;
        // The lifetime divides baseLifetime by a random factor in [0.2, 1.0), scales it by scaleIn
        // and keeps it at least 1. Example: base 8 and a random 0.5 give a factor of 0.6 and 13
        // ticks, then 26 with scaleIn 2.
        this.maxAge = (int) (baseLifetime / (world.random.nextFloat() * 0.8 + 0.2));
        this.maxAge = (int) ((float) this.maxAge * scaleIn);
        this.maxAge = Math.max(this.maxAge, 1);

        this.loadFromStorage(sprite);
        this.hasPhysics = hits;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.OPAQUE;
    }

    @Override
    public float getSwingScale(float partialTicks) {
        // Grows from zero to full size over the first 1/32 of the lifetime.
        return this.swingScale * MathHelper.clamp(((float) this.age + partialTicks) / this.maxAge * 32.0F, 0.0F, 1.0F);
    }

    @Override
    public void tick() {
        this.prevX = this.posX;
        this.prevY = this.posY;
        this.prevZ = this.posZ;
        if (this.age++ >= this.maxAge) {
            this.stop();
        } else {
            this.loadFromStorage(this.sprite);
            // constant vertical acceleration per tick
            this.velY += this.maxAge2;
            this.move(this.velX, this.velY, this.velZ);
            // An unchanged height after moving means vertical motion was stopped, so horizontal
            // speed gets a 1.1 boost before drag.
            if (this.posY == this.prevY) {
                this.velX *= 1.1D;
                this.velZ *= 1.1D;
            }

            this.velX *= 0.9599999785423279D;
            this.velY *= 0.9599999785423279D;
            this.velZ *= 0.9599999785423279D;
            if (this.onGround) {
                this.velX *= 0.699999988079071D;
                this.velZ *= 0.699999988079071D;
            }

        }
    }
}

/*
 * Base class for short-lived client particles, tracking position, velocity, colour, lifetime and a
 * bounding box kept in step with the position. tick saves the previous position, ages the
 * particle, applies gravity, calls move and then damps velocity. move clips motion against the
 * world only when isBlocked reports a blocked cell, moves the box and recomputes the position from
 * it. Subclasses supply the render type and the drawing.
 */
package game.entity;

import java.util.Random;
import java.util.stream.Stream;

public abstract class Particle {
    protected boolean stopped;
    protected double prevX;
    protected double posY;
    protected float friction;
    protected boolean hasPhysics;
    protected float green;
    protected double velZ;
    protected double velX;
    protected double velY;
    protected boolean onGround;
    protected double prevZ;
    protected double prevY;
    protected float alpha;
    protected float blue;
    protected float gravity;
    protected float width;
    protected final ClientLevel world;
    protected double posZ;
    private boolean stationary;
    protected final Random random;
    protected int maxAge;
    protected double posX;
    protected int age;
    /**
     * Starts empty because the constructor's setSize reads the box before setPos first places it.
     */
    private AxisAlignedBox boundingBox = EMPTY_BOX;
    protected float red;
    protected float airResistance;
    protected float height;
    private CachingMutablePos mutablePos;
    private static final AxisAlignedBox EMPTY_BOX = new AxisAlignedBox(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);

    public void stop() {
        this.stopped = true;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    protected int getLightColor(float partialTick) {
        BlockPos blockpos = new BlockPos(this.posX, this.posY, this.posZ);
        // Positions that are not loaded get light value 0.
        return this.world.isPositionLoaded(blockpos) ? LevelRenderer.getLightColor(this.world, blockpos) : 0;
    }

    public abstract ParticleRenderType getRenderType();

    public Particle(ClientLevel world, double x, double y, double z, double velX, double velY, double velZ) {
        this(world, x, y, z);
        // Each axis is jittered by up to ±0.4, then the vector is rescaled to length f*0.4 and 0.1
        // is added upward. f lies in [0.15, 0.45), so the speed before the lift is between 0.06
        // and 0.18.
        this.velX = velX + (Math.random() * 2.0D - 1.0D) * (double) 0.4F;
        this.velY = velY + (Math.random() * 2.0D - 1.0D) * (double) 0.4F;
        this.velZ = velZ + (Math.random() * 2.0D - 1.0D) * (double) 0.4F;
        float f = (float) (Math.random() + Math.random() + 1.0D) * 0.15F;
        float f1 = MathHelper.sqrt(this.velX * this.velX + this.velY * this.velY + this.velZ * this.velZ);
        this.velX = this.velX / (double) f1 * (double) f * (double) 0.4F;
        this.velY = this.velY / (double) f1 * (double) f * (double) 0.4F + (double) 0.1F;
        this.velZ = this.velZ / (double) f1 * (double) f * (double) 0.4F;
    }

    public boolean isCollidable() {
        // Subclasses that are WaveEntity are reported as not collidable.
        return !(this instanceof WaveEntity);
    }

    /**
     * Position is the box's centre in X and Z and its bottom in Y, the same layout setPos builds.
     */
    protected void syncPosWithBox() {
        AxisAlignedBox boundingbox = this.getBoundingBox();
        this.posX = (boundingbox.minX + boundingbox.maxX) / 2.0D;
        this.posY = boundingbox.minY;
        this.posZ = (boundingbox.minZ + boundingbox.maxZ) / 2.0D;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ", Pos (" + this.posX + "," + this.posY + "," + this.posZ + "), RGBA (" + this.red + "," + this.green + "," + this.blue + "," + this.alpha + "), Age " + this.age;
    }

    public boolean isAlive() {
        return !this.stopped;
    }

    protected Particle(ClientLevel world, double x, double y, double z) {
        // Width and height start at 0.6 and 1.8 so that the setSize(0.2, 0.2) call below sees a
        // change and rebuilds the box.
        this.hasPhysics = true;
        this.width = 0.6F;
        this.height = 1.8F;
        this.random = new Random();
        this.red = 1.0F;
        this.green = 1.0F;
        this.blue = 1.0F;
        this.alpha = 1.0F;
        this.mutablePos = new CachingMutablePos();
        this.world = world;
        this.setSize(0.2F, 0.2F);
        this.setPos(x, y, z);
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        // The denominator lies in [0.1, 1.0), so maxAge falls in (4, 40]; for example nextFloat
        // 0.5 gives 4/0.55 = 7.27, which becomes 7.
        this.maxAge = (int) (4.0F / (this.random.nextFloat() * 0.9F + 0.1F));
    }

    public AxisAlignedBox getBoundingBox() {
        return this.boundingBox;
    }

    public abstract void render(Buffer buffer, Camera camera, float partialTick);

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBoundingBox(AxisAlignedBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    private boolean isBlocked(double dx, double dy, double dz) {
        // Particles wider or taller than 1 always take the full collision path.
        if (!(this.width > 1.0F) && !(this.height > 1.0F)) {
            int i = MathHelper.floor(this.posX);
            int j = MathHelper.floor(this.posY);
            int k = MathHelper.floor(this.posZ);
            this.mutablePos.setCoords(i, j, k);
            // Returns true when the block at the current cell does not report isRandomlyTicking.
            if (!this.world.getBlockState(this.mutablePos).isRandomlyTicking()) {
                return true;
            } else {
                // Uses the box face leading in each direction of motion, or the centre on an axis
                // that has no motion. For example, with maxX 2.6, posX 2.5 and dx 0.5, the target
                // is floor(3.1) = 3, so cell x=3 is checked as well.
                double d0 = dx > 0.0D ? this.boundingBox.maxX : (dx < 0.0D ? this.boundingBox.minX : this.posX);
                double d1 = dy > 0.0D ? this.boundingBox.maxY : (dy < 0.0D ? this.boundingBox.minY : this.posY);
                double d2 = dz > 0.0D ? this.boundingBox.maxZ : (dz < 0.0D ? this.boundingBox.minZ : this.posZ);
                int l = MathHelper.floor(d0 + dx);
                int i1 = MathHelper.floor(d1 + dy);
                int j1 = MathHelper.floor(d2 + dz);
                if (l != i || i1 != j || j1 != k) {
                    this.mutablePos.setCoords(l, i1, j1);
                    if (!this.world.getBlockState(this.mutablePos).isRandomlyTicking()) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    public Particle multiplyVelocity(float factor) {
        this.velX *= factor;
        // Scales velY around the 0.1 upward offset so that the lift is kept: velY 0.3 with factor
        // 2 gives 0.2*2+0.1 = 0.5.
        this.velY = (this.velY - (double) 0.1F) * (double) factor + (double) 0.1F;
        this.velZ *= factor;
        return this;
    }

    protected void setSize(float width, float height) {
        // Keeps the box's X/Z centre and its bottom, and rebuilds it only when the size actually
        // changes.
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            AxisAlignedBox boundingbox = this.getBoundingBox();
            double d0 = (boundingbox.minX + boundingbox.maxX - (double) width) / 2.0D;
            double d1 = (boundingbox.minZ + boundingbox.maxZ - (double) width) / 2.0D;
            this.setBoundingBox(new AxisAlignedBox(d0, boundingbox.minY, d1, d0 + (double) this.width, boundingbox.minY + (double) this.height, d1 + (double) this.width));
        }
    }

    public void tick() {
        this.prevX = this.posX;
        this.prevY = this.posY;
        this.prevZ = this.posZ;
        // Post-increment compares the old age, so with maxAge 7 the particle moves on 7 ticks and
        // stops on the 8th; the previous position is still saved on that last tick.
        if (this.age++ >= this.maxAge) {
            this.stop();
        } else {
            // gravity defaults to 0, so particles do not fall unless a subclass sets it.
            this.velY -= 0.04D * (double) this.gravity;
            this.move(this.velX, this.velY, this.velZ);
            this.velX *= (double) 0.98F;
            this.velY *= (double) 0.98F;
            this.velZ *= (double) 0.98F;
            if (this.onGround) {
                // Extra horizontal damping applies only while the last move ended on the ground.
                this.velX *= (double) 0.7F;
                this.velZ *= (double) 0.7F;
            }

        }
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    public void move(double dx, double dy, double dz) {
        // Once stationary is set nothing in this class clears it, so every later move is ignored.
        if (!this.stationary) {
            double d0 = dx;
            double d1 = dy;
            double d2 = dz;
            // Collision is computed only for particles with physics, nonzero motion, and isBlocked
            // true.
            if (this.hasPhysics && (dx != 0.0D || dy != 0.0D || dz != 0.0D) && this.isBlocked(dx, dy, dz)) {
                // Clips the requested motion against the world around the box, with no entity and
                // an empty extra-shape stream.
                Vec3 vec3 = Entity.collideBoundingBox((Entity) null, new Vec3(dx, dy, dz), this.getBoundingBox(), this.world, MobSpawnRule.none(), new CachedStream<>(Stream.empty()));
                dx = vec3.x;
                dy = vec3.y;
                dz = vec3.z;
            }

            if (dx != 0.0D || dy != 0.0D || dz != 0.0D) {
                this.setBoundingBox(this.getBoundingBox().translate(dx, dy, dz));
                this.syncPosWithBox();
            }

            // Vertical motion was fully stopped by a collision: the particle stays put from now on.
            if (Math.abs(d1) >= (double) 1.0E-5F && Math.abs(dy) < (double) 1.0E-5F) {
                this.stationary = true;
            }

            // On ground means downward motion was shortened by a collision.
            this.onGround = d1 != dy && d1 < 0.0D;
            // Horizontal velocity is zeroed only on the axis whose motion was clipped.
            if (d0 != dx) {
                this.velX = 0.0D;
            }

            if (d2 != dz) {
                this.velZ = 0.0D;
            }

        }
    }

    public void setPos(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        // Builds the box centred on x and z, with its bottom at y and its top at y plus height.
        float f = this.width / 2.0F;
        float f1 = this.height;
        this.setBoundingBox(new AxisAlignedBox(x - (double) f, y, z - (double) f, x + (double) f, y + (double) f1, z + (double) f));
    }

    public Particle scale(float scale) {
        // Sizes are relative to the 0.2 default, so scale 2 gives a 0.4 by 0.4 box.
        this.setSize(0.2F * scale, 0.2F * scale);
        return this;
    }
}

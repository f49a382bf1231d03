/*
 * Client-side firework particles. FireworkEffect reads an Explosions list from a compound tag and
 * plays a blast sound on its first tick. It then spawns one explosion every other tick through a
 * particle engine: burst, ball or traced shape, plus a flash tinted with the explosion's first
 * color. Sparks created through CodecHolder.FIREWORK are cast to SplittingSpark, where the trail
 * flag makes a spark drop stationary copies and the flicker flag makes it blink late in life. The
 * two factories build sparks from the sprite source given to their constructors, and FadingSpark
 * is a four-tick particle that grows while it fades.
 */
package game.entity;

public class FireworkParticles
{
    public static class FadingSpark extends SizedEntity
    {
        @Override
        public float getSwingScale(float partialTicks)
        {
            // The sine argument is (age + partialTicks - 1) * π/4, so the scale is 0 at age 1 and
            // peaks at 7.1 at age 3.
            return 7.1F * MathHelper.sin((age + partialTicks - 1.0F) * 0.25F * 3.1415927F);
        }

        FadingSpark(ClientLevel level, double x, double y, double z)
        {
            super(level, x, y, z);
            maxAge = 4;
        }

        @Override
        public ParticleRenderType getRenderType()
        {
            return ParticleRenderType.SPARK;
        }

        @Override
        public void render(Buffer builder, Camera camera, float partialTicks)
        {
            // Alpha falls by 0.125 per tick from 0.6 at age 1; at age 4 it is 0.225.
            setAlpha(0.6F - (age + partialTicks - 1.0F) * 0.25F * 0.5F);
            super.render(builder, camera, partialTicks);
        }
    }

    public static class FadingSparkFactory implements Creator<ParticleType>
    {
        private final BlockPlacementFactory sprites;

        @Override
        public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz)
        {
            FadingSpark spark = new FadingSpark(level, x, y, z);
            spark.loadFromData(sprites);
            return spark;
        }

        public FadingSparkFactory(BlockPlacementFactory sprites)
        {
            this.sprites = sprites;
        }
    }

    static class SplittingSpark extends FadingParticle2
    {
        private boolean delayed;
        private float prevScale;
        private float prevRoll;
        private boolean copied;
        private boolean canSplit;
        private final ParticleEngine world2;
        private float prevAlpha;

        public void setDelayed(boolean delayed)
        {
            this.delayed = delayed;
        }

        public void setCanSplit(boolean canSplit)
        {
            this.canSplit = canSplit;
        }

        @Override
        public void render(Buffer builder, Camera camera, float partialTicks)
        {
            // A delayed spark is always drawn for its first third of life. After that it shows
            // only when (age + maxAge) / 3 is even, and integer division makes it toggle every
            // three ticks. For example, with maxAge 50, age 20 gives 23 (hidden) and age 22 gives
            // 24 (shown).
            if (!delayed || age < maxAge / 3 || (age + maxAge) / 3 % 2 == 0)
                super.render(builder, camera, partialTicks);
        }

        SplittingSpark(ClientLevel level, double x, double y, double z, double velX, double velY, double velZ, ParticleEngine world2, BlockPlacementFactory sprites)
        {
            super(level, x, y, z, sprites, -0.004F);
            this.velX = velX;
            this.velY = velY;
            this.velZ = velZ;
            this.world2 = world2;
            // Weakens gravity to three quarters, and lifetime is randomized to 48 to 59 ticks.
            gravity *= 0.75F;
            maxAge = 48 + random.nextInt(12);
            loadFromStorage(sprites);
        }

        @Override
        public void tick()
        {
            super.tick();

            // Splits only during the first half of life and only on ticks where age + maxAge is
            // even, so at most one copy every other tick.
            if (canSplit && age < maxAge / 2 && (age + maxAge) % 2 == 0)
            {
                // The copy gets zero velocity, so it stays where the parent was, and it reuses the
                // parent's sprite.
                SplittingSpark copy = new SplittingSpark(world, posX, posY, posZ, 0.0, 0.0, 0.0, world2, this.sprite);
                copy.setAlpha(0.99F);
                copy.setColor(red, green, blue);
                // Starting the copy at half its lifetime means it lives only the second half and
                // never meets the first-half split condition itself.
                copy.age = copy.maxAge / 2;

                if (copied)
                {
                    copy.copied = true;
                    copy.prevScale = prevScale;
                    copy.prevRoll = prevRoll;
                    copy.prevAlpha = prevAlpha;
                }

                copy.delayed = delayed;
                world2.add(copy);
            }
        }
    }

    public static class SplittingSparkFactory implements Creator<ParticleType>
    {
        private final BlockPlacementFactory sprites;

        public SplittingSparkFactory(BlockPlacementFactory sprites)
        {
            this.sprites = sprites;
        }

        @Override
        public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz)
        {
            // Sparks are created with alpha 0.99 here and again in FireworkEffect.spawnSpark.
            SplittingSpark splitting = new SplittingSpark(level, x, y, z, vx, vy, vz, (ParticleEngine)Minecraft.getInstance().renderers[63], sprites);
            splitting.setAlpha(0.99F);
            return splitting;
        }
    }

    public static class FireworkEffect extends SimpleEntityBase
    {
        private boolean flicker;
        private NbtList explosions;
        private int ticks;
        private final ParticleEngine world3;

        private void spawnRandomBurst(int[] colors, int[] fadeColors, boolean trail, boolean flicker)
        {
            // One horizontal offset is drawn per burst and shared by all 70 sparks, so the whole
            // burst drifts together.
            double dx = random.nextGaussian() * 0.05;
            double dz = random.nextGaussian() * 0.05;

            for (int i = 0; i < 70; ++i)
            {
                double vx = velX * 0.5 + random.nextGaussian() * 0.15 + dx;
                double vz = velZ * 0.5 + random.nextGaussian() * 0.15 + dz;
                // Vertical speed adds only a non-negative random term, so sparks lean upward from
                // half the effect's own velocity.
                double vy = velY * 0.5 + random.nextDouble() * 0.5;
                this.spawnSpark(posX, posY, posZ, vx, vy, vz, colors, fadeColors, trail, flicker);
            }
        }

        private boolean isBright()
        {
            // True when the camera is at least 16 units away (squared distance of 256 or more).
            return ((GameRenderer)Minecraft.getInstance().renderers[72]).getCamera().getPosition().distanceToSqr(posX, posY, posZ) >= 256.0;
        }

        private void spawnSpark(double x, double y, double z, double vx, double vy, double vz, int[] colors, int[] fadeColors, boolean trail, boolean flicker)
        {
            SplittingSpark spark = (SplittingSpark)world3.addParticle(CodecHolder.FIREWORK, x, y, z, vx, vy, vz);
            spark.setCanSplit(trail);
            spark.setDelayed(flicker);
            spark.setAlpha(0.99F);
            // Picks a random start color from colors; the caller guarantees at least one entry. A
            // fade color is set only when the list is non-empty.
            spark.setColor(colors[random.nextInt(colors.length)]);

            if (fadeColors.length > 0)
                spark.setFixedColor(Util.randomElement(fadeColors, random));
        }

        private void spawnLargeBall(double speed, int radius, int[] colors, int[] fadeColors, boolean trail, boolean flicker)
        {
            double originX = this.posX;
            double originY = this.posY;
            double originZ = this.posZ;

            // Walks the lattice points of a cube from -radius to radius on each axis but spawns
            // only on its surface. Radius 4 gives 9³ - 7³ = 386 sparks and radius 2 gives 125 - 27
            // = 98.
            for (int iy = -radius; iy <= radius; ++iy)
            {
                for (int ix = -radius; ix <= radius; ++ix)
                {
                    for (int iz = -radius; iz <= radius; ++iz)
                    {
                        double x = ix + (random.nextDouble() - random.nextDouble()) * 0.5;
                        double y = iy + (random.nextDouble() - random.nextDouble()) * 0.5;
                        double z = iz + (random.nextDouble() - random.nextDouble()) * 0.5;
                        // Dividing each jittered offset by its length over speed gives a velocity
                        // of magnitude near speed pointing outward. The Gaussian term adds small
                        // spread in speed.
                        double length = MathHelper.sqrt(x * x + y * y + z * z) / speed + random.nextGaussian() * 0.05;
                        this.spawnSpark(originX, originY, originZ, x / length, y / length, z / length, colors, fadeColors, trail, flicker);

                        // Inside the cube only the two outer z layers are used, so jump over the interior
                        if (iy != -radius && iy != radius && ix != -radius && ix != radius)
                            iz += radius * 2 - 1;
                    }
                }
            }
        }

        private void spawnShape(double speed, double[][] shape, int[] colors, int[] fadeColors, boolean trail, boolean flicker, boolean wideAngle)
        {
            double firstX = shape[0][0];
            double firstY = shape[0][1];
            // Launches one spark straight along the first outline point in the x-y plane before
            // the rotated copies are traced.
            this.spawnSpark(posX, posY, posZ, firstX * speed, firstY * speed, 0.0, colors, fadeColors, trail, flicker);
            float angle = random.nextFloat() * 3.1415927F;
            // The random base angle lies in [0, π). The three copies of the outline are spaced
            // step·π apart around the vertical axis, which is 0.034π when wideAngle is true and
            // 0.34π otherwise.
            double step = wideAngle ? 0.034D : 0.34D;

            for (int i = 0; i < 3; ++i)
            {
                double theta = angle + i * 3.1415927F * step;
                double prevX = firstX;
                double prevY = firstY;

                for (int j = 1; j < shape.length; ++j)
                {
                    double nextX = shape[j][0];
                    double nextY = shape[j][1];

                    // Samples each outline segment at t = 0.25, 0.5, 0.75 and 1.0. These are exact
                    // in binary, so every segment yields four points. A six-point outline
                    // therefore gives 1 + 3·5·4·2 = 121 sparks.
                    for (double t = 0.25; t <= 1.0; t += 0.25)
                    {
                        double x = MathHelper.lerp(t, prevX, nextX) * speed;
                        double y = MathHelper.lerp(t, prevY, nextY) * speed;
                        double sinPart = x * Math.sin(theta);
                        double cosPart = x * Math.cos(theta);

                        // Spawns a mirrored pair on both sides of the vertical axis, so each copy
                        // of the outline is symmetric.
                        for (double side = -1.0; side <= 1.0; side += 2.0)
                        {
                            this.spawnSpark(posX, posY, posZ, cosPart * side, y, sinPart * side, colors, fadeColors, trail, flicker);
                        }
                    }

                    prevX = nextX;
                    prevY = nextY;
                }
            }
        }

        @Override
        public void tick()
        {
            if (ticks == 0 && explosions != null)
            {
                boolean bright = this.isBright();
                boolean largeBall = false;

                // The louder blast sound is chosen when there are three or more explosions, or
                // when any of them is a large ball. Volume is 20 and pitch varies between 0.95 and
                // 1.05.
                if (explosions.size() < 3)
                {
                    for (int index = 0; index < explosions.size(); ++index)
                    {
                        if (FireworkShape.Kind.byId(explosions.getCompound(index).getByte("Type")) == FireworkShape.Kind.LARGE_BALL)
                        {
                            largeBall = true;
                            break;
                        }
                    }
                }
                else
                {
                    largeBall = true;
                }

                SoundEvent sound;

                if (largeBall)
                    sound = bright ? SoundEvents.LARGE_FAR : SoundEvents.LARGE_NEAR;
                else
                    sound = bright ? SoundEvents.SMALL_FAR : SoundEvents.SMALL_NEAR;

                world.playSound(posX, posY, posZ, sound, Context.AMBIENT, 20.0F, 0.95F + random.nextFloat() * 0.1F, true);
            }

            // Explosion i fires on tick 2i; for example, three explosions fire on ticks 0, 2 and
            // 4.
            if (ticks % 2 == 0 && explosions != null && ticks / 2 < explosions.size())
            {
                int index = ticks / 2;
                CompoundTag explosion = explosions.getCompound(index);
                FireworkShape.Kind kind = FireworkShape.Kind.byId(explosion.getByte("Type"));
                boolean hasTrail = explosion.getBoolean("Trail");
                boolean hasFlicker = explosion.getBoolean("Flicker");
                int[] colors = explosion.getIntArray("Colors");
                int[] fadeColors = explosion.getIntArray("FadeColors");

                // An explosion with no colors falls back to a single entry, so the colors[0] read
                // below and the random pick in spawnSpark never see an empty array.
                if (colors.length == 0)
                    colors = new int[] {DyeColor.BLACK.getId()};

                switch (kind)
                {
                    case LARGE_BALL:
                        this.spawnLargeBall(0.5, 4, colors, fadeColors, hasTrail, hasFlicker);
                        break;
                    case STAR:
                        this.spawnShape(0.5,
                                    new double[][] {{0.0, 1.0},
                                                    {0.3455, 0.309},
                                                    {0.9511, 0.309},
                                                    {0.3795918367346939, -0.12653061224489795},
                                                    {0.6122448979591837, -0.8040816326530612},
                                                    {0.0, -0.35918367346938773}},
                                    colors, fadeColors, hasTrail, hasFlicker, false);
                        break;
                    case CREEPER:
                        this.spawnShape(0.5,
                                    new double[][] {{0.0, 0.2},
                                                    {0.2, 0.2},
                                                    {0.2, 0.6},
                                                    {0.6, 0.6},
                                                    {0.6, 0.2},
                                                    {0.2, 0.2},
                                                    {0.2, 0.0},
                                                    {0.4, 0.0},
                                                    {0.4, -0.6},
                                                    {0.2, -0.6},
                                                    {0.2, -0.4},
                                                    {0.0, -0.4}},
                                    colors, fadeColors, hasTrail, hasFlicker, true);
                        break;
                    case BURST:
                        this.spawnRandomBurst(colors, fadeColors, hasTrail, hasFlicker);
                        break;
                    // Any other kind, including the plain ball, uses a smaller, slower ball of
                    // radius 2 at speed 0.25.
                    default:
                        this.spawnLargeBall(0.25, 2, colors, fadeColors, hasTrail, hasFlicker);
                }

                int color = colors[0];
                // Splits the packed RGB int into three 8-bit channels scaled to 0 to 1; for
                // example, 0x336699 becomes 0.2, 0.4, 0.6.
                world3.addParticle(CodecHolder.FLASH, posX, posY, posZ, 0.0, 0.0, 0.0).setColor(((color & 16711680) >> 16) / 255.0F, ((color & 65280) >> 8) / 255.0F, ((color & 255) >> 0) / 255.0F);
            }

            ++ticks;

            // Runs once ticks passes maxAge, so the twinkle sound, when flicker is set, plays
            // right before the effect stops.
            if (ticks > maxAge)
            {
                if (flicker)
                {
                    SoundEvent sound = this.isBright() ? SoundEvents.TWINKLE_NEAR : SoundEvents.TWINKLE_FAR;
                    world.playSound(posX, posY, posZ, sound, Context.AMBIENT, 20.0F, 0.9F + random.nextFloat() * 0.15F, true);
                }

                this.stop();
            }
        }

        public FireworkEffect(ClientLevel level, double x, double y, double z, double velX, double velY, double velZ, ParticleEngine world3, CompoundTag tag)
        {
            super(level, x, y, z);
            this.velX = velX;
            this.velY = velY;
            this.velZ = velZ;
            this.world3 = world3;
            // Without a tag or explosions, the effect spawns nothing and simply stops after nine
            // ticks.
            maxAge = 8;

            if (tag != null)
            {
                // Reads the list with element type 10, the compound tag id, because each explosion
                // is read back with getCompound.
                explosions = tag.getList("Explosions", 10);

                if (!explosions.isEmpty())
                {
                    // 2n - 1 ticks covers every explosion; with n = 3, maxAge is 5 and the last
                    // one fires on tick 4. Flicker adds 15 more ticks before the twinkle sound.
                    maxAge = explosions.size() * 2 - 1;

                    for (int i = 0; i < explosions.size(); ++i)
                    {
                        if (explosions.getCompound(i).getBoolean("Flicker"))
                        {
                            flicker = true;
                            maxAge += 15;
                            break;
                        }
                    }
                }
                else
                {
                    // An empty list is stored as null so tick's null checks skip both the sound
                    // and the spawning.
                    explosions = null;
                }
            }
        }
    }
}

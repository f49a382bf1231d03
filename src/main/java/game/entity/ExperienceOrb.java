/*
 * Models a drifting orb that carries an integer value, is pulled toward the nearest player within
 * eight blocks, and on pickup repairs a damaged mending item before handing any remaining value
 * over as experience. Each tick runs in a fixed order: cooldown, gravity or water drag, lava
 * bounce, push-out, homing, movement and friction, then ageing, with removal at 6000 ticks.
 * Health, age and value are saved as shorts and read back into the same fields. getOrbSize and
 * getSplitValue share one threshold ladder, so each value getSplitValue returns lands on the first
 * value of a size step.
 */
package game.entity;

import java.util.Map;
import java.util.Random;

public class ExperienceOrb extends Entity {
    /**
     * Goes up by one each tick; retargeting compares retargetTime against it.
     */
    public int tickCount;
    /**
     * Goes up by one each tick; the orb is removed once it reaches 6000.
     */
    public int age;
    /**
     * Goes down each tick while positive; pickup only happens while it is zero.
     */
    public int cooldown;

    /**
     * tickCount at the last nearest-player search, used to space the searches apart.
     */
    private int retargetTime;
    /**
     * Starts at 5 and is lowered by hurt; zero or below removes the orb.
     */
    private int health = 5;
    private int value;
    private Animal targetEntity;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, WorldBase world) {
        super(type, world);
    }

    public ExperienceOrb(WorldBase world, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, world);
        this.setPos(x, y, z);
        // Stores a random angle in [0, 360) in state slot 69, drawn from the Random held in slot
        // 14.
        this.state[69] = (float)(((Random) this.state[14]).nextDouble() * 360.0D);
        // Each horizontal part is (r*0.2-0.1)*2, which lies in [-0.2, 0.2); the vertical part is
        // r*0.4, in [0, 0.4), so a new orb always starts with an upward pop.
        this.setDeltaMovement((((Random) this.state[14]).nextDouble() * (double)0.2F - (double)0.1F) * 2.0D, ((Random) this.state[14]).nextDouble() * 0.2D * 2.0D, (((Random) this.state[14]).nextDouble() * (double)0.2F - (double)0.1F) * 2.0D);
        this.value = value;
    }

    @Override
    protected boolean isPushedByFluid() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.cooldown > 0) {
            --this.cooldown;
        }

        // Stores the position before any velocity change or movement this tick in slots 40, 16 and
        // 17.
        this.state[40] = this.getX();
        this.state[16] = this.getY();
        this.state[17] = this.getZ();

        // Water drag takes the place of gravity; only out of water and off the ground does the
        // velocity gain -0.03 per tick.
        if (this.isInFluid(FluidTags.WATER)) {
            this.applyWaterDrag();
        } else if (!this.onGround()) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.03D, 0.0D));
        }

        // In lava the velocity is replaced rather than added to: a random horizontal part in
        // (-0.2, 0.2) and a fixed 0.2 upward, plus a fizz sound.
        if (((WorldBase) this.state[26]).getFluidState(this.blockPosition()).is(FluidTags.LAVA)) {
            this.setDeltaMovement((double)((((Random) this.state[14]).nextFloat() - ((Random) this.state[14]).nextFloat()) * 0.2F), (double)0.2F, (double)((((Random) this.state[14]).nextFloat() - ((Random) this.state[14]).nextFloat()) * 0.2F));
            this.playSound(SoundEvents.ORB_FIZZ, 0.4F, 2.0F + ((Random) this.state[14]).nextFloat() * 0.4F);
        }

        // If the bounding box overlaps something, the orb is pushed out from the vertical middle
        // of its box.
        if (!((WorldBase) this.state[26]).isFree(this.getBoundingBox())) this.pushOut(this.getX(), (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0D, this.getZ());

        double d0 = (double)8.0F;

        // The random term varies how long after the last search the next one fires; e.g.
        // retargetTime 100, tickCount 130 and a random remainder of 5 give 100 < 115, so a search
        // runs.
        if (this.retargetTime < this.tickCount - 20 + this.nextRandomInt() % 100) {
            // A current target is kept unless it is more than 8 blocks away (64 squared).
            if (this.targetEntity == null || this.targetEntity.distanceToSqr(this) > 64.0D) {
                this.targetEntity = ((WorldBase) this.state[26]).getNearestPlayer(this, 8.0D);
            }

            this.retargetTime = this.tickCount;
        }

        // A removed target is dropped so the orb stops homing on it.
        if (this.targetEntity != null && this.targetEntity.isRemoved()) {
            this.targetEntity = null;
        }

        if (this.targetEntity != null) {
            // Aims at the target's vertical middle, not its feet.
            Vec3 vector3d = new Vec3(this.targetEntity.getX() - this.getX(), this.targetEntity.getY() + (double)this.targetEntity.getBbHeight() / 2.0D - this.getY(), this.targetEntity.getZ() - this.getZ());
            double distanceSqr = vector3d.lengthSqr();

            if (distanceSqr < 64.0D) {
                // The pull weakens as distance grows: at 4 blocks d1 is 0.5, so 0.5*0.5*0.1 =
                // 0.025 is added toward the target; at 8 blocks it is zero.
                double d1 = 1.0D - Math.sqrt(distanceSqr) / 8.0D;
                this.setDeltaMovement(this.getDeltaMovement().add(vector3d.normalize().scale(d1 * d1 * 0.1D)));
            }
        }

        this.move(CauseType.SELF, this.getDeltaMovement());
        // Default friction; when the slot 72 flag is set, it becomes the friction of the block one
        // below the orb times 0.98.
        float f = 0.98F;

        if ((boolean) this.state[72]) {
            f = ((WorldBase) this.state[26]).getBlockState(new BlockPos(this.getX(), this.getY() - 1.0D, this.getZ())).getBlock().getFriction() * 0.98F;
        }

        this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.98D, f));

        if ((boolean) this.state[72]) {
            // With the same flag set, vertical velocity is reversed and scaled by 0.9, so the orb
            // bounces.
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.0D, -0.9D, 1.0D));
        }

        ++this.tickCount;
        ++this.age;

        if (this.age >= 6000) {
            this.onRemove();
        }
    }

    private void applyWaterDrag() {
        Vec3 vector3d = this.getDeltaMovement();
        // Horizontal speed keeps 99%, while vertical speed gains a small upward push each tick,
        // capped at 0.06.
        this.setDeltaMovement(vector3d.x * (double)0.99F, Math.min(vector3d.y + (double)5.0E-4F, (double)0.06F), vector3d.z * (double)0.99F);
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        if (this.isInvulnerableTo(damageSource)) {
            return false;
        } else {
            // The result is truncated after subtracting: health 5 hit for 2.5 becomes (int)2.5 =
            // 2.
            this.markHurt();
            this.health = (int)((float)this.health - amount);

            if (this.health <= 0) {
                this.onRemove();
            }

            return false;
        }
    }

    @Override
    public void writeAdditional(CompoundTag compound) {
        // Each field is narrowed to a short, so values above 32767 do not survive a save and load.
        compound.putShort("Health", (short)this.health);
        compound.putShort("Age", (short)this.age);
        compound.putShort("Value", (short)this.value);
    }

    @Override
    public void readAdditional(CompoundTag compound) {
        this.health = compound.getShort("Health");
        this.age = compound.getShort("Age");
        this.value = compound.getShort("Value");
    }

    @Override
    public void onPlayerCollide(Animal collidedPlayer) {
        // Pickup runs only on the server, and only when both the orb cooldown and the player's
        // slot 23 are zero; that slot is then set to 2, so the same check fails until it is back
        // to zero.
        if (!((WorldBase) this.state[26]).isClientSide) {
            if (this.cooldown == 0 && (Integer) collidedPlayer.playerState[23] == 0) {
                collidedPlayer.playerState[23] = 2;
                collidedPlayer.take(this, 1);
                // Looks for an equipped item with mending that passes ItemStack::isDamaged.
                Map.Entry<EquipmentSlot2, ItemStack> entry = EnchantmentHelper.getEquippedWithEnchantment(Enchantments.MENDING, collidedPlayer, ItemStack::isDamaged);

                if (entry != null) {
                    ItemStack itemstack = entry.getValue();

                    if (!itemstack.isEmpty3() && itemstack.isDamaged()) {
                        // Each point of value repairs two damage. With value 10 and damage 7, i =
                        // min(20, 7) = 7, value drops by 7/2 = 3 to 7, and damage falls to 0.
                        int i = Math.min(this.doubleAmount(this.value), itemstack.getDamageValue());
                        this.value -= this.halve(i);
                        itemstack.setDamageValue(itemstack.getDamageValue() - i);
                    }
                }

                // Only leftover value above zero is granted; the orb is removed either way.
                if (this.value > 0) {
                    collidedPlayer.giveExperience(this.value);
                }

                this.onRemove();
            }
        }
    }

    /**
     * Get the experience value of this experience orb
     */
    public int getValue() {
        return this.value;
    }

    private int doubleAmount(int amount) {
        return amount * 2;
    }

    private int halve(int amount) {
        return amount / 2;
    }

    public int getOrbSize() {
        // Maps the value to a size from 0 to 10 with the same thresholds as getSplitValue; e.g. 50
        // is at least 37 but under 73, which gives 4.
        return this.value >= 2477 ? 10 : (this.value >= 1237 ? 9 : (this.value >= 617 ? 8 : (this.value >= 307 ? 7 : (this.value >= 149 ? 6 : (this.value >= 73 ? 5 : (this.value >= 37 ? 4 : (this.value >= 17 ? 3 : (this.value >= 7 ? 2 : (this.value >= 3 ? 1 : 0)))))))));
    }

    /**
     * Returns the largest orb value not greater than the given one, or 1 if there is none. The sizes are 2477, 1237,
     * 617, 307, 149, 73, 37, 17, 7, 3 and 1.
     */
    public static int getSplitValue(int leftoverValue) {
        return leftoverValue >= 2477 ? 2477 : (leftoverValue >= 1237 ? 1237 : (leftoverValue >= 617 ? 617 : (leftoverValue >= 307 ? 307 : (leftoverValue >= 149 ? 149 : (leftoverValue >= 73 ? 73 : (leftoverValue >= 37 ? 37 : (leftoverValue >= 17 ? 17 : (leftoverValue >= 7 ? 7 : (leftoverValue >= 3 ? 3 : 1)))))))));
    }

    /**
     * Returns {@code true} if it's possible to attack this entity with an item.
     */
    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    protected void registerData() {
    }

    @Override
    protected void registerAttributes() {
    }

    @Override
    public PacketCodec<?> createSpawnPacket() {
        return new EntitySnapshot(this);
    }
}

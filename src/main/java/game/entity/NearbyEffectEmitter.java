/*
 * A block entity that, once activated, watches for targetable living entities nearby. After a
 * delay, it gives those within distance 48 a 60-duration GLOWING effect on the server, while the
 * client draws coloured particles toward them. setPlayer starts an activation and sends block
 * event 1, and triggerEvent handles that event by refreshing the nearby entities and resetting the
 * timers. tick counts up while enabled, arms the effect once a target is within 32 after at least
 * 5 ticks, and fires applyEffects and renderParticles after cooldown reaches 40. Every step reads
 * the shared nearbyEntities list, which only refreshNearby assigns.
 */
package game.entity;

import java.util.List;

import org.apache.commons.lang3.mutable.MutableInt;

public class NearbyEffectEmitter extends BlockEntity implements TickableBlockEntity
{
    private boolean triggered;
    private List<Entity2> nearbyEntities;
    private int cooldown;
    public int tickCounter;
    public boolean enabled;
    public Direction2 facing;
    private long lastScanTime;

    /**
     * If the emitter is already enabled, this restarts the activation window; otherwise it enables
     * it. In both cases the block event carries facing's 3D data value, so triggerEvent can
     * rebuild the direction with Direction2.byIndex.
     */
    public void setPlayer(Direction2 facing)
    {
        BlockPos blockPos = this.getBlockPos();
        this.facing = facing;
        if (enabled)
            tickCounter = 0;
        else
            enabled = true;
        this.level.triggerBlockEvent(blockPos, this.getBlockState().getBlock(), 1, facing.get3DDataValue());
    }

    private boolean hasNearbyTarget()
    {
        BlockPos blockPos = this.getBlockPos();
        for(Entity2 entity : nearbyEntities)
        {
            // Entities whose data value at index 18 is true are skipped. Only the tighter 32
            // radius counts here, unlike the 48 radius that isValidTarget uses when effects are
            // applied.
            if (entity.isAlive() && !(Boolean)entity.dataValues[18] &&
                blockPos.withinDistance(entity.position(), 32.0) &&
                entity.getTags().contains(EntityFlags.TARGETABLE))
                return true;
        }
        return false;
    }

    @Override
    public boolean triggerEvent(int i, int j)
    {
        if (i == 1)
        {
            // This fills or refreshes nearbyEntities, the list that hasNearbyTarget iterates on
            // later ticks.
            refreshNearby();
            // This is the only place cooldown returns to 0. tick leaves it at 40 after firing, so
            // another firing needs a new event 1.
            cooldown = 0;
            facing = Direction2.byIndex(j);
            tickCounter = 0;
            enabled = true;
            return true;
        } else
            return super.triggerEvent(i, j);
    }

    private void renderParticles(WorldBase level)
    {
        if (level.isClientSide)
        {
            final BlockPos pos = this.getBlockPos();
            // A running colour value that advances by 5 for each particle, so successive particles
            // get slightly different red, green and blue components.
            MutableInt numParticles = new MutableInt(16700985);
            int nearestParticles = (int)nearbyEntities.stream().filter(
                    (entity) -> pos.withinDistance(entity.position(),48.0)).count();
            nearbyEntities.stream().filter(this::isValidTarget).forEach(
                    (entity) ->
                    {
                        float alliedFactor = 1.0F;
                        float distance = MathHelper.sqrt(
                                (entity.getX() - pos.getX()) * (entity.getX() - pos.getX()) +
                                (entity.getZ() - pos.getZ()) * (entity.getZ() - pos.getZ()));
                        // The particle starts one unit from the block centre, along the horizontal
                        // direction to the entity; the code normalizes by the distance computed
                        // above.
                        double startX = pos.getX() + 0.5F + 1.0F / distance * (entity.getX() - pos.getX());
                        double startZ = pos.getZ() + 0.5F + 1.0F / distance * (entity.getZ() - pos.getZ());
                        // More entities nearby means fewer particles per target. With 5 entities,
                        // (5-21)/-2 gives 8. With 0 entities, integer truncation gives 10. With 30
                        // entities the result is -4, which is clamped up to 3.
                        int particleCount = MathHelper.clamp((nearestParticles - 21) / -2, 3, 15);
                        for (int i = 0; i < particleCount; ++i)
                        {
                            int k = numParticles.addAndGet(5);
                            double colorR = ColorHelper.Argb.red(k) / 255.0;
                            double colorG = ColorHelper.Argb.green(k) / 255.0;
                            double colorB = ColorHelper.Argb.blue(k) / 255.0;
                            level.addAlwaysVisibleParticle(CodecHolder.particleEffect, startX, pos.getY() + 0.5F, startZ, colorR, colorG, colorB);
                        }
                    });
        }
    }

    private void applyEffects(WorldBase level)
    {
        if (!level.isClientSide)
            nearbyEntities.stream().filter(this::isValidTarget).forEach(this::applyEffect);
    }

    private void refreshNearby()
    {
        BlockPos blockPos = this.getBlockPos();
        // The list is rescanned when level.getSeed() has moved more than 60 past the last scan, or
        // when no list has been fetched yet. Otherwise the cached list is reused.
        if (level.getSeed() > lastScanTime + 60L || nearbyEntities == null)
        {
            lastScanTime = level.getSeed();
            AxisAlignedBox boundingBox = new AxisAlignedBox(blockPos).inflate(48.0);
            this.nearbyEntities = this.level.getEntitiesOfClass(Entity2.class, boundingBox);
        }
        if (!level.isClientSide)
        {
            for(Entity2 entity : this.nearbyEntities)
            {
                // On the server, this stamps LAST_EFFECT_TIME on each living entity within 32,
                // using the same getSeed value as the rescan check.
                if (entity.isAlive() && !(Boolean)entity.dataValues[18] &&
                    blockPos.withinDistance(entity.position(), 32.0))
                    entity.getBrain().setMemory(MemoryModuleType.LAST_EFFECT_TIME, level.getSeed());
            }
        }
    }

    private void playAmbientSound()
    {
        this.level.playSound((Animal) null, this.getBlockPos(), SoundEvents.AMBIENT, Context.BLOCKS, 1.0F, 1.0F);
    }

    private void applyEffect(Entity2 entity)
    {
        entity.addEffect(new EffectInstance(MobEffects.GLOWING, 60));
    }

    public NearbyEffectEmitter()
    {
        super(BlockEntityType.BELL);
    }

    private boolean isValidTarget(Entity2 entity)
    {
            return entity.isAlive() && !(Boolean)entity.dataValues[18] &&
                    this.getBlockPos().withinDistance(entity.position(), 48.0) &&
                    entity.getTags().contains(EntityFlags.TARGETABLE);
    }

    @Override
    public void tick()
    {
        if (this.enabled)
            ++this.tickCounter;

        // This ends the activation 50 ticks after it started, or after setPlayer last restarted
        // it.
        if (this.tickCounter >= 50)
        {
            this.enabled = false;
            this.tickCounter = 0;
        }

        // The effect arms only from tick 5 of an activation, and only while cooldown is 0. After a
        // firing, cooldown is 0 again only once triggerEvent has reset it.
        if (this.tickCounter >= 5 && this.cooldown == 0 && this.hasNearbyTarget())
        {
            this.triggered = true;
            this.playAmbientSound();
        }

        if (this.triggered)
        {
            // This counts 40 ticks of delay. The effects fire on the tick after cooldown reaches
            // 40, and triggered is then cleared so they fire once.
            if (this.cooldown < 40)
                ++this.cooldown;
            else
            {
                this.applyEffects(this.level);
                this.renderParticles(this.level);
                this.triggered = false;
            }
        }
    }
}

/*
 * Lightning bolt entity whose tick drives a short lifecycle. On the first tick it may start fires
 * and plays thunder and impact sounds. While life is non-negative, each tick either flashes the
 * sky on the client or, on the server, calls thunderHit on entities close by. After that it
 * restrikes a random number of times, each restrike giving it a new seed and possibly starting a
 * fire. setOwner supplies the entity passed to the lightning-strike trigger, and
 * setEffectsDisabled turns off both fires and entity hits.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public class LightningEntity extends Entity {
    private Animal owner;
    private boolean effectsDisabled;
    public long seed;
    private int flashes;
    private int life;

    @Override
    public Context getCategory() {
        return Context.WEATHER;
    }

    @Override
    public PacketCodec<?> createSpawnPacket() {
        return new SpawnEntityPacket(this);
    }

    @Override
    protected void onTrigger(CompoundTag tag) {
    }

    @Override
    protected void onUpdate(CompoundTag tag) {
    }

    public void setOwner(Animal owner) {
        this.owner = owner;
    }

    public LightningEntity(EntityType<? extends LightningEntity> type, WorldBase world) {
        super(type, world);
        // entity state lives in the indexed fields array: 14 is the random source, 26 the world
        Boolean flag = true;
        fields[55] = flag;
        // life 2 makes the first tick take the fire-and-sound branch in tick.
        this.life = 2;
        this.seed = ((Random)fields[14]).nextLong();
        // The restrike count lies in 1 to 3, so the bolt strikes between 2 and 4 times before it
        // is discarded.
        this.flashes = ((Random)fields[14]).nextInt(3) + 1;
    }

    private void placeFires(int extraFires) {
        // Fires are placed only on the server, only when effects are enabled and only when the
        // fire-tick game rule is on.
        if (!this.effectsDisabled && !((WorldBase)fields[26]).isClientSide && ((WorldBase)fields[26]).getDimensionStorage().getBoolean(GameRules.DO_FIRE_TICK)) {
            BlockPos pos = this.blockPosition();
            BlockStateImpl fireState = BaseFireBlock.getFireBlockState((WorldBase)fields[26], pos);
            if (((WorldBase)fields[26]).getBlockState(pos).isAir() && fireState.canSurvive((WorldBase)fields[26], pos)) {
                ((WorldBase)fields[26]).setBlockAndUpdate(pos, fireState);
            }

            // Each extra fire tries a random block within one block on every axis of the bolt's
            // position. A cell that is not air, or where fire cannot survive, is skipped, so fewer
            // fires than extraFires may appear.
            for(int i = 0; i < extraFires; ++i) {
                BlockPos nearbyPos = pos.add(((Random)fields[14]).nextInt(3) - 1, ((Random)fields[14]).nextInt(3) - 1, ((Random)fields[14]).nextInt(3) - 1);
                fireState = BaseFireBlock.getFireBlockState((WorldBase)fields[26], nearbyPos);
                if (((WorldBase)fields[26]).getBlockState(nearbyPos).isAir() && fireState.canSurvive((WorldBase)fields[26], nearbyPos)) {
                    ((WorldBase)fields[26]).setBlockAndUpdate(nearbyPos, fireState);
                }
            }
        }

    }

    @Override
    public void tick() {
        super.tick();
        if (this.life == 2) {
            Difficulty difficulty = ((WorldBase)fields[26]).getDifficulty();
            // Extra fires around the strike happen only on NORMAL or HARD difficulty. The centre
            // block is still tried on every difficulty.
            if (difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD) {
                this.placeFires(4);
            }

            ((WorldBase)fields[26]).playSound((Animal)null, this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_THUNDER, Context.WEATHER, 10000.0F, 0.8F + ((Random)fields[14]).nextFloat() * 0.2F);
            ((WorldBase)fields[26]).playSound((Animal)null, this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_IMPACT, Context.WEATHER, 2.0F, 0.5F + ((Random)fields[14]).nextFloat() * 0.2F);
        }

        --this.life;
        if (this.life < 0) {
            if (this.flashes == 0) {
                this.discard();
            } else if (this.life < -((Random)fields[14]).nextInt(10)) {
                --this.flashes;
                this.life = 1;
                this.seed = ((Random)fields[14]).nextLong();
                this.placeFires(0);
            }
        }

        if (this.life >= 0) {
            if (!(((WorldBase)fields[26] instanceof ServerWorld))) {
                ((WorldBase)fields[26]).setSkyFlashTime(2);
            } else if (!this.effectsDisabled) {
                double radius = 3.0;
                // The box reaches 3 blocks out on x and z, 3 blocks below the bolt and 9 blocks
                // above it, and takes only living entities.
                List entities = ((WorldBase)fields[26]).getEntities(this, new AxisAlignedBox(this.getX() - 3.0, this.getY() - 3.0, this.getZ() - 3.0, this.getX() + 3.0, this.getY() + 6.0 + 3.0, this.getZ() + 3.0), Entity::isAlive);

                for (Entity entity : (List<Entity>)entities) {
                    entity.thunderHit((ServerWorld)(WorldBase)fields[26], this);
                }

                if (this.owner != null) {
                    Triggers.LIGHTNING_STRIKE.trigger(this.owner, entities);
                }
            }
        }

    }

    @Override
    public boolean shouldRender(double distanceSquared) {
        // The squared distance is compared with the squared limit, which avoids a square root. At
        // view scale 1 the bolt renders within 64 blocks.
        double maxDistance = 64.0 * this.getViewScale();
        return distanceSquared < maxDistance * maxDistance;
    }

    @Override
    protected void registerData() {
    }

    public void setEffectsDisabled(boolean effectsDisabled) {
        this.effectsDisabled = effectsDisabled;
    }
}

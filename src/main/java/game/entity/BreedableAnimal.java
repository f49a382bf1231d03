/*
 * Keeps a breeding countdown for an animal. Feeding it the breeding item sets inLoveTime to 600,
 * and each tick counts it down with a heart every tenth tick. A nonzero age, damage or breeding
 * clears the countdown. Two in-love animals of the exact same class can mate: spawnChild places
 * the offspring, credits the player found by the stored love-cause UUID (this animal's, else the
 * partner's) and sets both parents' age to 6000. Babies fed the item age up instead. The countdown
 * and UUID are saved under InLove and LoveCause.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;

// 可繁殖动物基类
public abstract class BreedableAnimal extends AgeableMob {
   /** The entity array under the name that boats read a rider's yaw from. */
   public final Object[] breedableSlots = fields;
    // 爱心持续时间
    private int inLoveTime;
    // 爱的原因ID
    private UUID loveCauseId;

    @Override
    public void readExtraData(CompoundTag compoundTag) {
        // Parent data is read first; a tag without LoveCause resets any earlier cause to null.
        super.readExtraData(compoundTag);
        // 读取爱心剩余时间
        this.inLoveTime = compoundTag.getInt("InLove");
        // 读取uuid
        this.loveCauseId = compoundTag.hasUniqueId("LoveCause") ? compoundTag.getUniqueId("LoveCause") : null;
    }

    /** Tames the animal to the player, and credits the player with the taming on the server. */
    public void tryTame(Animal player) {
        this.setTame(true);
        this.setOwnerUUID(player.getUUID());
        if (player instanceof ServerPlayer) {
            Triggers.TAME_ANIMAL.addCondition(player, this);
        }
    }

    // 设置爱心状态
    public void setInLove(Animal player) {
        this.inLoveTime = 600;
        // A null player keeps any earlier love cause rather than clearing it.
        if (player != null) {
            this.loveCauseId = player.getUniqueId();
        }

        ((WorldBase) this.slots[26]).onEntityStatus(this, (byte)18);
    }

    /**
     * Both sides must be in love and the classes must match exactly, so a subclass never pairs
     * with its parent class.
     */
    public boolean canMateWith(BreedableAnimal breedableAnimal) {
        if (breedableAnimal == this) {
            return false;
        } else if (breedableAnimal.getClass() != this.getClass()) {
            return false;
        } else {
            return this.isInLove() && breedableAnimal.isInLove();
        }
    }

    public boolean isMobIdle() {
        // Zero, or a negative count set through setInLoveTime, counts as idle; this is the inverse
        // of isInLove.
        return this.inLoveTime <= 0;
    }

    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();
        // Any nonzero age cancels love before the countdown runs.
        if (this.getAge() != 0) {
            this.inLoveTime = 0;
        }

        if (this.inLoveTime > 0) {
            --this.inLoveTime;
            // Counting down from 600, hearts appear at 590, 580 and so on down to 0, sixty in all.
            if (this.inLoveTime % 10 == 0) {
                double d = ((Random) this.slots[14]).nextGaussian() * 0.02;
                double e = ((Random) this.slots[14]).nextGaussian() * 0.02;
                double f = ((Random) this.slots[14]).nextGaussian() * 0.02;
                ((WorldBase) this.slots[26]).addAlwaysVisibleParticle(ParticleTypes.HEART, this.randomX(1.0), this.randomY() + 0.5, this.randomZ(1.0), d, e, f);
            }
        }

    }

    public void resetLove() {
        this.inLoveTime = 0;
    }

    protected BreedableAnimal(EntityType<? extends BreedableAnimal> entityType, WorldBase level) {
        super(entityType, level);
        this.setPathfindingMalus(PathType.DANGER_FIRE, 16.0F);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
        this.setExperiencePoints(3);
    }

    public int getInLoveTime() {
        return this.inLoveTime;
    }

    @Override
    public boolean isDespawnAllowed(double d) {
        return false;
    }

    @Override
    protected void updatePose() {
        // Same age reset as in updateLootingPickup, done before the parent pose update.
        if (this.getAge() != 0) {
            this.inLoveTime = 0;
        }

        super.updatePose();
    }

    @Override
    public double getYOffset() {
        return 0.14;
    }

    @Override
    public InteractionResult interactWith(Animal player, Hand interactionHand) {
        ItemStack itemStack = player.getHeldItem(interactionHand);
        // Items other than the breeding item go straight to the parent handling.
        if (this.isBreedingItem(itemStack)) {
            int i = this.getAge();
            // Only the server starts love, and only for an animal at age 0 that is not already in
            // love; the item is used up first.
            if (!((WorldBase) this.slots[26]).isClientSide && i == 0 && this.isMobIdle()) {
                this.playLoveEffects(player, itemStack);
                this.setInLove(player);
                return InteractionResult.SUCCESS;
            }

            // A baby has a negative age: for -24000, -i / 20 is 1200 and a tenth of that is 120,
            // passed to ageUp; the integer division comes first, so ages from -19 to -1 give 0.
            if (this.isBaby()) {
                this.playLoveEffects(player, itemStack);
                this.ageUp((int)((float)(-i / 20) * 0.1F), true);
                return InteractionResult.fromBoolean(((WorldBase) this.slots[26]).isClientSide);
            }

            // An animal that cannot fall in love still consumes the interaction on the client, so
            // it is not passed on.
            if (((WorldBase) this.slots[26]).isClientSide) {
                return InteractionResult.CONSUME;
            }
        }

        return super.interactWith(player, interactionHand);
    }

    @Override
    protected int getExperienceDrop(Animal player) {
        // One to three points, drawn from the world's random.
        return 1 + ((WorldBase) this.slots[26]).random.nextInt(3);
    }

    @Override
    public float getBlockPathWeight(BlockPos blockPos, WorldReader worldReader) {
        // Grass underneath weighs 10; elsewhere the weight is the brightness less 0.5.
        return worldReader.getBlockState(blockPos.down()).isSameBlock(Blocks2.GRASS_BLOCK) ? 10.0F : worldReader.getBrightness(blockPos) - 0.5F;
    }

    public void setInLoveTime(int inLoveTime) {
        this.inLoveTime = inLoveTime;
    }

    public boolean isBreedingItem(ItemStack itemStack) {
        return itemStack.getItem() == Items.WHEAT;
    }

    public void spawnChild(ServerWorld serverLevel, BreedableAnimal breedableAnimal) {
        AgeableMob entity = this.getBreedOffspring(serverLevel, breedableAnimal);
        // With no offspring nothing changes: both parents stay in love and keep their age.
        if (entity != null) {
            Animal serverPlayer = this.getLoveCauseEntity();
            // Credit goes to this parent's love cause, falling back to the partner's.
            if (serverPlayer == null && breedableAnimal.getLoveCauseEntity() != null) {
                serverPlayer = breedableAnimal.getLoveCauseEntity();
            }

            if (serverPlayer != null) {
                serverPlayer.addStat(StatList.animalsBred);
                Triggers.BRED_ANIMALS.trigger(serverPlayer, this, breedableAnimal, entity);
            }

            // Since interactWith needs age 0, neither parent can be fed into love again while at
            // 6000.
            this.setAge(6000);
            breedableAnimal.setAge(6000);
            this.resetLove();
            breedableAnimal.resetLove();
            entity.onSpawnFinished(true);
            // The child appears at this parent's position with zero yaw and pitch.
            entity.setLocationAndAngles(this.getPosX(), this.getPosY(), this.getPosZ(), 0.0F, 0.0F);
            serverLevel.addSpawnedEntity(entity);
            serverLevel.onEntityStatus(this, (byte)18);
            if (serverLevel.getGameRules().getBoolean(GameRules.DO_MOB_LOOT)) {
                // The orb holds 1 to 7 points and is only dropped when DO_MOB_LOOT is on.
                serverLevel.addEntity(new ExperienceOrb(serverLevel, this.getPosX(), this.getPosY(), this.getPosZ(), this.getRandom().nextInt(7) + 1));
            }

        }
    }

    /** The player who made this animal fall in love, when it is a player on the server. */
    public ServerPlayer getLoveCause() {
        Animal player = this.getLoveCauseEntity();
        return player instanceof ServerPlayer ? (ServerPlayer)player : null;
    }

    public Animal getLoveCauseEntity() {
        if (this.loveCauseId == null) {
            return null;
        } else {
            Animal player = ((WorldBase) this.slots[26]).getPlayerByUuid(this.loveCauseId);
            // A missing entity or one that is not a Animal gives null.
            return player instanceof Animal ? player : null;
        }
    }

    @Override
    public int getSpawnDistanceLimit() {
        return 120;
    }

    protected void playLoveEffects(Animal player, ItemStack itemStack) {
        // A player whose instabuild flag is set keeps the item.
        if (!((ChangeInfo)player.playerSlots[5]).instabuild) {
            itemStack.shrink(1);
        }

    }

    @Override
    public void writeExtraData(CompoundTag compoundTag) {
        super.writeExtraData(compoundTag);
        compoundTag.putInt("InLove", this.inLoveTime);
        // The UUID is written only when set; reading turns a missing key back into null.
        if (this.loveCauseId != null) {
            compoundTag.putUniqueId("LoveCause", this.loveCauseId);
        }

    }

    public static boolean checkSpawnRules(EntityType<? extends LivingEntity4> entityType, WorldView levelAccessor, SpawnType mobSpawnType, BlockPos blockPos, Random random) {
        // Spawning needs grass directly below and a light level above 8 at the position.
        return levelAccessor.getBlockState(blockPos.down()).isSameBlock(Blocks2.GRASS_BLOCK) && levelAccessor.getLightLevel(blockPos, 0) > 8;
    }

    @Override
    public boolean hurt(DamageSource damageSource, float f) {
        // An invulnerable hit leaves the love countdown untouched.
        if (this.isInvulnerableTo(damageSource)) {
            return false;
        } else {
            // Any damage that gets through ends love before the parent applies it.
            this.inLoveTime = 0;
            return super.hurt(damageSource, f);
        }
    }

    public boolean isInLove() {
        return this.inLoveTime > 0;
    }

    @Override
    public void handleEntityEvent(byte b) {
        // Status 18, sent by setInLove and spawnChild, shows seven hearts at once.
        if (b == 18) {
            for(int i = 0; i < 7; ++i) {
                double d = ((Random) this.slots[14]).nextGaussian() * 0.02;
                double e = ((Random) this.slots[14]).nextGaussian() * 0.02;
                double f = ((Random) this.slots[14]).nextGaussian() * 0.02;
                ((WorldBase) this.slots[26]).addAlwaysVisibleParticle(ParticleTypes.HEART, this.randomX(1.0), this.randomY() + 0.5, this.randomZ(1.0), d, e, f);
            }
        } else {
            super.handleEntityEvent(b);
        }

    }
}

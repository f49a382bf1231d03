/*
 * A Ravager-based mob whose successful melee hits poison any Entity2 target, for a time that
 * depends on world difficulty. Its spawn finalization hands back the given spawn data untouched,
 * its eye height is fixed, and its attributes add attack damage to Ravager's.
 */
package game.entity;

public class ThrowableItem extends Ravager {

    @Override
    public Marker4 finalizeSpawn(final WorldView level, final DifficultyInstance difficulty, final SpawnType spawnType, Marker4 spawnData, final CompoundTag tag) {
        return spawnData;
    }

    @Override
    public boolean doHurtTarget(final Entity entityIn) {
        if (super.doHurtTarget(entityIn)) {
            if (entityIn instanceof Entity2) {
                int i = 0;
                // NORMAL gives 7 and HARD gives 15, which become durations of 140 and 300 after
                // the multiplication by 20. Any other difficulty applies no poison.
                if (((WorldBase) this.values[26]).getDifficulty() == Difficulty.NORMAL) {
                    i = 7;
                } else if (((WorldBase) this.values[26]).getDifficulty() == Difficulty.HARD) {
                    i = 15;
                }
                if (i > 0) {
                    ((Entity2) entityIn).addEffect(new EffectInstance(MobEffects.POISON, i * 20, 0));
                }
            }
            return true;
        }
        return false;
    }

    public ThrowableItem(final EntityType<? extends ThrowableItem> type, final WorldBase level) {
        super(type, level);
    }

    @Override
    protected float getEyeHeight(final Pose pose, final EntityDimensions dimensions) {
        return 0.45f;
    }

    public static AttributeSupplier.AttributeBuilder createAttributes14() {
        // Starts from Ravager's attribute set and adds an attack damage of 12.0.
        return Ravager.createAttributes().add(Attributes.ATTACK_DAMAGE, 12.0);
    }
}

/*
 * Arrow entity that carries a base potion and a set of custom effects, keeps a color derived from
 * them in synced entity data, and applies those effects to whatever it hits. The color is either
 * fixed, coming from save data or an item's CustomPotionColor, or recomputed from potion plus
 * effects whenever they change, and fixedColor records which. The client reads that color to draw
 * particles while the arrow flies or lies in the ground, and the server strips the effects after
 * it has lain long enough. Save data, applyItem and getPickupItem all read and write the same
 * potion, effects and color state.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

public class PotionCloud extends AbstractArrow
{
    /**
     * Base potion; Potions.EMPTY means none, and every check compares against it by identity.
     */
    private ComponentList potion = Potions.EMPTY;
    /**
     * Custom effects layered on the base potion; being a HashSet, adding an effect equal to one
     * already held leaves the set unchanged.
     */
    private final Set<EffectInstance> effects = Sets.newHashSet();
    /**
     * Packed RGB color shared with clients, with -1 as the "no color" value registered in
     * defineSynchedData.
     */
    private static final EntityDataKey<Integer> colorData = SynchedEntityData.defineId(PotionCloud.class, PacketCodecs.integer);
    /**
     * True when the color was given explicitly rather than computed; only then is it saved under
     * Color or written to the pickup item.
     */
    private boolean fixedColor;

    /**
     * Leaves fixed mode and recomputes the color: -1 when there is neither potion nor effect,
     * otherwise the color of the merged potion and effects.
     */
    private void clearPierced()
    {
        this.fixedColor = false;

        if (this.potion == Potions.EMPTY && this.effects.isEmpty())
        {
            ((SynchedEntityData) this.fields[9]).set(colorData, -1);
        }
        else
        {
            ((SynchedEntityData) this.fields[9]).set(colorData, ItemUtils.calculateColor(ItemUtils.mergeEffects(this.potion, this.effects)));
        }
    }

    @Override
    public void handleStatus(byte status)
    {
        // Status 0 is broadcast by tick on the server just before the effects are stripped; here
        // it bursts 20 particles in the current color.
        if (status == 0)
        {
            int i = this.getColor();

            if (i != -1)
            {
                // Unpacks the channels into 0..1, e.g. 0xFF8000 gives d0 = 1.0, d1 = 128/255 ≈
                // 0.50, d2 = 0.0.
                double d0 = (double)(i >> 16 & 255) / 255.0D;
                double d1 = (double)(i >> 8 & 255) / 255.0D;
                double d2 = (double)(i >> 0 & 255) / 255.0D;

                for (int j = 0; j < 20; ++j)
                {
                    ((WorldBase) this.fields[26]).addAlwaysVisibleParticle(ParticleTypes.ENTITY_EFFECT, this.getRandomX(0.5D), this.getY(), this.getRandomZ(0.5D), d0, d1, d2);
                }
            }
        }
        else
        {
            super.handleStatus(status);
        }
    }

    private void setFixedColor(int colorIn)
    {
        this.fixedColor = true;
        ((SynchedEntityData) this.fields[9]).set(colorData, colorIn);
    }

    @Override
    protected void defineSynchedData()
    {
        // Registering the default of -1 means getColor reports "no color" until a potion or effect
        // sets one.
        super.defineSynchedData();
        ((SynchedEntityData) this.fields[9]).define(colorData, Integer.valueOf(-1));
    }

    @Override
    public void tick()
    {
        super.tick();

        if (((WorldBase) this.fields[26]).isClientSide)
        {
            if (this.inGround)
            {
                // A lodged arrow emits one particle on every fifth tick of ticksInAir, while a
                // flying one emits two per tick.
                if (this.ticksInAir % 5 == 0)
                {
                    this.spawnParticles(1);
                }
            }
            else
            {
                this.spawnParticles(2);
            }
        }
        else if (this.inGround && this.ticksInAir != 0 && !this.effects.isEmpty() && this.ticksInAir >= 600)
        {
            // effects wear off after lying in the ground long enough
            ((WorldBase) this.fields[26]).onEntityStatus(this, (byte)0);
            // Runs only on the server, with the arrow in ground, holding custom effects and
            // ticksInAir at 600 or more; a base potion without custom effects is not reset here.
            // After the reset getPickupItem yields a plain arrow.
            this.potion = Potions.EMPTY;
            this.effects.clear();
            ((SynchedEntityData) this.fields[9]).set(colorData, -1);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound)
    {
        super.readAdditionalSaveData(compound);

        // Without a Potion entry the field keeps whatever value it already had.
        if (compound.contains("Potion", 8))
        {
            this.potion = ItemUtils.getPotion(compound);
        }

        // Each addEffect recomputes the color, so after this loop the color reflects the potion
        // and all loaded effects.
        for (EffectInstance effectinstance : ItemUtils.getCustomEffects(compound))
        {
            this.addEffect(effectinstance);
        }

        // This runs after the effects are loaded so that a saved fixed color overrides the one
        // addEffect computed.
        if (compound.contains("Color", 99))
        {
            this.setFixedColor(compound.getInt("Color"));
        }
        else
        {
            this.clearPierced();
        }
    }

    public void applyItem(ItemStack stack)
    {
        // Items other than POTION and ARROW leave the arrow unchanged.
        if (stack.getItem() == Items.POTION)
        {
            this.potion = ItemUtils.getPotion(stack);
            Collection<EffectInstance> collection = ItemUtils.getCustomEffects(stack);

            // Effects are added to the existing set, so any already held stay.
            if (!collection.isEmpty())
            {
                for (EffectInstance effectinstance : collection)
                {
                    this.effects.add(new EffectInstance(effectinstance));
                }
            }

            // A stack without CustomPotionColor yields -1, which selects the computed color
            // instead of a fixed one.
            int i = getColorFromStack(stack);

            if (i == -1)
            {
                this.clearPierced();
            }
            else
            {
                this.setFixedColor(i);
            }
        }
        else if (stack.getItem() == Items.ARROW)
        {
            this.potion = Potions.EMPTY;
            this.effects.clear();
            ((SynchedEntityData) this.fields[9]).set(colorData, -1);
        }
    }

    // -1 means no color
    public int getColor()
    {
        return ((SynchedEntityData) this.fields[9]).get(colorData).intValue();
    }

    public boolean addEffect(EffectInstance effect)
    {
        // Returns true even when an equal effect was already held, and recomputes the color from
        // potion plus effects even in fixed mode.
        this.effects.add(effect);
        this.getEntityData().set(colorData, ItemUtils.calculateColor(ItemUtils.mergeEffects(this.potion, this.effects)));
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound)
    {
        super.addAdditionalSaveData(compound);

        // The potion is stored by its registry key, and only when it is set and not EMPTY.
        if (this.potion != Potions.EMPTY && this.potion != null)
        {
            compound.putString("Potion", Registry3.POTION.getKey(this.potion).toString());
        }

        // A computed color is not saved; on load clearPierced rebuilds it from the potion and
        // effects.
        if (this.fixedColor)
        {
            compound.putInt("Color", this.getColor());
        }

        if (!this.effects.isEmpty())
        {
            NbtList customEffects = new NbtList();

            for (EffectInstance effectinstance : this.effects)
            {
                customEffects.add(effectinstance.save(new CompoundTag()));
            }

            compound.put("CustomPotionEffects", customEffects);
        }
    }

    /**
     * This constructor and the shooter one both create the entity with EntityType.ARROW.
     */
    public PotionCloud(WorldBase worldIn, double x, double y, double z)
    {
        super(EntityType.ARROW, x, y, z, worldIn);
    }

    public PotionCloud(EntityType<? extends PotionCloud> type, WorldBase worldIn)
    {
        super(type, worldIn);
    }

    public PotionCloud(WorldBase worldIn, Entity2 shooter)
    {
        super(EntityType.ARROW, shooter, worldIn);
    }

    private void spawnParticles(int amount)
    {
        int i = this.getColor();

        // Does nothing without a color or when amount is zero or negative.
        if (i != -1 && amount > 0){
            double d0 = (double)(i >> 16 & 255) / 255.0D;
            double d1 = (double)(i >> 8 & 255) / 255.0D;
            double d2 = (double)(i >> 0 & 255) / 255.0D;

            for (int j = 0; j < amount; ++j){
                ((WorldBase) this.fields[26]).addAlwaysVisibleParticle(ParticleTypes.ENTITY_EFFECT, this.getRandomX(0.5D), this.getY(), this.getRandomZ(0.5D), d0, d1, d2);
            }
        }
    }

    /**
     * Returns the stack's CustomPotionColor, or -1 when the stack has no tag or the tag lacks that
     * entry.
     */
    public static int getColorFromStack(ItemStack stack){
        CompoundTag compoundnbt = stack.getTag();

        return compoundnbt != null && compoundnbt.contains("CustomPotionColor", 99) ? compoundnbt.getInt("CustomPotionColor") : -1;
    }

    @Override
    protected ItemStack getPickupItem(){
        // Without potion or effects the pickup is a plain arrow; otherwise a POTION item carrying
        // the potion, the effects and, in fixed mode only, the color.
        if (this.effects.isEmpty() && this.potion == Potions.EMPTY)
        {
            return new ItemStack(Items.ARROW);
        }
        else
        {
            ItemStack itemstack = new ItemStack(Items.POTION);
            ItemUtils.setPotion(itemstack, this.potion);
            ItemUtils.setCustomEffects(itemstack, this.effects);

            if (this.fixedColor)
            {
                itemstack.getOrCreateTag().putInt("CustomPotionColor", this.getColor());
            }

            return itemstack;
        }
    }

    @Override
    protected void doPostHurtEffects(Entity2 living){
        super.doPostHurtEffects(living);

        for (EffectInstance effectinstance : this.potion.getEffects())
        {
            // Base potion effects last an eighth as long, floored at 1: a duration of 3600 becomes
            // 450, one of 5 becomes 1.
            living.addEffect(new EffectInstance(effectinstance.getEffect(), Math.max(effectinstance.getDuration() / 8, 1), effectinstance.getAmplifier(), effectinstance.isAmbient(), effectinstance.isVisible()));
        }

        if (!this.effects.isEmpty()){
            // Custom effects are passed on as held, at their full duration.
            for (EffectInstance effectinstance1 : this.effects){
                living.addEffect(effectinstance1);
            }
        }
    }
}

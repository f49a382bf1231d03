/*
 * Horse entity whose color and markings live together in one synced integer. That integer is saved
 * under "Variant" and read back through getColor and getMarkings. Armor sits in inventory slot 1.
 * updateContainerEquipment mirrors it into the chest equipment slot and turns it into an armor
 * attribute modifier, on the server side only. Breeding yields a mule with a Donkey and otherwise
 * a horse whose color and markings are drawn from either parent or at random. Spawning gives every
 * member of a spawn group the same color.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;

public class ArmoredHorse extends AbstractTameableRideable
{
    /**
     * Packs color id in bits 0–7 and markings id in bits 8–15; registerData defines it with the
     * value 0.
     */
    private static final EntityDataKey<Integer> VARIANT_KEY = SynchedEntityData.defineId(ArmoredHorse.class, PacketCodecs.integer);
    /**
     * A fixed id lets updateArmorBonus remove the previous armor modifier before adding a new one,
     * so bonuses replace each other instead of stacking.
     */
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("556E1665-8B10-40C8-8F9D-CF9B1667F295");

    public ArmoredHorse(EntityType <? extends ArmoredHorse > d, WorldBase l)
    {
        super(d, l);
    }

    @Override
    protected SoundEvent getLootTable()
    {
        super.getLootTable();
        return SoundEvents.HORSE_SOUND;
    }

    @Override
    protected SoundEvent onHurtStand(DamageSource source)
    {
        super.onHurtStand(source);
        return SoundEvents.HORSE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound2()
    {
        super.getDeathSound2();
        return SoundEvents.HORSE_DEATH;
    }

    @Override
    protected SoundEvent getStandSound()
    {
        return SoundEvents.HORSE_STAND;
    }

    @Override
    protected SoundEvent getRandomSound()
    {
        super.getRandomSound();
        return SoundEvents.HORSE_AMBIENT;
    }

    @Override
    protected void playStepSound(Material2 material)
    {
        super.playStepSound(material);

        // Plays the extra step sound on about one step in ten, at volume slipperiness × 0.6 and
        // pitch equal to the material's destroy time.
        if (((Random) this.fields[14]).nextInt(10) == 0)
        {
            this.playSound(SoundEvents.HORSE_STEP, material.getSlipperiness() * 0.6F, material.getDestroyTime());
        }
    }

    @Override
    protected void registerData()
    {
        super.registerData();
        ((SynchedEntityData) this.fields[9]).define(VARIANT_KEY, 0);
    }

    public HorseColor getColor()
    {
        // For example, variant 515 (0x0203): 515 & 255 gives color id 3, and (515 & 65280) >> 8
        // gives markings id 2.
        return HorseColor.byId(this.getTypeVariant() & 255);
    }

    public FillPattern getMarkings()
    {
        return FillPattern.byId((this.getTypeVariant() & 65280) >> 8);
    }

    @Override
    protected void resetCooldownTimer()
    {
        // Max health takes randomTemperAmount, movement speed takes randomJumpStrength and jump
        // strength takes randomSpeed, in that order.
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.randomTemperAmount());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(this.randomJumpStrength());
        this.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(this.randomSpeed());
    }

    @Override
    public boolean canSaddle()
    {
        return true;
    }

    @Override
    public boolean canMateWith(BreedableAnimal other)
    {
        // Mating needs a distinct partner that is a Donkey or an ArmoredHorse, and both animals
        // must pass canPerformRearAttack.
        if (other == this)
        {
            return false;
        }
        else if (!(other instanceof Donkey) && !(other instanceof ArmoredHorse))
        {
            return false;
        }
        else
        {
            return this.canPerformRearAttack() && ((AbstractTameableRideable)other).canPerformRearAttack();
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob partner)
    {
        AbstractTameableRideable abstracthorsedonkeyllamaentity;

        // A Donkey partner yields a mule with no variant set. Any other partner is cast to
        // ArmoredHorse, so it must be one or the cast throws.
        if (partner instanceof Donkey)
        {
            abstracthorsedonkeyllamaentity = EntityType.MULE.create2(world);
        }
        else
        {
            ArmoredHorse horse = (ArmoredHorse)partner;
            abstracthorsedonkeyllamaentity = EntityType.HORSE.create2(world);
            // j is 0–8: values 0–3 keep this parent's color (4 in 9), 4–7 take the partner's (4 in
            // 9) and 8 picks any color (1 in 9).
            int j = ((Random) this.fields[14]).nextInt(9);
            HorseColor horsevariant;

            if (j < 4)
            {
                horsevariant = this.getColor();
            }
            else if (j < 8)
            {
                horsevariant = horse.getColor();
            }
            else
            {
                horsevariant = ArrayUtil.<HorseColor>randomElement(HorseColor.values(), (Random) this.fields[14]);
            }

            // k is 0–4: values 0–1 keep this parent's markings (2 in 5), 2–3 take the partner's (2
            // in 5) and 4 picks any markings (1 in 5).
            int k = ((Random) this.fields[14]).nextInt(5);
            FillPattern horsemarkings;

            if (k < 2)
            {
                horsemarkings = this.getMarkings();
            }
            else if (k < 4)
            {
                horsemarkings = horse.getMarkings();
            }
            else
            {
                horsemarkings = ArrayUtil.<FillPattern>randomElement(FillPattern.values(), (Random) this.fields[14]);
            }

            ((ArmoredHorse)abstracthorsedonkeyllamaentity).setVariantAndMarking(horsevariant, horsemarkings);
        }

        // This runs for mule and horse offspring alike.
        this.mixOffspringAttributes(partner, abstracthorsedonkeyllamaentity);
        return abstracthorsedonkeyllamaentity;
    }

    /**
     * Spawn-group data that carries one color, so later members of the same group reuse it.
     */
    public static class VariantData extends AgeableMob.GroupData
    {
        public final HorseColor variant;

        public VariantData(HorseColor variant)
        {
            super(true);
            this.variant = variant;
        }
    }

    @Override
    public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag)
    {
        HorseColor horsevariant;

        // The first member of a group picks a random color and wraps it in new VariantData. That
        // data is passed to super and returned, so the rest of the group gets the same color.
        // Markings are still drawn at random for each horse.
        if (spawnData instanceof ArmoredHorse.VariantData)
        {
            horsevariant = ((ArmoredHorse.VariantData)spawnData).variant;
        }
        else
        {
            horsevariant = ArrayUtil.<HorseColor>randomElement(HorseColor.values(), (Random) this.fields[14]);
            spawnData = new ArmoredHorse.VariantData(horsevariant);
        }

        this.setVariantAndMarking(horsevariant, ArrayUtil.<FillPattern>randomElement(FillPattern.values(), (Random) this.fields[14]));
        return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
    }

    private int getTypeVariant()
    {
        return ((SynchedEntityData) this.fields[9]).get(VARIANT_KEY);
    }

    // Color in the low byte, markings in the second byte.
    private void setVariantAndMarking(HorseColor color, FillPattern markings)
    {
        // For example, color id 3 and markings id 2 give 3 | (2 << 8) = 515. The masks cut each id
        // to its own byte, so ids above 255 lose their high bits.
        this.setVariant(color.getId() & 255 | markings.getId() << 8 & 65280);
    }

    private void setVariant(int variant)
    {
        ((SynchedEntityData) this.fields[9]).set(VARIANT_KEY, variant);
    }

    @Override
    public void readExtraData(CompoundTag tag)
    {
        super.readExtraData(tag);
        this.setVariant(tag.getInt("Variant"));

        // Type 10 is a compound tag. The armor is restored into slot 1 only when it is non-empty
        // and passes isValidSaddle. updateContainerEquipment then reapplies the armor bonus.
        if (tag.contains("ArmorItem", 10))
        {
            ItemStack itemstack = ItemStack.fromTag(tag.getCompound("ArmorItem"));

            if (!itemstack.isEmpty3() && this.isValidSaddle(itemstack))
            {
                this.inventory.setItem(1, itemstack);
            }
        }

        this.updateContainerEquipment();
    }

    /**
     * Saves the variant and, if present, the armor item.
     */
    @Override
    public void writeExtraData(CompoundTag tag)
    {
        super.writeExtraData(tag);
        tag.putInt("Variant", this.getTypeVariant());

        // The armor is written only when slot 1 holds something, which is why readExtraData checks
        // for the key before reading it.
        if (!this.inventory.getItem(1).isEmpty3())
        {
            tag.put("ArmorItem", this.inventory.getItem(1).save(new CompoundTag()));
        }
    }

    public ItemStack getArmorItem()
    {
        return this.getEquipment(EquipmentSlot2.CHEST);
    }

    /**
     * A drop chance of 0 keeps the equipment-drop path from dropping the chest item; the inventory
     * holds the actual armor.
     */
    private void setArmorItem(ItemStack stack)
    {
        this.setEquipment(EquipmentSlot2.CHEST, stack);
        this.setDropChance(EquipmentSlot2.CHEST, 0.0F);
    }

    @Override
    public void accept(ItemContainer container)
    {
        ItemStack itemstack = this.getArmorItem();
        super.accept(container);
        ItemStack itemstack1 = this.getArmorItem();

        // The sound needs fields[19] above 20, a valid armor item in the chest slot, and a change
        // of item. The change is detected by comparing references, not contents.
        if (((Integer) this.fields[19]) > 20 && this.isValidSaddle(itemstack1) && itemstack != itemstack1)
        {
            this.playSound(SoundEvents.HORSE_ARMOR, 0.5F, 1.0F);
        }
    }

    @Override
    protected void updateContainerEquipment()
    {
        // Client worlds skip this, so the chest slot and the armor modifier are only updated on
        // the server.
        if (!((WorldBase) this.fields[26]).isClientSide)
        {
            super.updateContainerEquipment();
            this.updateArmorBonus(this.inventory.getItem(1));
            this.setDropChance(EquipmentSlot2.CHEST, 0.0F);
        }
    }

    private void updateArmorBonus(ItemStack stack)
    {
        this.setArmorItem(stack);

        if (!((WorldBase) this.fields[26]).isClientSide)
        {
            // The old modifier is always removed first. A new one is added only for armor whose
            // armor id is non-zero, using that id directly as the added armor value.
            this.getAttribute(Attributes.ARMOR).removeModifier(ARMOR_MODIFIER_ID);

            if (this.isValidSaddle(stack))
            {
                int i = ((HorseArmorLayer)stack.getItem()).getArmorId();

                if (i != 0)
                {
                    this.getAttribute(Attributes.ARMOR).addPermanentModifier(new AttributeModifier(ARMOR_MODIFIER_ID, "Horse armor bonus", i, AttributeModifier.Operation.ADDITION));
                }
            }
        }
    }

    @Override
    public boolean isValidSaddle(ItemStack stack)
    {
        return stack.getItem() instanceof HorseArmorLayer;
    }

    @Override
    public InteractionResult interactWith(Animal player, Hand hand)
    {
        ItemStack itemstack = player.getItemInHand(hand);

        // For an adult, the checks run in order: sneaking while saddled opens the inventory, then
        // shouldUseDefaultInteraction hands everything to super before any item is looked at.
        if (!this.isBaby())
        {
            if (this.isSaddled() && player.isSneaking())
            {
                this.tryOpenInventoryFor(player);
                // The result depends on the side, from fromBoolean given the world's isClientSide
                // flag.
                return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
            }

            if (this.shouldUseDefaultInteraction())
            {
                return super.interactWith(player, hand);
            }
        }

        // With an item in hand, a breeding item wins first, then the item's own use on this horse
        // if that is accepted.
        if (!itemstack.isEmpty3())
        {
            if (this.isBreedingItem(itemstack))
            {
                return this.useBreedingItem(player, itemstack);
            }

            InteractionResult actionresulttype = itemstack.use(player, this, hand);

            if (actionresulttype.isAccepted())
            {
                return actionresulttype;
            }

            // While not saddled, any other held item only triggers handleAiStep.
            if (!this.isSaddled())
            {
                this.handleAiStep();
                return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
            }

            // Armor, or a saddle held near an adult that is not ready, opens the inventory
            // instead.
            boolean flag = !this.isBaby() && !this.isReady() && itemstack.getItem() == Items.SADDLE;

            if (this.isValidSaddle(itemstack) || flag)
            {
                this.tryOpenInventoryFor(player);
                return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
            }
        }

        // An empty hand, or an item that nothing above handled, leads babies to super and adults
        // to transferRideState.
        if (this.isBaby())
        {
            return super.interactWith(player, hand);
        }
        else
        {
            this.transferRideState(player);
            return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
        }
    }
}

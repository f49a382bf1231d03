/*
 * A throwable melee weapon item that adds fixed attack damage and attack speed modifiers in the
 * main hand, and loses durability on hits and on block breaking. Using it starts a long hold
 * through use, which refuses a nearly broken stack, and a riptide-enchanted stack outside water or
 * rain. onUsingTick acts once getUseDuration minus a reaches 10. With no riptide level the server
 * spawns a Drowned projectile from the player and removes the stack unless the player has
 * instabuild. With a riptide level the player is launched along their facing instead.
 */
package game.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class ThrowingWeaponItem extends Item implements Marker9
{

    @Override
    public boolean canAttack(ItemStack stack, Entity2 target, Entity2 attacker){
        // Each hit costs one durability point, and the callback broadcasts the main-hand break
        // event.
        stack.hurtAndBreakWith(1, attacker, entity -> entity.broadcastBreakEvent(EquipmentSlot2.MAINHAND));
        return true;
    }

    /**
     * Built once in the constructor and returned only for the main-hand slot.
     */
    private final Multimap<Attribute, AttributeModifier> attributeModifiers;

    public ThrowingWeaponItem(Item.Builder properties) {
        super(properties);
        ImmutableMultimap.Builder builder = ImmutableMultimap.builder();
        // Both modifiers are additive: plus 8 attack damage and minus 2.9 attack speed.
        builder.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", (double)8.0f, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", (double)-2.9f, AttributeModifier.Operation.ADDITION));
        this.attributeModifiers = builder.build();
    }

    @Override
    public boolean canUseOn(
            BlockState state,
            WorldBase world,
            BlockPos pos,
            Animal player
    ){
        // Creative players are refused, and everyone else is allowed.
        return !player.isCreative();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 slot){
        return slot == EquipmentSlot2.MAINHAND ? this.attributeModifiers : super.getAttributeModifiers(slot);
    }

    @Override
    public int getUseDuration(ItemStack stack){
        return 72000;
    }

    @Override
    public boolean overrideStackedOnOther(
            ItemStack stack,
            WorldBase world,
            BlockState state,
            BlockPos pos,
            Entity2 miner
    ){
        // A block with a destroy speed of exactly 0 costs no durability, and any other block costs
        // two points.
        if (state.getDestroySpeed(world, pos) != (float)0)
            stack.hurtAndBreakWith(2, miner, entity -> entity.broadcastBreakEvent(EquipmentSlot2.MAINHAND));
        return true;
    }

    @Override
    public void onUsingTick(ItemStack stack, WorldBase world, Entity2 user, int a){
        // With the fixed duration of 72000, this holds once a is 71990 or less.
        if (user instanceof Animal player && this.getUseDuration(stack) - a >= 10){
            int k = EnchantmentHelper.getRiptideLevel(stack);
            // A negative level also passes this check, but it then neither throws nor launches, so
            // only durability loss and the stat apply.
            if(k <= 0 || player.isInWaterOrRain()) {
                // Durability loss and spawning the projectile happen only on the server, while the
                // stat and the launch below run on both sides.
                if (!world.isClientSide) {
                    stack.hurtAndBreakWith(1, player, holder -> holder.broadcastHandBreakEvent(user.getUsedItemHand()));
                    if(k == 0) {
                        Drowned thrown = new Drowned(world, player, stack);
                        thrown.shootFromRotation(player, (Float) player.stateValues[68], (Float) player.stateValues[69], 0.0F, 2.5F + (float) k * 0.5F, 1.0F);
                        // An instabuild player keeps the stack, so the projectile can be picked up
                        // only in creative.
                        if (((ChangeInfo)player.components[5]).instabuild) thrown.pickup = AbstractArrow.PickupStatus.CREATIVE_ONLY;
                        world.addFreshEntity(thrown);
                        world.playSoundForEntity((Animal) null, thrown, SoundEvents.TRIDENT_THROW, Context.PLAYERS, 1.0F, 1.0F);
                        if (!((ChangeInfo)player.components[5]).instabuild) ((DataHolder)player.components[21]).removeItem(stack);
                    }
                }
                player.awardStat(StatList.used.get(this));

                if(k > 0){
                    float rotpitch = (Float) player.stateValues[69];
                    float rotyaw = (Float) player.stateValues[68];
                    float vx = -MathHelper.sin(rotpitch * 0.017453292F) * MathHelper.cos(rotyaw * 0.017453292F);
                    float vy = -MathHelper.sin(rotyaw * 0.017453292F);
                    float vz = MathHelper.cos(rotpitch * 0.017453292F) * MathHelper.cos(rotyaw * 0.017453292F);
                    float h = MathHelper.sqrt(vx * vx + vy * vy + vz * vz);
                    // Speed grows with the level: k=1 gives 1.5, k=2 gives 2.25 and k=3 gives 3.0.
                    // Dividing by h first makes the facing vector unit length.
                    float speed = 3.0f * ((1.0f + (float)k) / 4.0f);
                    player.push(vx * (speed / h), vy * (speed / h), vz * (speed / h));
                    player.startAutoSpinAttack(20);
                    // A player on the ground is first moved 1.2 upward before the launch
                    // continues.
                    if(player.isOnGround()) {
                        float f3 = 1.1999999F;
                        player.move(CauseType.SELF, new Vec3(0.0D, (double)1.1999999F, 0.0D));
                    }

                    ResourceHolder propulsionsound;
                    // Levels above 3 share the level-3 sound.
                    if(k >= 3) {
                        propulsionsound = SoundEvents.TRIDENT_RIPTIDE_3;
                    } else if(k == 2){
                        propulsionsound = SoundEvents.TRIDENT_RIPTIDE_2;
                    } else {
                        propulsionsound = SoundEvents.TRIDENT_RIPTIDE_1;
                    }
                    world.playSoundForEntity((Animal)null, player, propulsionsound, Context.PLAYERS, 1.0F, 1.0F);

                }
            }
        }
    }

    @Override
    public int getEnchantmentValue(){
        return 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(
            WorldBase world,
            Animal player,
            Hand hand
    ){
        ItemStack stack = player.getItemInHand(hand);
        // Refuses a stack that is one point from breaking. With a maximum of 250, damage 249
        // already fails.
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1)
            return InteractionResultHolder.fail(stack);
        if (EnchantmentHelper.getRiptideLevel(stack) > 0 && !player.isInWaterOrRain())
            return InteractionResultHolder.fail(stack);
        else {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
    }

    @Override
    public UseAction getUseAnimation(ItemStack stack){
        return UseAction.SPEAR;
    }

}

/*
 * A melee weapon item. The constructor sets its damage to attackDamageIn plus tier.getYaw() and
 * stores damage and speed modifiers, which are returned only for the main hand. A hit on an enemy
 * costs 1 durability, and mining a block whose hardness is not zero costs 2. Cobweb is mined at
 * 15, the plant-like materials and leaves at 1.5, and anything else at 1.
 */
package game.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class WeaponItem extends Vehicle implements Marker9 {

    // Instance variables.
    private final float attackDamage;
    private final Multimap<Attribute, AttributeModifier> attributeModifiers;


    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 equipmentSlot) {
        // Every other slot falls back to the parent's modifiers.
        return  equipmentSlot == EquipmentSlot2.MAINHAND ? this.attributeModifiers : super.getAttributeModifiers(equipmentSlot);
    }

    @Override
    public boolean canDisableShield(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player) {
        // Only a player not in creative mode can disable a shield.
        return !player.isCreative();
    }


    public WeaponItem(PlacementInfo tier, int attackDamageIn, float attackSpeedIn, Item.Builder builderIn) {
        super(tier, builderIn);
        // For example, an attackDamageIn of 3 on a tier whose getYaw is 2 gives 5.0.
        this.attackDamage = (float)attackDamageIn + tier.getYaw();

        // Calculate the modifiers.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> attr = ImmutableMultimap.builder();
        attr.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", (double)this.attackDamage, AttributeModifier.Operation.ADDITION));
        attr.put(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", (double)attackSpeedIn, AttributeModifier.Operation.ADDITION));
        // The multimap is built once here and shared by every getAttributeModifiers call for the
        // main hand.
        this.attributeModifiers = attr.build();
    }


    @Override
    public boolean isFoil(BlockStateImpl stack) {
        // This returns true only for the cobweb block state.
        return stack.is(Blocks2.COBWEB);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, Entity2 target, Entity2 attacker) {
        // The lambda reports the main hand to onItemBroken through hurtAndBreakWith; hurtEnemy
        // always returns true.
        stack.hurtAndBreakWith(1, attacker, (entity) -> {
            entity.onItemBroken(EquipmentSlot2.MAINHAND);
        });
        return true;
    }


    @Override
    public boolean mineBlock(ItemStack stack, WorldBase worldIn, BlockStateImpl state, BlockPos pos, Entity2 entityLiving) {
        // Blocks with zero hardness cost no durability.
        if (state.getHardness(worldIn, pos) != 0.0F) {
            stack.hurtAndBreakWith(2, entityLiving, (entity) -> {
                entity.onItemBroken(EquipmentSlot2.MAINHAND);
            });
        }

        return true;
    }


    // Gets the attack damage.
    public float getAttackDamage() {
        return attackDamage;
    }


    // Gets the mining speed.
    @Override
    public float getDestroySpeed(ItemStack stack, BlockStateImpl state) {
        if (state.is(Blocks2.COBWEB)) {
            return 15.0F;
        } else {
            BlockStateFlags material = state.getMaterial();
            // The 1.5 covers PLANT, REPLACEABLE_PLANT, CORAL and GOURD materials plus anything in
            // the LEAVES tag.
            return  material != BlockStateFlags.PLANT && material != BlockStateFlags.REPLACEABLE_PLANT && material != BlockStateFlags.CORAL && !state.isIn(BlockTags.LEAVES) && material != BlockStateFlags.GOURD ? 1.0F : 1.5F;
        }
    }
}

/*
 * Item with a main-hand attribute bonus, durability costs for attacking and mining, and a faster
 * rate on a chosen set of blocks. The constructor builds one immutable modifier map from the
 * placement info and its arguments, and getAttributeModifiers hands that map out only for the main
 * hand.
 */
package game.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Set;

public class AttributeTool extends Vehicle implements Marker9 {

   private final Multimap<Attribute, AttributeModifier> attributeModifiers;
   protected final float attackDamage;
   private final float attackSpeed;
   private final Set<Block> effectiveBlocks;


   public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 slot) {
      return slot == EquipmentSlot2.MAINHAND?this.attributeModifiers:super.getAttributeModifiers(slot);
   }

   public boolean canAttack(ItemStack stack, Entity2 target, Entity2 attacker) {
      // Each attack costs two durability points, and the callback broadcasts a main-hand break
      // event.
      stack.hurtAndBreakWith(2, attacker, (entity) -> {
         entity.broadcastBreakEvent(EquipmentSlot2.MAINHAND);
      });
      return true;
   }

   public float getBarFraction(ItemStack stack, BlockStateImpl state) {
      // Blocks in the set get the pitch-derived value; every other block gets 1.0.
      return this.effectiveBlocks.contains(state.getBlock())?this.attackDamage:1.0F;
   }

   public boolean overrideStackedOnOther(ItemStack stack, WorldBase world, BlockStateImpl state, BlockPos pos, Entity2 user) {
      // Durability is spent only on the server and only for blocks whose destroy speed is nonzero,
      // so blocks that break instantly cost nothing.
      if(!world.isClientSide && state.getDestroySpeed(world, pos) != 0.0F) {
         stack.hurtAndBreakWith(1, user, (entity) -> {
            entity.broadcastBreakEvent(EquipmentSlot2.MAINHAND);
         });
      }

      return true;
   }

   /** The damage bonus of the tool, which the constructor keeps in attackSpeed. */
   public float getAttackDamage() {
      return this.attackSpeed;
   }

   public float getAttackSpeed() {
      return this.attackSpeed;
   }

   protected AttributeTool(float bonus, float speed, PlacementInfo info, Set<Block> blocks, Item.Builder properties) {
      super(info, properties);
      this.effectiveBlocks = blocks;
      this.attackDamage = info.getPitch();
      // Example: a bonus of 3 and a yaw of 2 store 5, which becomes the ATTACK_DAMAGE modifier
      // amount; the speed argument goes only into the ATTACK_SPEED modifier.
      this.attackSpeed = bonus + info.getYaw();
      ImmutableMultimap.Builder builder = ImmutableMultimap.builder();
      builder.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", this.attackSpeed, AttributeModifier.Operation.ADDITION));
      builder.put(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", speed, AttributeModifier.Operation.ADDITION));
      this.attributeModifiers = builder.build();
   }
}

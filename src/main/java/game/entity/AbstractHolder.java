/*
 * Armor item. The constructor sets durability from the material's value for the slot and registers
 * the shared dispense behaviour for this item. It also builds an immutable modifier map once,
 * keyed by a UUID derived from the slot. getAttributeModifiers hands that map out for the item's
 * own slot only and defers to Item for every other slot.
 */
package game.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A piece of armor, worn in one armor slot. Worn there it adds its material's defense for that
 * slot and its knockback resistance; it lasts as long as the material makes that slot last. A
 * dispenser puts it on the living entity in front of it.
 */
public class AbstractHolder extends Item {
   /** Dispensing a piece of armor puts it on whoever stands in front; see tryEquipArmor. */
   public static final DispenseBehavior DISPENSE_BEHAVIOR = new ToggleableRenderer() {
      @Override
      protected ItemStack doDispense(EntityAccessor source, ItemStack stack) {
         // Sets the behaviour's enabled flag from the equip result, then returns the stack, which
         // split has already shrunk by one when equipping succeeded.
         this.setEnabled(tryEquipArmor(source, stack));
         return stack;
      }
   };
   /**
    * The same object as DISPENSE_BEHAVIOR, not a copy.
    */
   public static final DispenseBehavior DEFAULT_BEHAVIOR = DISPENSE_BEHAVIOR;
   private final ItemStats material;
   private final EquipmentSlot2 slot;
   private final Multimap<Attribute, AttributeModifier> modifiers;

   public AbstractHolder(ItemStats material, EquipmentSlot2 slot, Item.Builder builder) {
      // Durability has to be on the builder before super runs, so it is set inline from the
      // material's value for this slot.
      super(builder.maxDamage(material.getDurabilityForSlot(slot)));
      this.material = material;
      this.slot = slot;
      // Runs in the constructor, so every instance installs the behaviour for itself.
      DispenserBlock.registerBehavior(this, DISPENSE_BEHAVIOR);
      // Derived from the slot's key alone, so every piece for one slot shares the id whatever its
      // material: all helmets get the same id.
      UUID id = UUID.nameUUIDFromBytes(("armor " + slot.getKey()).getBytes(StandardCharsets.UTF_8));
      ImmutableMultimap.Builder<Attribute, AttributeModifier> modifiers = ImmutableMultimap.builder();
      modifiers.put(Attributes.ARMOR, new AttributeModifier(id, "Armor modifier", (double) this.getDefense(), AttributeModifier.Operation.ADDITION));
      // Added only when positive; a material with 0 gets just the armor modifier.
      if (material.getKnockbackResistance() > 0.0F) {
         modifiers.put(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, "Armor knockback resistance", (double) material.getKnockbackResistance(), AttributeModifier.Operation.ADDITION));
      }
      this.modifiers = modifiers.build();
   }

   /**
    * Puts one of the stack on the first living entity in the block in front of the dispenser that
    * can take it; false when there is none.
    */
   public static boolean tryEquipArmor(EntityAccessor source, ItemStack stack) {
      BlockPos pos = source.getPosition().offset(source.getContainer().getValue(DispenserBlock.FACING));
      // Searches only the one block the dispenser faces, and only alive entities that accept the
      // stack.
      List<Entity2> targets = source.getWorld().getEntitiesOfClass(Entity2.class, new AxisAlignedBox(pos), (entity) -> entity.isAlive() && entity.canTakeItem(stack));
      if (targets.isEmpty()) {
         return false;
      }
      // When several qualify, the first in the level's returned order gets it.
      Entity2 target = targets.get(0);
      // The slot comes from the stack, not from this item's slot field.
      EquipmentSlot2 slot = LivingEntity4.getEquipmentSlot(stack);
      target.setItemSlot(slot, stack.split(1));
      if (target instanceof LivingEntity4) {
         // Armor put on a mob this way is always dropped when the mob dies.
         ((LivingEntity4) target).setDropChance(slot, 2.0F);
      }
      return true;
   }

   public EquipmentSlot2 getEquipmentSlot() {
      return this.slot;
   }

   public ItemStats getMaterial() {
      return this.material;
   }

   public int getDefense() {
      return this.material.getDefenseForSlot(this.slot);
   }

   public float getToughness() {
      return this.material.getToughness();
   }

   @Override
   public int getEnchantmentValue() {
      return this.material.getEnchantmentValue();
   }

   @Override
   public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot2 equipmentSlot) {
      // Asked about any other slot, a helmet gets Item's modifiers instead of its own.
      return equipmentSlot == this.slot ? this.modifiers : super.getAttributeModifiers(equipmentSlot);
   }
}

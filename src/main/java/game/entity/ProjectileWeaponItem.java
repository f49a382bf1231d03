/*
 * Base for items that fire ammunition. Each subclass supplies a predicate over item stacks, and
 * getHeldProjectile applies such a predicate to a holder's two hands.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * An item that shoots what its holder carries; each kind says which stacks it can shoot.
 */
public abstract class ProjectileWeaponItem extends Item {
   /**
    * Compares the stack's item by identity against four items and accepts any of them.
    */
   public static final Predicate<ItemStack> ARROW_OR_FIREWORK = stack -> stack.getItem() == Items.ARROW
      || stack.getItem() == Items.SPECTRAL_ARROW || stack.getItem() == Items.TIPPED_ARROW || stack.getItem() == Items.FIREWORK_ROCKET;

   public ProjectileWeaponItem(Item.Builder properties) {
      super(properties);
   }

   public abstract Predicate<ItemStack> getAllowedProjectiles();

   /** How far, in blocks, a mob shoots with this weapon. */
   public abstract int getNutrition();

   /** What the weapon can shoot when it is in a mob's other hand. */
   public Predicate<ItemStack> getSupportedHeldProjectiles() {
      // A subclass that does not override this accepts the same stacks from the other hand as it
      // does for its usual ammunition.
      return this.getAllowedProjectiles();
   }

   /** The stack in the off hand, else the main hand, that can be shot; else the empty stack. */
   public static ItemStack getHeldProjectile(Entity2 entity, Predicate<ItemStack> isProjectile) {
      if (isProjectile.test(entity.getItemInHand(Hand.OFF_HAND))) {
         return entity.getItemInHand(Hand.OFF_HAND);
      } else {
         return isProjectile.test(entity.getItemInHand(Hand.MAIN_HAND)) ? entity.getItemInHand(Hand.MAIN_HAND) : ItemStack.EMPTY;
      }
   }
}

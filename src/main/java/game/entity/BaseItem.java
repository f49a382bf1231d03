/*
 * Builds the result of crafting a base item with add-ons by folding every add-on over one copy of
 * the base.
 */
package game.entity;

import java.util.List;

/**
 * An item that add-on items can change when they are crafted together.
 */
public interface BaseItem {
   /**
    * One base item with every add-on applied in order.
    */
   static ItemStack assemble(ItemStack base, List<AddonItem> addons) {
      // The base stack is copied, so the caller's stack is not changed, and the count is set to 1
      // whatever the base count was.
      ItemStack result = base.copy();
      result.setCount(1);
      for (AddonItem addon : addons) {
         // Each add-on receives the previous add-on's result. An empty list returns the
         // single-item copy unchanged.
         result = addon.applyTo(result);
      }

      return result;
   }
}

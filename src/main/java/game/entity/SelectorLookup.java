/*
 * Cache that maps an item and the current values of every property the overrides test to the index
 * of the override chosen. create gathers the tested property names once. find and record both
 * build the same key: the item, then each property's value in that fixed order. A choice recorded
 * for one stack is therefore found for any stack of the same item with equal values.
 */
package game.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remembers which override an item chose for the values that its override properties had, so an
 * item whose values repeat is not tested against every override again.
 */
public class SelectorLookup {
   /** The choice recorded when no override matched. */
   public static final int NONE = -1;
   private final List<ResourceLocation> properties;
   /**
    * The keys are lists, so two keys match when the item and each value are equal element by
    * element.
    */
   private final Map<List<Object>, Integer> choices = new HashMap<>();

   private SelectorLookup(List<ResourceLocation> properties) {
      this.properties = properties;
   }

   /**
    * A lookup over every property that one of the overrides tests.
    */
   public static SelectorLookup create(List<ModelOverride> entries) {
      // The LinkedHashSet drops properties named by several overrides and keeps first-seen order,
      // which fixes each value's position in the key.
      Set<ResourceLocation> properties = new LinkedHashSet<>();
      for (ModelOverride entry : entries) {
         properties.addAll(entry.getPredicates().keySet());
      }
      return new SelectorLookup(new ArrayList<>(properties));
   }

   /**
    * The override index recorded for the same item with the same property values; null when none
    * was recorded.
    */
   public Integer find(ItemStack stack, ClientLevel world, Entity2 entity) {
      // Returns null, not NONE, for a combination never seen; NONE comes back only if it was
      // recorded.
      return this.choices.get(this.key(stack, world, entity));
   }

   public void record(ItemStack stack, ClientLevel world, Entity2 entity, int choice) {
      // A later record for the same key replaces the earlier choice.
      this.choices.put(this.key(stack, world, entity), choice);
   }

   private List<Object> key(ItemStack stack, ClientLevel world, Entity2 entity) {
      Item item = stack.getItem();
      List<Object> key = new ArrayList<>(this.properties.size() + 1);
      key.add(item);
      for (ResourceLocation property : this.properties) {
         ValueFunction value = ItemProperties.getProperty(item, property);
         // A property the item has no function for adds null, keeping the later values in their
         // slots.
         key.add(value == null ? null : value.call(stack, world, entity));
      }
      return key;
   }
}

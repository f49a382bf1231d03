/*
 * Decides which item stacks a recipe slot takes. The factories build a list of suppliers of item
 * collections: either fixed lists with air removed, or a tag's values. The first test or listing
 * merges all the suppliers into a cached ordered set, and sorted registry ids are cached from that
 * set for the network. fromJson and fromNetwork rebuild an ingredient from recipe JSON or from a
 * packet, and an ingredient with no suppliers is EMPTY.
 */
package game.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * What a recipe slot accepts: a set of items, given one by one or as item tags. A tag is read
 * when the ingredient is first tested, so tags loaded later still count.
 */
public class Ingredient implements Predicate<ItemStack> {
   /**
    * ofItems returns this shared instance whenever only air is given, so empty ingredients are
    * often the same object.
    */
   public static final Ingredient EMPTY = new Ingredient(Collections.emptyList());
   private final List<Supplier<Collection<Item>>> values;
   /**
    * items and itemIds are filled on first use and never reset, so once built they keep the tag
    * values of that moment.
    */
   private Set<Item> items;
   private IntList itemIds;

   private Ingredient(List<Supplier<Collection<Item>>> values) {
      this.values = values;
   }

   public static Ingredient of(PropertiesSupplier... items) {
      List<Item> list = new ArrayList<>();

      for (PropertiesSupplier item : items) {
         list.add(item.getProperties());
      }

      return ofItems(list);
   }

   /** The items of the stacks; counts and tags are not compared. */
   public static Ingredient of(ItemStack... stacks) {
      List<Item> list = new ArrayList<>();

      for (ItemStack stack : stacks) {
         list.add(stack.getItem());
      }

      return ofItems(list);
   }

   public static Ingredient of(ElementTag<Item> tag) {
      // The tag is held as a method reference, so getValues runs only when the item set is first
      // built.
      return new Ingredient(Collections.singletonList(tag::getValues));
   }

   public static Ingredient fromTag(ElementTag<Item> tag) {
      return of(tag);
   }

   private static Ingredient ofItems(List<Item> items) {
      List<Item> kept = new ArrayList<>();

      for (Item item : items) {
         // Air is dropped, so a list holding only air yields EMPTY rather than an ingredient that
         // accepts air.
         if (item != Items.AIR) {
            kept.add(item);
         }
      }

      return kept.isEmpty() ? EMPTY : new Ingredient(Collections.singletonList(() -> kept));
   }

   /** One stack of each item that the ingredient accepts, as a recipe shows them. */
   public ItemStack[] getItems() {
      return this.getItemSet().stream().map((item) -> new ItemStack(item)).toArray(ItemStack[]::new);
   }

   private Set<Item> getItemSet() {
      // Built once; the LinkedHashSet keeps the suppliers' order and stores an item only once even
      // when several tags contain it.
      if (this.items == null) {
         Set<Item> set = new LinkedHashSet<>();

         for (Supplier<Collection<Item>> value : this.values) {
            set.addAll(value.get());
         }

         this.items = set;
      }

      return this.items;
   }

   @Override
   public boolean test(ItemStack stack) {
      if (stack == null) {
         return false;
      } else if (this.isEmpty()) {
         // isEmpty looks at the suppliers, not the items: a tag with no values gives a non-empty
         // ingredient whose set is empty, so it accepts no stack at all.
         return stack.isEmpty3();
      } else {
         return this.getItemSet().contains(stack.getItem());
      }
   }

   public boolean matchesStack(ItemStack stack) {
      return this.test(stack);
   }

   public boolean isEmpty() {
      return this.values.isEmpty();
   }

   /**
    * The registry ids of the accepted items, in ascending order.
    */
   public IntList getItemIds() {
      if (this.itemIds == null) {
         IntList ids = new IntArrayList(this.getItemSet().size());

         for (Item item : this.getItemSet()) {
            ids.add(Registry3.ITEM.getId(item));
         }

         // Sorting makes the list independent of tag order; items with ids 42, 7 and 19 are listed
         // as 7, 19, 42.
         ids.sort(null);
         this.itemIds = ids;
      }

      return this.itemIds;
   }

   /**
    * Written as the count of accepted items and the registry id of each.
    */
   public void toNetwork(PacketBuffer buffer) {
      IntList ids = this.getItemIds();
      // The count goes first, so fromNetwork knows how many ids to read.
      buffer.writeVarInt(ids.size());

      for (int i = 0; i < ids.size(); ++i) {
         buffer.writeVarInt(ids.getInt(i));
      }
   }

   public void write(PacketBuffer buffer) {
      this.toNetwork(buffer);
   }

   public static Ingredient fromNetwork(PacketBuffer buffer) {
      int count = buffer.readVarInt();
      Item[] items = new Item[count];

      for (int i = 0; i < count; ++i) {
         // The ids are turned back into items through the registry; the list then passes through
         // ofItems, so air is dropped and an empty list gives EMPTY.
         items[i] = Registry3.ITEM.byId(buffer.readVarInt());
      }

      return ofItems(Arrays.asList(items));
   }

   public static Ingredient read(PacketBuffer buffer) {
      return fromNetwork(buffer);
   }

   /**
    * Reads {"item": "namespace:path"} or an array of such objects.
    */
   public static Ingredient fromJson(JsonElement json) {
      // Both a Java null and a JSON null are rejected.
      if (json != null && !json.isJsonNull()) {
         if (json.isJsonObject()) {
            // A single object gives a one-item ingredient, or EMPTY when that item is air.
            return ofItems(Collections.singletonList(itemFromJson(json.getAsJsonObject())));
         } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            // An empty array is an error, whereas an array whose entries are all air gives EMPTY.
            if (array.size() == 0) {
               throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            } else {
               List<Item> items = new ArrayList<>();

               for (JsonElement element : array) {
                  if (!element.isJsonObject()) {
                     throw new JsonSyntaxException("Expected item to be an object");
                  }

                  items.add(itemFromJson(element.getAsJsonObject()));
               }

               return ofItems(items);
            }
         } else {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
         }
      } else {
         throw new JsonSyntaxException("Item cannot be null");
      }
   }

   private static Item itemFromJson(JsonObject json) {
      if (!json.has("item")) {
         throw new JsonSyntaxException("An ingredient entry needs an item");
      } else {
         // The text is parsed as a ResourceLocation; an id the registry does not know throws a
         // JsonSyntaxException that names the location.
         ResourceLocation location = new ResourceLocation(json.get("item").getAsString());
         return Registry3.ITEM.getOptional(location).orElseThrow(() -> {
            return new JsonSyntaxException("Unknown item '" + location + "'");
         });
      }
   }
}

/*
 * Each predicate is read from JSON by fromJson, tested against stacks by matches, and written back
 * by toJson, with ANY standing for a null or missing element in both directions. matches runs the
 * set parts in a fixed order and stops at the first that fails. storedEnchantments turns the
 * stack's StoredEnchantments list into a map for the stored-enchantment check. Fields are final
 * and set only by the constructor; Builder fills only the item, and fromJsonArray applies fromJson
 * to each element of an array.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * A condition on an item stack, as advancement triggers read it from JSON: the item or a tag of
 * items, the count, the durability left, the enchantments and stored enchantments, the potion and
 * the NBT. A part left unset matches every stack; ANY sets none.
 */
public class ItemPredicate {
   /**
    * Item, tag and potion are null and the rest use their unbounded or empty forms; matches and
    * toJson recognise this instance by identity, not by its contents.
    */
   public static final ItemPredicate ANY = new ItemPredicate(null, null, NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, EnchantmentPredicate.NONE, EnchantmentPredicate.NONE, null, NbtPredicate.ANY);
   /**
    * Checked by membership of the stack's item; null skips the check.
    */
   private final ElementTag<Item> tag;
   private final Item item;
   private final NumberRange.IntRange count;
   private final NumberRange.IntRange durability;
   private final EnchantmentPredicate enchantments;
   private final EnchantmentPredicate storedEnchantments;
   /**
    * Compared by reference with the stack's potion from ItemUtils.getPotion; null skips the check.
    */
   private final ComponentList potion;
   private final NbtPredicate nbt;

   public ItemPredicate(ElementTag<Item> tag, Item item, NumberRange.IntRange count, NumberRange.IntRange durability, EnchantmentPredicate enchantments, EnchantmentPredicate storedEnchantments, ComponentList potion, NbtPredicate nbt) {
      this.tag = tag;
      this.item = item;
      this.count = count;
      this.durability = durability;
      this.enchantments = enchantments;
      this.storedEnchantments = storedEnchantments;
      this.potion = potion;
      this.nbt = nbt;
   }

   /**
    * Checks tag, item, count, durability, NBT, enchantments, stored enchantments and potion in
    * that order and returns false at the first failure, so later parts are read only when the
    * earlier ones pass.
    */
   public boolean matches(ItemStack stack) {
      // Identity check: only the ANY constant returns early, and a separately built predicate with
      // the same unset parts still runs each check below.
      if (this == ANY) {
         return true;
      }
      // Tag and item are independent: when both are set, the stack must satisfy both.
      if (this.tag != null && !this.tag.contains(stack.getItem())) {
         return false;
      }
      if (this.item != null && stack.getItem() != this.item) {
         return false;
      }
      // Count is asked on every stack, even when unbounded, unlike durability below, which is
      // skipped when unbounded.
      if (!this.count.matches(stack.getCount())) {
         return false;
      }
      // Durability is the damage left: max damage minus damage taken, so a stack with max damage
      // 250 and 40 damage is tested as 210. A bounded range rejects any item that cannot take
      // damage before that value is computed.
      if (!this.durability.isUnbounded() && (!stack.isDamageableItem() || !this.durability.matches(stack.getMaxDamage() - stack.getDamageValue()))) {
         return false;
      }
      // The stack's tag is passed as is, which can be null for a stack without NBT.
      if (!this.nbt.matchesNbt(stack.getTag())) {
         return false;
      }
      if (!this.enchantments.matches(EnchantmentHelper.getEnchantments(stack))) {
         return false;
      }
      // Reads the StoredEnchantments list built below rather than EnchantmentHelper, so this check
      // sees the stored list and not the stack's applied enchantments.
      if (!this.storedEnchantments.matches(storedEnchantments(stack))) {
         return false;
      }
      return this.potion == null || this.potion == ItemUtils.getPotion(stack);
   }

   /**
    * Gives exactly the result of matches.
    */
   public boolean test(ItemStack stack) {
      return this.matches(stack);
   }

   /** The enchantments that an enchanted book stores, by level. */
   private static Map<Enchantment, Integer> storedEnchantments(ItemStack stack) {
      // A linked map keeps the order of the list; a stack without a tag gives an empty map, which
      // the stored-enchantment predicate then sees.
      Map<Enchantment, Integer> map = Maps.newLinkedHashMap();
      if (stack.hasTag()) {
         ListTag list = stack.getTag().getList("StoredEnchantments", 10);
         for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.getCompound(i);
            // An entry whose id finds no registered enchantment is skipped without error; a
            // repeated enchantment keeps the level of its last entry because put overwrites the
            // earlier one.
            Registry3.ENCHANTMENT.getOptional(ResourceLocation.tryParse(entry.getString("id"))).ifPresent(enchantment -> map.put(enchantment, entry.getInt("lvl")));
         }
      }
      return map;
   }

   /**
    * The reverse of fromJson: ANY becomes JSON null, which fromJson reads back as ANY.
    */
   public JsonElement toJson() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      // Item, tag and potion are written only when set; count, durability, nbt, enchantments and
      // stored_enchantments are always written through their own toJson.
      if (this.item != null) {
         json.addProperty("item", Registry3.ITEM.getKey(this.item).toString());
      }
      if (this.tag != null) {
         json.addProperty("tag", RegistryHolder.getRegistry().getTagRegistry().getKey(this.tag).toString());
      }
      json.add("count", this.count.toJson());
      json.add("durability", this.durability.toJson());
      json.add("nbt", this.nbt.toJson());
      json.add("enchantments", this.enchantments.toJson());
      json.add("stored_enchantments", this.storedEnchantments.toJson());
      if (this.potion != null) {
         json.addProperty("potion", Registry3.POTION.getKey(this.potion).toString());
      }
      return json;
   }

   /**
    * This and serialize give the same element as toJson.
    */
   public JsonElement serializeToJson() {
      return this.toJson();
   }

   public JsonElement serialize() {
      return this.toJson();
   }

   /** A missing or null element is ANY; an unknown item, tag or potion fails. */
   public static ItemPredicate fromJson(JsonElement json) {
      if (json == null || json.isJsonNull()) {
         return ANY;
      }
      // A non-null element that is not an object makes Gson's getAsJsonObject throw
      // IllegalStateException.
      JsonObject object = json.getAsJsonObject();
      Item item = null;
      // Item, tag and potion are resolved in that order, so when several ids are unknown only the
      // first one's JsonSyntaxException is thrown.
      if (object.has("item")) {
         ResourceLocation id = new ResourceLocation(object.get("item").getAsString());
         item = Registry3.ITEM.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown item id '" + id + "'"));
      }
      ElementTag<Item> tag = null;
      if (object.has("tag")) {
         ResourceLocation id = new ResourceLocation(object.get("tag").getAsString());
         // The tag lookup gives null rather than an Optional, so the missing case is checked
         // explicitly here.
         tag = RegistryHolder.getRegistry().getTagRegistry().getTag(id);
         if (tag == null) {
            throw new JsonSyntaxException("Unknown item tag '" + id + "'");
         }
      }
      ComponentList potion = null;
      if (object.has("potion")) {
         ResourceLocation id = new ResourceLocation(object.get("potion").getAsString());
         potion = Registry3.POTION.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown potion '" + id + "'"));
      }
      // The other parts receive the raw member, which Gson returns as null when the key is absent,
      // and each part's fromJson decides what that means.
      return new ItemPredicate(tag, item, NumberRange.IntRange.fromJson(object.get("count")), NumberRange.IntRange.fromJson(object.get("durability")),
         EnchantmentPredicate.fromJson(object.get("enchantments")), EnchantmentPredicate.fromJson(object.get("stored_enchantments")), potion, NbtPredicate.fromJson(object.get("nbt")));
   }

   /** The predicates of a JSON array; a missing or null element gives none. */
   public static ItemPredicate[] fromJsonArray(JsonElement json) {
      // Each element goes through fromJson, so a JSON null inside the array becomes ANY instead of
      // being dropped; the result has exactly the array's length.
      if (json == null || json.isJsonNull()) {
         return new ItemPredicate[0];
      }
      JsonArray array = json.getAsJsonArray();
      ItemPredicate[] predicates = new ItemPredicate[array.size()];
      for (int i = 0; i < predicates.length; ++i) {
         predicates[i] = fromJson(array.get(i));
      }
      return predicates;
   }

   /** Builds a predicate on one item; every other part is left unset. */
   public static class Builder {
      /**
       * Null until item or of is called; the last call wins.
       */
      private Item item;

      public static ItemPredicate.Builder builder() {
         return new ItemPredicate.Builder();
      }

      public ItemPredicate.Builder item(PropertiesSupplier item) {
         // The supplier is asked once, at this call, and its result replaces any earlier item.
         this.item = item.getProperties();
         return this;
      }

      /**
       * Alias of item.
       */
      public ItemPredicate.Builder of(PropertiesSupplier item) {
         return this.item(item);
      }

      /**
       * With no item set, build returns a predicate with every part unset that is still not the
       * ANY instance, so matches runs all its checks instead of returning at once, and toJson
       * writes an object rather than null.
       */
      public ItemPredicate build() {
         return new ItemPredicate(null, this.item, NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, EnchantmentPredicate.NONE, EnchantmentPredicate.NONE, null, NbtPredicate.ANY);
      }
   }
}

/*
 * Wraps an optional compound. matches serialises the entity into a fresh compound on each call and
 * compares it with compareNbt, with partial list matching turned on. The JSON form is the
 * compound's text, or JSON null for a predicate that matches anything.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Matches saved data that holds at least the given compound: every key of the compound with an
 * equal value, lists matching in part. ANY, or a predicate without a compound, matches anything.
 */
public class NbtPredicate {
   public static final NbtPredicate ANY = new NbtPredicate(null);
   private final CompoundTag tag;

   public NbtPredicate(CompoundTag tag) {
      this.tag = tag;
   }

   public boolean matches(Entity entity) {
      // ANY returns at once without saving the entity; a predicate built with a null compound also
      // matches but still saves the entity first.
      return this == ANY || this.matchesNbt(entity.save(new CompoundTag()));
   }

   public boolean matchesNbt(Tag tag) {
      if (this.tag == null) {
         return true;
      }

      return tag != null && NbtUtils.compareNbt(this.tag, tag, true);
   }

   public JsonElement toJson() {
      // JSON null is written here for ANY and for a null compound, and fromJson turns it back into
      // ANY.
      return this != ANY && this.tag != null ? new JsonPrimitive(this.tag.toString()) : JsonNull.INSTANCE;
   }

   /**
    * The element holds the compound as text; a missing or null element is ANY.
    */
   public static NbtPredicate fromJson(JsonElement json) {
      if (json == null || json.isJsonNull()) {
         return ANY;
      }

      try {
         // A parse failure is rethrown as JsonSyntaxException, carrying the parser's message.
         return new NbtPredicate(TagParser.parseTag(GsonHelper.convertToString(json, "nbt")));
      } catch (CommandSyntaxException e) {
         throw new JsonSyntaxException("Invalid nbt tag: " + e.getMessage());
      }
   }
}

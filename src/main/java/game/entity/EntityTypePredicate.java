/*
 * Matches entity types and converts to and from JSON. fromJson reads a string that is either a
 * type id or "#" followed by a tag id; unknown ids throw JsonSyntaxException. of compares types by
 * identity and writes back the registry key. fromTag checks tag membership and writes "#" plus the
 * tag's key. ANY matches everything and converts to and from JsonNull.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

/**
 * Tests an entity type: one type, or every type in a tag. Written as the type id, or as "#" and
 * the tag id.
 */
public abstract class EntityTypePredicate {
   public static final EntityTypePredicate ANY = new EntityTypePredicate() {
      @Override
      public boolean matches(EntityType<?> type) {
         return true;
      }

      @Override
      public JsonElement toJson() {
         return JsonNull.INSTANCE;
      }
   };

   public abstract boolean matches(EntityType<?> type);

   public abstract JsonElement toJson();

   public static EntityTypePredicate fromJson(JsonElement element) {
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      String s = GsonHelper.convertToString(element, "type");
      // A leading "#" marks a tag; substring(1) drops it before the id is parsed, so "#raiders"
      // looks up the tag id "raiders".
      if (s.startsWith("#")) {
         ResourceLocation id = new ResourceLocation(s.substring(1));
         // Tags are looked up in the registry current at parse time.
         ElementTag<EntityType<?>> tag = RegistryHolder.getRegistry().entityTypes().getTag(id);
         if (tag == null) {
            throw new JsonSyntaxException("Unknown entity tag '" + id + "'");
         }
         return fromTag(tag);
      }
      ResourceLocation id = new ResourceLocation(s);
      // A missing type fails parsing with the id in the message rather than producing a predicate
      // that matches nothing.
      return of(Registry3.ENTITY_TYPE.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown entity type '" + id + "'")));
   }

   public static EntityTypePredicate of(EntityType<?> type) {
      return new EntityTypePredicate() {
         @Override
         public boolean matches(EntityType<?> other) {
            // Uses identity, which works because each registered type is a single instance.
            return type == other;
         }

         @Override
         public JsonElement toJson() {
            return new JsonPrimitive(Registry3.ENTITY_TYPE.getKey(type).toString());
         }
      };
   }

   public static EntityTypePredicate fromTag(ElementTag<EntityType<?>> tag) {
      return new EntityTypePredicate() {
         @Override
         public boolean matches(EntityType<?> other) {
            return tag.contains(other);
         }

         @Override
         public JsonElement toJson() {
            // "#" is added back so the output reads in again through fromJson as a tag.
            return new JsonPrimitive("#" + RegistryHolder.getRegistry().entityTypes().keyOf(tag));
         }
      };
   }
}

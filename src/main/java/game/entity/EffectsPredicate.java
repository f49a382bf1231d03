/*
 * Tests a mob's active status effects against per-effect conditions and converts those conditions
 * to and from JSON. Each listed effect must be present in the active effects map and pass its
 * EffectInstancePredicate, which checks amplifier and duration ranges and, optionally, the ambient
 * and visible flags. ANY is compared by identity: it short-circuits matching to true and
 * serialization to JSON null, and deserialize maps null or JSON null back to ANY. builder gives a
 * mutable, insertion-ordered map that addEffect fills.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.Map;

public class EffectsPredicate {
   /**
    * Backed by an immutable empty map, so addEffect must not be called on ANY; use builder for an
    * editable instance.
    */
   public static final EffectsPredicate ANY = new EffectsPredicate(Collections.emptyMap());
   private final Map<ItemIcon, EffectInstancePredicate> effects;

   public EffectsPredicate(Map<ItemIcon, EffectInstancePredicate> effects) {
      this.effects = effects;
   }

   public static EffectsPredicate builder() {
      return new EffectsPredicate(Maps.newLinkedHashMap());
   }

   /**
    * Adds a condition that the effect is merely active, with any amplifier, duration and flags; a
    * repeated effect replaces its earlier condition.
    */
   public EffectsPredicate addEffect(ItemIcon effect) {
      this.effects.put(effect, new EffectInstancePredicate());
      return this;
   }

   public boolean matchesEntity(Entity entity) {
      if (this == ANY) {
         return true;
      } else {
         // Entities other than Entity2 have no effect map and never match a non-ANY predicate.
         return entity instanceof Entity2 ? this.matchesEffects(((Entity2)entity).getActiveEffectsMap()) : false;
      }
   }

   public boolean matches(Entity2 entity) {
      return this == ANY ? true : this.matchesEffects(entity.getActiveEffectsMap());
   }

   /**
    * Every listed effect must match, and an empty non-ANY predicate matches everything. A listed
    * effect that is not active yields null from the map, which EffectInstancePredicate.matches
    * rejects.
    */
   public boolean matchesEffects(Map<ItemIcon, EffectInstance> activeEffects) {
      if (this == ANY) {
         return true;
      } else {
         for (Map.Entry<ItemIcon, EffectInstancePredicate> entry : this.effects.entrySet()) {
            EffectInstance instance = activeEffects.get(entry.getKey());
            if (!entry.getValue().matches(instance)) {
               return false;
            }
         }

         return true;
      }
   }

   public static EffectsPredicate deserialize(JsonElement element) {
      // An absent element and JSON null both mean no conditions.
      if (element != null && !element.isJsonNull()) {
         JsonObject object = GsonHelper.getAsJsonObject(element, "effects");
         Map map = Maps.newLinkedHashMap();

         for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            ResourceLocation id = new ResourceLocation(entry.getKey());
            // An effect id missing from the registry aborts parsing with a JsonSyntaxException
            // naming the id.
            ItemIcon effect = Registry3.MOB_EFFECT.getOptional(id).orElseThrow(() -> {
               return new JsonSyntaxException("Unknown effect '" + id + "'");
            });
            // Each value is read as a JSON object keyed by the effect id.
            EffectInstancePredicate predicate = EffectInstancePredicate.fromJson(GsonHelper.getAsJsonObject(entry.getValue(), entry.getKey()));
            map.put(effect, predicate);
         }

         // A non-null but empty object gives a fresh empty predicate, not ANY; it still matches
         // everything but serializes to {} rather than null.
         return new EffectsPredicate(map);
      } else {
         return ANY;
      }
   }

   public JsonElement serialize() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject object = new JsonObject();

         for (Map.Entry<ItemIcon, EffectInstancePredicate> entry : this.effects.entrySet()) {
            // Keys are registry ids, the same strings that deserialize resolves.
            object.add(Registry3.MOB_EFFECT.getKey(entry.getKey()).toString(), entry.getValue().toJson());
         }

         return object;
      }
   }

   public static class EffectInstancePredicate {
      private final NumberRange.IntRange amplifier;
      private final NumberRange.IntRange duration;
      /**
       * A null ambient or visible flag means that flag is not checked.
       */
      private final Boolean ambient;
      private final Boolean visible;

      public EffectInstancePredicate(NumberRange.IntRange amplifier, NumberRange.IntRange duration, Boolean ambient, Boolean visible) {
         this.amplifier = amplifier;
         this.duration = duration;
         this.ambient = ambient;
         this.visible = visible;
      }

      public EffectInstancePredicate() {
         this(NumberRange.IntRange.UNBOUNDED, NumberRange.IntRange.UNBOUNDED, (Boolean)null, (Boolean)null);
      }

      /**
       * Checks run in order: presence, amplifier range, duration range, then the two optional
       * flags. For example, with default ranges, ambient true and visible null, an active effect
       * with amplifier 2 that is not ambient fails at the ambient check.
       */
      public boolean matches(EffectInstance instance) {
         if (instance == null) {
            return false;
         } else if (!this.amplifier.matches(instance.getAmplifier())) {
            return false;
         } else if (!this.duration.matches(instance.getDuration())) {
            return false;
         } else if (this.ambient != null && this.ambient.booleanValue() != instance.isAmbient()) {
            return false;
         } else {
            return this.visible == null || this.visible.booleanValue() == instance.isVisible();
         }
      }

      public JsonElement toJson() {
         JsonObject object = new JsonObject();
         object.add("amplifier", this.amplifier.toJson());
         object.add("duration", this.duration.toJson());
         object.addProperty("ambient", this.ambient);
         object.addProperty("visible", this.visible);
         return object;
      }

      public static EffectInstancePredicate fromJson(JsonObject object) {
         // Missing range keys are passed to IntRange.fromJson as null; each flag is read only when
         // its key is present and is otherwise left null.
         NumberRange.IntRange amplifier = NumberRange.IntRange.fromJson(object.get("amplifier"));
         NumberRange.IntRange duration = NumberRange.IntRange.fromJson(object.get("duration"));
         Boolean ambient = object.has("ambient") ? Boolean.valueOf(GsonHelper.getAsBoolean(object, "ambient")) : null;
         Boolean visible = object.has("visible") ? Boolean.valueOf(GsonHelper.getAsBoolean(object, "visible")) : null;
         return new EffectInstancePredicate(amplifier, duration, ambient, visible);
      }
   }
}

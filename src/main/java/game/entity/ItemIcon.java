/*
 * Holds an effect's attribute modifiers in insertion order and applies them in pairs. pushUp
 * replaces each modifier on the entity with one scaled by getDamage, and pushDown removes each by
 * id. Int ids map through the MOB_EFFECT registry under several alias methods, and the translation
 * key is built lazily from the registry key. The remaining hooks do nothing or return false by
 * default.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

/**
 * A status effect: its category, its colour, and the attribute modifiers it puts on an entity for
 * as long as it lasts. MobEffects registers each one in Registry3.MOB_EFFECT under its id.
 */
public class ItemIcon {
   /**
    * Keyed by attribute, so a second modifier added for the same attribute replaces the first.
    */
   private final Map<Attribute, AttributeModifier> attributeModifiers = Maps.newLinkedHashMap();
   private final EffectCategory category;
   private final int color;
   /**
    * Filled on the first getDescriptionId call and reused after that.
    */
   private String descriptionId;

   public ItemIcon(EffectCategory category, int color) {
      this.category = category;
      this.color = color;
   }

   public int getColor() {
      return this.color;
   }

   public static ItemIcon byId(int id) {
      return Registry3.MOB_EFFECT.byId(id);
   }

   public static ItemIcon of(int id) {
      return byId(id);
   }

   public static ItemIcon fromId(int id) {
      return byId(id);
   }

   public static int getId(ItemIcon effect) {
      return Registry3.MOB_EFFECT.getId(effect);
   }

   public static int toId(ItemIcon effect) {
      return getId(effect);
   }

   public static int getColorIndex(ItemIcon effect) {
      return getId(effect);
   }

   /**
    * Adds a modifier that the effect puts on the attribute; its amount is scaled by getDamage for
    * the effect's amplifier when it is put on.
    */
   public ItemIcon addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
      // The uuid string is parsed as the modifier's id and also used as its name; it must be a
      // valid UUID, or fromString throws IllegalArgumentException.
      this.attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation));
      return this;
   }

   /**
    * Puts the effect's modifiers, scaled for the amplifier, on the entity's attributes.
    */
   public void pushUp(Entity2 entity, AttributeMap attributes, int amplifier) {
      for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
         // Attributes that have no instance in the map are skipped.
         AttributeInstance instance = attributes.getInstance(entry.getKey());
         if (instance != null) {
            AttributeModifier modifier = entry.getValue();
            // Removing by id before adding keeps a re-application at a new amplifier from leaving
            // the old amount in place.
            instance.removeModifier(modifier.getId());
            // The new modifier keeps the stored id, so pushDown can find it, and is named from the
            // description id plus the amplifier.
            instance.addModifier(new AttributeModifier(modifier.getId(), this.getDescriptionId() + " " + amplifier, this.getDamage(amplifier, modifier), modifier.getOperation()));
         }
      }
   }

   /**
    * Takes the effect's modifiers off the entity's attributes.
    */
   public void pushDown(Entity2 entity, AttributeMap attributes, int amplifier) {
      for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
         AttributeInstance instance = attributes.getInstance(entry.getKey());
         if (instance != null) {
            instance.removeModifier(entry.getValue().getId());
         }
      }
   }

   /**
    * Runs when the effect ends on an entity; a subclass adds what must follow, such as trimming
    * health back to its maximum.
    */
   public void clampSlot(Entity2 entity, Slot slot, int amplifier) {
   }

   /**
    * The amount of a modifier at the given amplifier: amplifier 0 gives the amount itself.
    */
   public double getDamage(int amplifier, AttributeModifier modifier) {
      // Amplifier n scales the amount by n + 1: an amount of 0.2 at amplifier 2 gives 0.6.
      return modifier.getAmount() * (double) (amplifier + 1);
   }

   /**
    * True for an effect that acts at once rather than over time.
    */
   public boolean isPersistent() {
      return false;
   }

   /**
    * Both spellings return isPersistent, so overriding isPersistent changes all three.
    */
   public boolean isInstantaneous() {
      return this.isPersistent();
   }

   public boolean isInstantenous() {
      return this.isPersistent();
   }

   /**
    * Acts at once on the target, as an instant effect does; health scales the strength for a
    * splash that lands off centre. A subclass says what it does; by default it acts as one tick.
    */
   public void applyInstantenousEffect(Entity source, Entity indirectSource, Entity2 target, int amplifier, double health) {
      // health is not passed on, so the default ignores how far off centre a splash lands.
      this.applyEffectTick(target, amplifier);
   }

   /**
    * Whether the effect acts on this tick of its duration at this amplifier.
    */
   public boolean isValidHeight(int duration, int amplifier) {
      // With this default no tick qualifies, so isDurationEffectTick never lets applyEffectTick
      // run unless a subclass overrides it.
      return false;
   }

   public boolean isDurationEffectTick(int duration, int amplifier) {
      return this.isValidHeight(duration, amplifier);
   }

   /**
    * Acts on the entity on a tick that isDurationEffectTick lets through; a subclass says what it
    * does.
    */
   public void applyEffectTick(Entity2 entity, int amplifier) {
   }

   public String getDescriptionId() {
      if (this.descriptionId == null) {
         // The colon in the registry key becomes a dot: a key of ns:speed gives effect.ns.speed.
         this.descriptionId = "effect." + Registry3.MOB_EFFECT.getKey(this).toString().replace(':', '.');
      }

      return this.descriptionId;
   }
}

/*
 * Tracks one attribute's base value plus the modifiers applied to it, and computes the resulting
 * value on demand. Each modifier is indexed by id and grouped by operation for the calculation. A
 * modifier added as permanent is also kept in a separate set, and only that set is written by
 * save. Every change goes through setDirty, which flags the cached value for recomputation and
 * reports the instance to the listener given at construction. getValue recomputes lazily on its
 * next call after any such change.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
   /**
    * Only modifiers added through addModifier or load; these are the ones save writes.
    */
   private final Set<AttributeModifier> modifiers;
   /**
    * Every applied modifier, permanent or transient, keyed by id; ids are unique here.
    */
   private final Map<UUID, AttributeModifier> modifiersById;
   private final Attribute attribute;
   /**
    * The same modifiers grouped by operation, so calculateValue can apply the three stages in
    * order.
    */
   private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = Maps.newEnumMap(AttributeModifier.Operation.class);
   /**
    * Called on every setDirty, including from load and copyFrom.
    */
   private final Consumer<AttributeInstance> listener;
   /**
    * Starts true so the first getValue computes a value.
    */
   private boolean dirty = true;
   private double cachedValue;
   private double baseValue;

   public Attribute getAttribute() {
      return this.attribute;
   }

   public boolean tryRemoveModifier(UUID id) {
      AttributeModifier attributemodifier = this.getModifier(id);
      // A modifier held only by id, that is one added transiently, is left in place and false is
      // returned.
      if (attributemodifier != null && this.modifiers.contains(attributemodifier)) {
         this.detachModifier(attributemodifier);
         return true;
      } else {
         return false;
      }
   }

   public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> listener) {
      this.modifiersById = new Object2ObjectArrayMap<>();
      this.modifiers = new ObjectArraySet<>();
      this.attribute = attribute;
      this.listener = listener;
      // Starts from the attribute's default until setBaseValue, load or copyFrom changes it.
      this.baseValue = attribute.getDefaultValue();
   }

   public void removeModifier(UUID id) {
      AttributeModifier attributemodifier = this.getModifier(id);
      if (attributemodifier != null) {
         this.detachModifier(attributemodifier);
      }

   }

   public void detachModifier(AttributeModifier modifier) {
      // Removes from all three collections and marks dirty even when the modifier was not present.
      this.getModifiers(modifier.getOperation()).remove(modifier);
      this.modifiersById.remove(modifier.getId());
      this.modifiers.remove(modifier);
      this.setDirty();
   }

   public void addModifier(AttributeModifier modifier) {
      // Registering first means a duplicate id throws before the modifier reaches the saved set.
      this.registerModifier(modifier);
      this.modifiers.add(modifier);
   }

   /** Adds the modifier so that it is saved with the attribute; see addModifier. */
   public void addPermanentModifier(AttributeModifier modifier) {
      this.addModifier(modifier);
   }

   /** Adds the modifier without saving it. */
   public void addTransientModifier(AttributeModifier modifier) {
      this.applyModifier(modifier);
   }

   public void removeModifier(AttributeModifier modifier) {
      this.detachModifier(modifier);
   }

   public void applyModifier(AttributeModifier modifier) {
      this.registerModifier(modifier);
   }

   public CompoundTag save() {
      CompoundTag compoundtag = new CompoundTag();
      compoundtag.putString("Name", Registry3.ATTRIBUTE.getKey(this.attribute).toString());
      compoundtag.putDouble("Base", this.baseValue);
      // The list is omitted when no permanent modifier exists; transient ones are never written.
      if (!this.modifiers.isEmpty()) {
         ListTag listtag = new ListTag();

         for(AttributeModifier attributemodifier : this.modifiers) {
            listtag.add(attributemodifier.save());
         }

         compoundtag.put("Modifiers", listtag);
      }

      return compoundtag;
   }

   public void removeAllModifiers() {
      // Iterates an immutable snapshot, so detaching during the loop doesn't touch the collection
      // being walked; the listener fires once per modifier.
      for(AttributeModifier attributemodifier : this.getAllModifiers()) {
         this.detachModifier(attributemodifier);
      }

   }

   protected void setDirty() {
      this.dirty = true;
      this.listener.accept(this);
   }

   private void registerModifier(AttributeModifier modifier) {
      // putIfAbsent returns the existing entry for a taken id, so a second modifier with that id
      // is refused and nothing else changes.
      if (this.modifiersById.putIfAbsent(modifier.getId(), modifier) != null) {
         throw new IllegalArgumentException("Modifier is already applied on this attribute!");
      } else {
         this.getModifiers(modifier.getOperation()).add(modifier);
         this.setDirty();
      }
   }

   public void setBaseValue(double baseValue) {
      // Equal values skip setDirty, so the listener isn't called.
      if (baseValue != this.baseValue) {
         this.baseValue = baseValue;
         this.setDirty();
      }
   }

   public boolean hasModifier(AttributeModifier modifier) {
      // Matches by id only, so a different modifier object with the same id counts as present.
      return this.modifiersById.get(modifier.getId()) != null;
   }

   public double getBaseValue() {
      return this.baseValue;
   }

   public Set<AttributeModifier> getModifiers(AttributeModifier.Operation operation) {
      // Creates and stores an empty set for an unseen operation and returns the stored set itself,
      // so adding to it directly bypasses the id map and the dirty flag.
      return this.modifiersByOperation.computeIfAbsent(operation, (key) -> {
         return Sets.newHashSet();
      });
   }

   public void copyFrom(AttributeInstance other) {
      this.baseValue = other.baseValue;
      // Existing state is replaced, not merged, and the other instance's modifier objects are
      // shared rather than rebuilt.
      this.modifiersById.clear();
      this.modifiersById.putAll(other.modifiersById);
      this.modifiers.clear();
      this.modifiers.addAll(other.modifiers);
      this.modifiersByOperation.clear();
      other.modifiersByOperation.forEach((operation, set) -> {
         this.getModifiers(operation).addAll(set);
      });
      this.setDirty();
   }

   public void load(CompoundTag tag) {
      this.baseValue = tag.getDouble("Base");
      // Existing modifiers are not cleared first; a compound that AttributeModifier.load turns
      // into null is skipped.
      if (tag.contains("Modifiers", 9)) {
         ListTag listtag = tag.getList("Modifiers", 10);

         for(int i = 0; i < listtag.size(); ++i) {
            AttributeModifier attributemodifier = AttributeModifier.load(listtag.getCompound(i));
            if (attributemodifier != null) {
               this.modifiersById.put(attributemodifier.getId(), attributemodifier);
               this.getModifiers(attributemodifier.getOperation()).add(attributemodifier);
               this.modifiers.add(attributemodifier);
            }
         }
      }

      this.setDirty();
   }

   private Collection<AttributeModifier> getModifiersByOperation(AttributeModifier.Operation operation) {
      // Unlike getModifiers, this read doesn't insert an empty set for a missing operation.
      return this.modifiersByOperation.getOrDefault(operation, Collections.emptySet());
   }

   public double getValue() {
      if (this.dirty) {
         this.cachedValue = this.calculateValue();
         this.dirty = false;
      }

      return this.cachedValue;
   }

   public AttributeModifier getModifier(UUID id) {
      return this.modifiersById.get(id);
   }

   private double calculateValue() {
      // Worked case: base 10 with an ADDITION of 2 gives 12; a MULTIPLY_BASE of 0.5 adds 12 times
      // 0.5 for 18; a MULTIPLY_TOTAL of 0.1 then gives 18 times 1.1, which is 19.8.
      double d0 = this.getBaseValue();

      for(AttributeModifier attributemodifier : this.getModifiersByOperation(AttributeModifier.Operation.ADDITION)) {
         d0 += attributemodifier.getAmount();
      }

      double d1 = d0;

      // Each base multiplier scales the post-addition sum d0, not the running total, so two of 0.5
      // on 12 give 12 + 6 + 6 = 24 rather than compounding.
      for(AttributeModifier attributemodifier1 : this.getModifiersByOperation(AttributeModifier.Operation.MULTIPLY_BASE)) {
         d1 += d0 * attributemodifier1.getAmount();
      }

      for(AttributeModifier attributemodifier2 : this.getModifiersByOperation(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
         // Total multipliers compound: two of 0.1 multiply the value by 1.21.
         d1 *= 1.0D + attributemodifier2.getAmount();
      }

      // The result passes through the attribute's sanitizeValue before getValue caches it.
      return this.attribute.sanitizeValue(d1);
   }

   public Set<AttributeModifier> getAllModifiers() {
      // A copy taken from the id map, so it includes transient modifiers and later changes don't
      // show in it.
      return ImmutableSet.copyOf(this.modifiersById.values());
   }
}

/*
 * Creates attribute instances lazily from the supplier and wires each one to a listener that
 * records changes to client-synced attributes in a dirty set. Reading an attribute that has no
 * instance yet goes straight to the supplier, so reading a value creates nothing. A sender drains
 * the dirty set with takeDirtyAttributes, while getSyncableAttributes lists every created synced
 * instance for a full send.
 */
package game.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A living entity's attribute instances, made from its kind's supplier on first use. Instances of
 * client-synced attributes that change are kept until they are taken for sending.
 */
public class AttributeMap {
   private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
   private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();
   private final AttributeSupplier supplier;

   public AttributeMap(AttributeSupplier supplier) {
      this.supplier = supplier;
   }

   private void onAttributeModified(AttributeInstance instance) {
      if (instance.getAttribute().isClientSyncable()) {
         this.dirtyAttributes.add(instance);
      }
   }

   public Set<AttributeInstance> getDirtyAttributes() {
      // Returns the live set, not a copy; only takeDirtyAttributes empties it.
      return this.dirtyAttributes;
   }

   public Set<AttributeInstance> takeDirtyAttributes() {
      // Copies before clearing, so the caller keeps its set while new changes collect in the
      // emptied one.
      Set<AttributeInstance> taken = new HashSet<>(this.dirtyAttributes);
      this.dirtyAttributes.clear();
      return taken;
   }

   public Collection<AttributeInstance> getSyncableAttributes() {
      return this.attributes.values().stream().filter(instance -> instance.getAttribute().isClientSyncable()).collect(Collectors.toList());
   }

   public AttributeInstance getInstance(Attribute attribute) {
      // When the supplier is missing or lacks the attribute, the mapping yields null, so nothing
      // is stored and null is returned; a later call tries again.
      return this.attributes.computeIfAbsent(attribute, key -> this.supplier == null ? null : this.supplier.createInstance(this::onAttributeModified, key));
   }

   public boolean hasAttribute(Attribute attribute) {
      // True for an instance already created or one the supplier could make; nothing is created by
      // asking.
      return this.attributes.get(attribute) != null || this.supplier != null && this.supplier.hasAttribute(attribute);
   }

   public double getValue(Attribute attribute) {
      AttributeInstance instance = this.attributes.get(attribute);
      // Without a created instance this asks the supplier, which throws IllegalArgumentException
      // for an attribute it does not have.
      return instance != null ? instance.getValue() : this.supplier.getValue(attribute);
   }

   public double getBaseValue(Attribute attribute) {
      AttributeInstance instance = this.attributes.get(attribute);
      return instance != null ? instance.getBaseValue() : this.supplier.getBaseValue(attribute);
   }

   public void assignValues(AttributeMap other) {
      for (AttributeInstance instance : other.attributes.values()) {
         // Creates this map's own instance if needed; attributes this map's supplier cannot make
         // are skipped.
         AttributeInstance own = this.getInstance(instance.getAttribute());
         if (own != null) {
            own.copyFrom(instance);
         }
      }
   }
}

/*
 * Holds an immutable map from each attribute to a template instance that carries its base value.
 * Builder fills a mutable map and build copies it into a supplier. AttributeMap asks
 * createInstance for a fresh instance per entity, copied from the template so that no entity
 * shares state with it. getValue and getBaseValue read the template directly and throw for an
 * attribute the kind lacks.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes that one kind of living entity has, with their base values. A builder collects
 * them; every factory hands out a {@link game.entity.AttributeSupplierBuilder}, which is each of the
 * builder names that the callers use.
 */
public class AttributeSupplier {
   private final Map<Attribute, AttributeInstance> instances;

   public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
      // Guava's copy, so later additions to the builder's map do not reach this supplier; it also
      // rejects null keys and values.
      this.instances = ImmutableMap.copyOf(instances);
   }

   private AttributeInstance getAttributeInstance(Attribute attribute) {
      AttributeInstance instance = this.instances.get(attribute);
      if (instance == null) {
         throw new IllegalArgumentException("Can't find attribute " + attribute);
      }
      return instance;
   }

   public double getValue(Attribute attribute) {
      return this.getAttributeInstance(attribute).getValue();
   }

   public double getBaseValue(Attribute attribute) {
      return this.getAttributeInstance(attribute).getBaseValue();
   }

   public boolean hasAttribute(Attribute attribute) {
      return this.instances.containsKey(attribute);
   }

   /** A fresh instance of the attribute with this supplier's base value, or null. */
   public AttributeInstance createInstance(java.util.function.Consumer<AttributeInstance> listener, Attribute attribute) {
      AttributeInstance base = this.instances.get(attribute);
      if (base == null) {
         // Null here lets AttributeMap skip an attribute this kind lacks instead of throwing.
         return null;
      }
      // The listener goes on the new instance, so changes to it are reported while the template
      // stays silent.
      AttributeInstance instance = new AttributeInstance(attribute, listener);
      instance.copyFrom(base);
      return instance;
   }

   public static game.entity.AttributeSupplierBuilder builder() {
      return new game.entity.AttributeSupplierBuilder();
   }

   public static class Builder {
      private final Map<Attribute, AttributeInstance> builder = new HashMap<>();

      private AttributeInstance create(Attribute attribute) {
         // Templates get a listener that ignores changes.
         AttributeInstance instance = new AttributeInstance(attribute, changed -> {
         });
         // Adding the same attribute twice replaces the earlier template, so the last base value
         // wins.
         this.builder.put(attribute, instance);
         return instance;
      }

      public game.entity.AttributeSupplierBuilder add(Attribute attribute) {
         this.create(attribute);
         // Returns this cast to game.entity.AttributeSupplierBuilder, so add succeeds only on a
         // builder that is an instance of that class; on any other builder it throws
         // ClassCastException.
         return (game.entity.AttributeSupplierBuilder) this;
      }

      public game.entity.AttributeSupplierBuilder add(Attribute attribute, double value) {
         this.create(attribute).setBaseValue(value);
         return (game.entity.AttributeSupplierBuilder) this;
      }

      public AttributeSupplier build() {
         return new AttributeSupplier(this.builder);
      }
   }

   public static class AttributeBuilder extends Builder {
   }

   public static class AttributeSupplierBuilder extends AttributeBuilder {
   }
}

/*
 * Stores one state's map from property to value and, once populateNeighbours has run, a table from
 * each property and other value to the state that differs only there. getValue reads the map,
 * while setValue and cycle look the target up in the table. toString and the codec from
 * createCodec write the owner along with these values. The table must be filled once, after all of
 * the owner's states exist, and before any value is changed.
 */
package game.entity;

import com.google.common.collect.ArrayTable;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Table;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * One combination of property values of an owner (a block or a fluid). Every state of an owner is
 * made once by its StateContainer; a state knows its neighbours, the states that differ from it in
 * one property, so changing a value is a table look-up and returns a shared instance.
 */
public abstract class AbstractStateHolder<O, S> {
   protected final O owner;
   /**
    * Fixed at construction; getProperties exposes its keys, and populateNeighbours finds
    * neighbours by copies of this map.
    */
   private final ImmutableMap<BlockProperty<?>, Comparable<?>> values;
   /**
    * Null until populateNeighbours runs; setValue needs it for any real change.
    */
   private Table<BlockProperty<?>, Comparable<?>, S> neighbours;
   protected final MapCodec<S> propertiesCodec;

   protected AbstractStateHolder(O owner, ImmutableMap<BlockProperty<?>, Comparable<?>> values, MapCodec<S> propertiesCodec) {
      this.owner = owner;
      this.values = values;
      this.propertiesCodec = propertiesCodec;
   }

   /**
    * Steps the property to the value after its current one, wrapping round after the last.
    */
   public <T extends Comparable<T>> S cycle(BlockProperty<T> property) {
      // Example: with values [1, 2, 3], a current 2 gives 3 and a current 3 wraps to 1; the new
      // state comes from the neighbour table through setValue.
      return this.setValue(property, findNextInCollection(property.getValues(), this.getValue(property)));
   }

   /**
    * Walks the collection once in its own iteration order and returns the element after the first
    * one equal to current, or the first element when current is last.
    */
   protected static <T> T findNextInCollection(Collection<T> values, T current) {
      Iterator<T> iterator = values.iterator();

      while (iterator.hasNext()) {
         if (iterator.next().equals(current)) {
            if (iterator.hasNext()) {
               return iterator.next();
            }

            return values.iterator().next();
         }
      }

      return iterator.next();
   }

   public Collection<BlockProperty<?>> getProperties() {
      return this.values.keySet();
   }

   public <T extends Comparable<T>> boolean hasProperty(BlockProperty<T> property) {
      return this.values.containsKey(property);
   }

   public <T extends Comparable<T>> boolean has(BlockProperty<T> property) {
      return this.hasProperty(property);
   }

   public <T extends Comparable<T>> T getValue(BlockProperty<T> property) {
      Comparable<?> value = this.values.get(property);
      if (value == null) {
         throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
      } else {
         return property.getValueClass().cast(value);
      }
   }

   public <T extends Comparable<T>> T get(BlockProperty<T> property) {
      return this.getValue(property);
   }

   public <T extends Comparable<T>, V extends T> S setValue(BlockProperty<T> property, V value) {
      Comparable<?> current = this.values.get(property);
      if (current == null) {
         throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
      } else if (current == value) {
         @SuppressWarnings("unchecked")
         S self = (S) this;
         return self;
      } else {
         // A value outside the property's allowed values has no table entry, so it ends in the
         // exception below.
         S state = this.neighbours.get(property, value);
         if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner + ", it is not an allowed value");
         } else {
            return state;
         }
      }
   }

   public <T extends Comparable<T>, V extends T> S with(BlockProperty<T> property, V value) {
      return this.setValue(property, value);
   }

   /**
    * Fills the neighbour table from every state of the owner, keyed by its values.
    */
   public void populateNeighbours(Map<Map<BlockProperty<?>, Comparable<?>>, S> states) {
      // A second call throws, so each state's table is built only once.
      if (this.neighbours != null) {
         throw new IllegalStateException();
      } else {
         Table<BlockProperty<?>, Comparable<?>, S> table = HashBasedTable.create();

         for (Map.Entry<BlockProperty<?>, Comparable<?>> entry : this.values.entrySet()) {
            BlockProperty<?> property = entry.getKey();

            for (Comparable<?> value : property.getValues()) {
               // The current value gets no entry, so a state's row for a property holds every
               // value except its own.
               if (value != entry.getValue()) {
                  // The key is a copy of this state's values with one entry swapped, so the states
                  // map must hold that exact combination. A missing one yields null, which the
                  // Guava table refuses to store.
                  Map<BlockProperty<?>, Comparable<?>> key = Maps.newHashMap(this.values);
                  key.put(property, value);
                  table.put(property, value, states.get(key));
               }
            }
         }

         // Example: a property facing with 4 values and a property lit with 2 give 3 + 1 = 4
         // entries. A non-empty table is copied into an ArrayTable over the same keys; an empty
         // one is kept as it is.
         this.neighbours = table.isEmpty() ? table : ArrayTable.create(table);
      }
   }

   public ImmutableMap<BlockProperty<?>, Comparable<?>> getValues() {
      return this.values;
   }

   public ImmutableMap<BlockProperty<?>, Comparable<?>> getEntries() {
      return this.values;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.owner);
      if (!this.values.isEmpty()) {
         builder.append('[');
         // Entries are joined with commas in the map's order, as in owner[facing=north,lit=false];
         // a state with no properties prints only the owner.
         builder.append(this.values.entrySet().stream().map(AbstractStateHolder::entryToString).collect(Collectors.joining(",")));
         builder.append(']');
      }

      return builder.toString();
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private static String entryToString(Map.Entry<BlockProperty<?>, Comparable<?>> entry) {
      BlockProperty property = entry.getKey();
      // Raw types let the value be passed to property.getName, which would not accept the wildcard
      // type.
      return property.getName() + "=" + property.getName(entry.getValue());
   }

   /**
    * A state is written as its owner under "Name" and, when the owner has properties, its values
    * under "Properties".
    */
   protected static <O, S extends AbstractStateHolder<O, S>> Codec<S> createCodec(Codec<O> ownerCodec, Function<O, S> defaultState) {
      return ownerCodec.dispatch("Name", (state) -> {
         return state.owner;
      }, (owner) -> {
         S state = defaultState.apply(owner);
         // When decoding, an owner without properties always yields its default state and reads
         // nothing more; otherwise the default state's propertiesCodec reads the values.
         return state.getValues().isEmpty() ? Codec.unit(() -> state) : state.propertiesCodec.codec();
      });
   }
}

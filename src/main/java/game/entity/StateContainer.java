/*
 * Builds every state of an owner once, as the cartesian product of its properties' values, and
 * links each state to its neighbours. StateBuilder collects and validates the properties. The
 * constructor sorts them by name and enumerates the combinations, and the Factory turns each value
 * map into a state that carries a shared codec. All states are fixed at construction and shared
 * through an immutable list.
 */
package game.entity;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every state of one owner: one state for each combination of the values of the properties that
 * the owner declared through its StateBuilder. The first state, with every property at its first
 * value, is the base state.
 */
public class StateContainer<O, S extends AbstractStateHolder<O, S>> {
   /**
    * Property names and value names must match this: lowercase letters, digits and underscores
    * only, so "Facing" or "north-east" is rejected.
    */
   private static final Pattern NAME_PATTERN = Pattern.compile("^[a-z0-9_]+$");
   /**
    * Property values as written: property name to value name.
    */
   private static final Codec<Map<String, String>> VALUE_NAMES = Codec.unboundedMap(Codec.STRING, Codec.STRING);
   private final O owner;
   /**
    * Sorted by name, so the order of combinations depends on the names, not on the order the
    * properties were added.
    */
   private final ImmutableSortedMap<String, BlockProperty<?>> propertiesByName;
   private final ImmutableList<S> states;

   protected StateContainer(Function<O, S> defaultState, O owner, StateContainer.Factory<O, S> factory, Map<String, BlockProperty<?>> properties) {
      this.owner = owner;
      this.propertiesByName = ImmutableSortedMap.copyOf(properties);
      // Decoding starts from the owner's default state and applies each named value; encoding
      // writes every property of the state.
      MapCodec<S> propertiesCodec = VALUE_NAMES.fieldOf("Properties").xmap((names) -> {
         return this.fromValueNames(defaultState.apply(owner), names);
      }, StateContainer::toValueNames);
      Map<Map<BlockProperty<?>, Comparable<?>>, S> statesByValues = Maps.newLinkedHashMap();
      List<S> list = Lists.newArrayList();
      // One empty combination seeds the product; with no properties it yields exactly one state,
      // with an empty value map.
      Stream<List<Map.Entry<BlockProperty<?>, Comparable<?>>>> combinations = Stream.of(Collections.emptyList());

      for (BlockProperty<?> property : this.propertiesByName.values()) {
         // Each property multiplies the combinations by its value count, and the last property
         // varies fastest: properties a (x, y) and b (p, q, r) give six states in the order (x,p),
         // (x,q), (x,r), (y,p), (y,q), (y,r).
         combinations = combinations.flatMap((combination) -> {
            return property.getValues().stream().map((value) -> {
               // Copies the prefix, so sibling branches never share or overwrite one list.
               List<Map.Entry<BlockProperty<?>, Comparable<?>>> next = Lists.newArrayList(combination);
               next.add(Maps.immutableEntry(property, value));
               return next;
            });
         });
      }

      // The stream is lazy; the flatMaps above only run here.
      combinations.forEach((combination) -> {
         // Keys keep property-name order, and maps with equal entries are equal, so neighbour
         // lookups find a state by its values.
         ImmutableMap<BlockProperty<?>, Comparable<?>> values = combination.stream().collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, Map.Entry::getValue));
         S state = factory.create(owner, values, propertiesCodec);
         statesByValues.put(values, state);
         list.add(state);
      });

      // Runs only after every state exists, so populateNeighbours can find each neighbour in the
      // full map.
      for (S state : list) {
         state.populateNeighbours(statesByValues);
      }

      this.states = ImmutableList.copyOf(list);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private S fromValueNames(S state, Map<String, String> names) {
      for (Map.Entry<String, String> entry : names.entrySet()) {
         BlockProperty property = this.getProperty(entry.getKey());
         if (property != null) {
            java.util.Optional<Comparable> value = property.getByName(entry.getValue());
            if (value.isPresent()) {
               state = (S) state.setValue(property, value.get());
            }
         }
      }

      return state;
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private static <S extends AbstractStateHolder<?, S>> Map<String, String> toValueNames(S state) {
      Map<String, String> names = Maps.newLinkedHashMap();

      for (Map.Entry<BlockProperty<?>, Comparable<?>> entry : state.getValues().entrySet()) {
         BlockProperty property = entry.getKey();
         names.put(property.getName(), property.getName(entry.getValue()));
      }

      return names;
   }

   public ImmutableList<S> getPossibleStates() {
      return this.states;
   }

   public ImmutableList<S> getStates() {
      return this.states;
   }

   /**
    * Never fails on an empty list: the seed combination guarantees at least one state.
    */
   public S any() {
      return this.states.get(0);
   }

   /**
    * This accessor and the ones below all return the same state as any.
    */
   public S getBaseState() {
      return this.any();
   }

   public S getAnyState() {
      return this.any();
   }

   public S defaultState() {
      return this.any();
   }

   public S getDefaultState() {
      return this.any();
   }

   public S createDefaultState() {
      return this.any();
   }

   public S create() {
      return this.any();
   }

   public O getOwner() {
      return this.owner;
   }

   public Collection<BlockProperty<?>> getProperties() {
      return this.propertiesByName.values();
   }

   /**
    * Null for a name that the owner did not declare.
    */
   public BlockProperty<?> getProperty(String name) {
      return this.propertiesByName.get(name);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this).add("block", this.owner).add("properties", this.propertiesByName.values().stream().map(BlockProperty::getName).collect(Collectors.toList())).toString();
   }

   /**
    * Collects the properties of one owner; create builds the container from them.
    */
   public static class StateBuilder<O, S extends AbstractStateHolder<O, S>> {
      private final O owner;
      private final Map<String, BlockProperty<?>> properties = Maps.newHashMap();

      public StateBuilder(O owner) {
         this.owner = owner;
      }

      /**
       * Each property is validated before it is stored; if one throws, the properties before it in
       * the same call stay added.
       */
      public StateContainer.StateBuilder<O, S> add(BlockProperty<?>... properties) {
         for (BlockProperty<?> property : properties) {
            this.validateProperty(property);
            this.properties.put(property.getName(), property);
         }

         return this;
      }

      private <T extends Comparable<T>> void validateProperty(BlockProperty<T> property) {
         String name = property.getName();
         // Checks run in order (name, value count, value names, then duplicates), so the first
         // failure decides the message.
         if (!NAME_PATTERN.matcher(name).matches()) {
            throw new IllegalArgumentException(this.owner + " has invalidly named property: " + name);
         } else {
            Collection<T> values = property.getValues();
            // A property needs at least two values.
            if (values.size() <= 1) {
               throw new IllegalArgumentException(this.owner + " attempted use property " + name + " with <= 1 possible values");
            } else {
               for (T value : values) {
                  String valueName = property.getName(value);
                  if (!NAME_PATTERN.matcher(valueName).matches()) {
                     throw new IllegalArgumentException(this.owner + " has property: " + name + " with invalidly named value: " + valueName);
                  }
               }

               // Duplicates are matched by name, so two different properties that share a name
               // also throw.
               if (this.properties.containsKey(name)) {
                  throw new IllegalArgumentException(this.owner + " has duplicate property: " + name);
               }
            }
         }
      }

      public StateContainer<O, S> create(Function<O, S> defaultState, StateContainer.Factory<O, S> factory) {
         // The container copies the map into its own sorted map, so later add calls on this
         // builder do not change it.
         return new StateContainer<>(defaultState, this.owner, factory, this.properties);
      }
   }

   public interface Factory<O, S> {
      /**
       * Called once per combination, with its value map and the shared properties codec.
       */
      S create(O owner, ImmutableMap<BlockProperty<?>, Comparable<?>> values, MapCodec<S> propertiesCodec);
   }
}

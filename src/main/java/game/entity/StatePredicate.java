/*
 * Matches block or fluid states against named property checks. Each check is either an exact value
 * or a min/max range, and the expected strings are parsed with the property's own parser at match
 * time. Checks come either from a JSON "properties" object or from Builder. A match needs every
 * check to find its property in the container and accept the state's value, so a predicate with no
 * checks matches anything. toJson writes the shared EMPTY as JSON null, and fromJson turns a null
 * or absent element back into EMPTY. reportMissing lets callers list the keys a container does not
 * define.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public class StatePredicate {
   private final List<StatePredicate.PropertyCheck> checks;
   /**
    * The shared predicate with no checks. toJson recognizes it by identity.
    */
   public static final StatePredicate EMPTY = new StatePredicate(ImmutableList.of());

   public boolean matchesItem(FluidState state) {
      // Despite its name, this takes a FluidState and checks it against its block's state
      // definition.
      return this.matches(state.getBlock().getStateDefinition(), state);
   }

   public boolean matchesBlock(BlockStateImpl state) {
      return this.matches(state.getBlock().getStateDefinition(), state);
   }

   private static String getStringOrNull(JsonElement element) {
      // A JSON null bound becomes Java null, which means that side of the range is open.
      return element.isJsonNull() ? null : element.getAsString();
   }

   public static StatePredicate fromJson(JsonElement element) {
      if (element != null && !element.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "properties");
         List<StatePredicate.PropertyCheck> list = Lists.newArrayList();

         // Each entry's key is a property name, and the checks keep the order of the JSON entries.
         for(Map.Entry<String, JsonElement> entry : jsonobject.entrySet()) {
            list.add(parseCheck(entry.getKey(), entry.getValue()));
         }

         return new StatePredicate(list);
      } else {
         return EMPTY;
      }
   }

   public <S extends AbstractStateHolder<?, S>> boolean matches(StateContainer<?, S> container, S state) {
      for(StatePredicate.PropertyCheck check : this.checks) {
         // Stops at the first failing check. With no checks, the loop is skipped and the result is
         // true.
         if (!check.matches(container, state)) {
            return false;
         }
      }

      return true;
   }

   public JsonElement toJson() {
      // This is an identity test, so only EMPTY gives JSON null. A predicate built with no checks,
      // for example Builder.create().build(), writes an empty object instead.
      if (this == EMPTY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         if (!this.checks.isEmpty()) {
            this.checks.forEach((check) -> {
               jsonobject.add(check.getKey(), check.toJson());
            });
         }

         return jsonobject;
      }
   }

   private static StatePredicate.PropertyCheck parseCheck(String key, JsonElement element) {
      // A primitive such as "north" or 3 becomes an exact match on its string form.
      if (element.isJsonPrimitive()) {
         String s1 = element.getAsString();
         return new StatePredicate.ExactMatch(key, s1);
      } else {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "value");
         String s = jsonobject.has("min") ? getStringOrNull(jsonobject.get("min")) : null;
         String s2 = jsonobject.has("max") ? getStringOrNull(jsonobject.get("max")) : null;
         // A range with equal bounds collapses to an exact match: {"min":"2","max":"2"} gives
         // ExactMatch "2". {"min":"2"} gives a RangeMatch whose null max leaves the upper end
         // open.
         return s != null && s.equals(s2) ? new StatePredicate.ExactMatch(key, s) : new StatePredicate.RangeMatch(key, s, s2);
      }
   }

   public void reportMissing(StateContainer<?, ?> container, Consumer<String> reporter) {
      this.checks.forEach((check) -> {
         check.reportIfMissing(container, reporter);
      });
   }

   StatePredicate(List<StatePredicate.PropertyCheck> checks) {
      // ImmutableList.copyOf copies the checks, so later additions to a Builder's list do not
      // reach a predicate already built.
      this.checks = ImmutableList.copyOf(checks);
   }

   public static class Builder {
      private final List<StatePredicate.PropertyCheck> checks = Lists.newArrayList();

      public StatePredicate.Builder addInt(BlockProperty<Integer> property, int value) {
         // Values are stored as strings and parsed back by the property at match time, so 3 is
         // kept as "3".
         return this.addExact(property, Integer.toString(value));
      }

      public static StatePredicate.Builder create() {
         return new StatePredicate.Builder();
      }

      private Builder() {
      }

      public StatePredicate.Builder addBoolean(BlockProperty<Boolean> property, boolean value) {
         return this.addExact(property, Boolean.toString(value));
      }

      public <T extends Comparable<T> & StringIdentifiable> StatePredicate.Builder addEnum(BlockProperty<T> property, T value) {
         // Enum values are stored by their asString form, which the property must be able to parse
         // back.
         return this.addExact(property, value.asString());
      }

      public StatePredicate.Builder addExact(BlockProperty<?> property, String value) {
         this.checks.add(new StatePredicate.ExactMatch(property.getName(), value));
         return this;
      }

      public StatePredicate build() {
         // Each build copies the checks added so far, so the builder can keep growing afterwards.
         return new StatePredicate(this.checks);
      }
   }

   static class ExactMatch extends StatePredicate.PropertyCheck {
      private final String expected;

      @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected <T extends Comparable<T>> boolean matchesValue(AbstractStateHolder<?, ?> state, BlockProperty<T> property) {
         // The expected string is parsed again on every match. A string the property cannot parse
         // makes the check fail instead of throwing, and equality is compareTo returning 0.
         T t = state.getValue(property);
         Optional<T> optional = property.parse(expected);
         return optional.isPresent() && t.compareTo(optional.get()) == 0;
      }

      public ExactMatch(String key, String expected) {
         super(key);
         this.expected = expected;
      }

      @Override
      public JsonElement toJson() {
         return new JsonPrimitive(this.expected);
      }
   }

   abstract static class PropertyCheck {
      private final String key;

      public PropertyCheck(String key) {
         this.key = key;
      }

      public String getKey() {
         return this.key;
      }

      public abstract JsonElement toJson();

      public void reportIfMissing(StateContainer<?, ?> container, Consumer<String> reporter) {
         // Only keys the container lacks are reported; whether the expected values can be parsed
         // is not checked here.
         if (container.getProperty(this.key) == null) {
            reporter.accept(this.key);
         }

      }

      protected abstract <T extends Comparable<T>> boolean matchesValue(AbstractStateHolder<?, ?> state, BlockProperty<T> property);

      public <S extends AbstractStateHolder<?, S>> boolean matches(StateContainer<?, S> container, S state) {
         BlockProperty<?> property = container.getProperty(this.key);
         // A key the container does not define makes the check fail rather than be skipped.
         return property == null ? false : this.matchesValue(state, property);
      }
   }

   static class RangeMatch extends StatePredicate.PropertyCheck {
      private final String min;
      private final String max;

      @Override
      public JsonElement toJson() {
         JsonObject jsonobject = new JsonObject();
         // Null bounds are left out, so a range with neither bound writes {}.
         if (this.min != null) {
            jsonobject.addProperty("min", this.min);
         }

         if (this.max != null) {
            jsonobject.addProperty("max", this.max);
         }

         return jsonobject;
      }

      public RangeMatch(String key, String min, String max) {
         super(key);
         this.min = min;
         this.max = max;
      }

      @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
      protected <T extends Comparable<T>> boolean matchesValue(AbstractStateHolder<?, ?> state, BlockProperty<T> property) {
         T t = state.getValue(property);
         // Both bounds are inclusive: with min "2" and max "4", values 2, 3 and 4 pass while 1 and
         // 5 fail. A bound that does not parse fails the check.
         if (this.min != null) {
            Optional<T> optional = property.parse(this.min);
            if (!optional.isPresent() || t.compareTo(optional.get()) < 0) {
               return false;
            }
         }

         if (this.max != null) {
            Optional<T> optional1 = property.parse(this.max);
            if (!optional1.isPresent() || t.compareTo(optional1.get()) > 0) {
               return false;
            }
         }

         return true;
      }
   }
}

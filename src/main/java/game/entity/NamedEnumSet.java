/*
 * Block property whose allowed values are a chosen subset of an enum, each looked up by its
 * StringIdentifiable name. Every static factory ends in the protected constructor: the predicate
 * and no-filter forms go through filtered over the enum's constants in declaration order, the
 * varargs forms through of. The constructor fixes both the value set and the name map, and equals
 * and computeHashCode cover both on top of the base property.
 */
package game.entity;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NamedEnumSet<T extends Enum<T> & StringIdentifiable> extends BlockProperty<T> {
  private final ImmutableSet<T> values;
  private final Map<String, T> valuesByName = Maps.newHashMap();

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> all(String string,
      Class<T> clazz) {
    return filtered(string, clazz, Predicates.alwaysTrue());
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (object instanceof NamedEnumSet && super.equals(object)) {
      NamedEnumSet<?> enumProperty = (NamedEnumSet<?>) object;
      return this.values.equals(enumProperty.values)
          && this.valuesByName.equals(enumProperty.valuesByName);
    } else {
      return false;
    }
  }

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> of(String string,
      Class<T> clazz, T... enums) {
    return create(string, clazz, Lists.newArrayList(enums));
  }

  /**
   * Throws IllegalArgumentException on a repeated name, including one constant passed twice:
   * of(name, cls, A, A) fails on the second A even though the set alone would drop it.
   */
  protected NamedEnumSet(String string, Class<T> clazz, Collection<T> collection) {
    super(string, clazz);
    // ImmutableSet keeps first-occurrence order and drops duplicates.
    this.values = ImmutableSet.copyOf(collection);

    for (T enum_ : collection) {
      String string2 = enum_.getName();
      if (this.valuesByName.containsKey(string2)) {
        throw new IllegalArgumentException(
            "Multiple values have the same name '" + string2 + "'");
      }

      this.valuesByName.put(string2, enum_);
    }
  }

  @Override
  public Collection<T> getValues() {
    return this.values;
  }

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> create(String string,
      Class<T> clazz, Collection<T> collection) {
    return new NamedEnumSet<>(string, clazz, collection);
  }

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> create(String string,
      Class<T> clazz) {
    return all(string, clazz);
  }

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> create(String string,
      Class<T> clazz, Predicate<T> predicate) {
    return filtered(string, clazz, predicate);
  }

  @SafeVarargs
  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> create(String string,
      Class<T> clazz, T... enums) {
    return of(string, clazz, enums);
  }

  @Override
  public String getName(T enum_) {
    return enum_.getName();
  }

  /**
   * Folds the value set and name map into the base hash with the 31 multiplier, matching the
   * fields equals compares.
   */
  @Override
  public int computeHashCode() {
    int i = super.computeHashCode();
    i = 31 * i + this.values.hashCode();
    i = 31 * i + this.valuesByName.hashCode();
    return i;
  }

  public static <T extends Enum<T> & StringIdentifiable> NamedEnumSet<T> filtered(String string,
      Class<T> clazz, Predicate<T> predicate) {
    return create(string, clazz,
        Arrays.stream(clazz.getEnumConstants()).filter(predicate).collect(Collectors.toList()));
  }

  /**
   * An unknown name gives an empty Optional instead of null.
   */
  @Override
  public Optional<T> getByName(String string) {
    return Optional.ofNullable(this.valuesByName.get(string));
  }
}

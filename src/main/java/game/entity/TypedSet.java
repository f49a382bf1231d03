/*
 * Wraps a set with a snapshot list of its elements and a common element class. That class is the
 * nearest shared superclass of all elements, or Void for an empty set. Membership checks the class
 * first, so an empty instance rejects every value without consulting the set.
 */
package game.entity;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

public class TypedSet<T> implements ElementTag<T> {

    @VisibleForTesting
    protected final Class<?> elementClass;

    private final Set<T> elements;
    private final ImmutableList<T> elementList;

    @Override
    public List<T> getValues() {
        return this.elementList;
    }

    private static Class<?> commonSuperclass(Class<?> a, Class<?> b) {
        // Walks a up its superclass chain until it accepts b; interfaces are not considered, so
        // Integer and Long meet at Number.
        while(true) {
            if (a.isAssignableFrom(b)) {
                return a;
            }

            a = a.getSuperclass();
        }
    }

    public static <T> TypedSet<T> empty() {
        return new TypedSet<>(ImmutableSet.of(), Void.class);
    }

    @Override
    public boolean contains(T value) {
        return this.elementClass.isInstance(value) && this.elements.contains(value);
    }

    public static <T> TypedSet<T> of(Set<T> set) {
        return new TypedSet<>(set, TypedSet.inferElementClass(set));
    }

    private static <T> Class<?> inferElementClass(Set<T> set) {
        if (set.isEmpty()) {
            return Void.class;
        } else {
            Class<?> clazz = null;

            for (Object object : set) {
                if (clazz == null) {
                    clazz = object.getClass();
                    continue;
                }
                clazz = commonSuperclass(clazz, object.getClass());
            }

            return clazz;
        }
    }

    protected TypedSet(Set<T> elements, Class<?> elementClass) {
        this.elementClass = elementClass;
        this.elements = elements;
        // The list is a copy taken now, while contains reads the set as passed.
        this.elementList = ImmutableList.copyOf(elements);
    }
}

/*
 * Wraps a TreeSet, so every element must be comparable with the others, and adds addOrGet so
 * callers can keep the instance already stored instead of a fresh equal one.
 */
package game.entity;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A set kept in the natural order of its elements, which hands back the element it already holds
 * when an equal one is added.
 */
public class TicketSet<T> extends AbstractSet<T> {
    private final TreeSet<T> elements = new TreeSet<>();

    /** The capacity is a hint only; the set grows as needed. */
    public static <T> TicketSet<T> create(int initialCapacity) {
        // initialCapacity is ignored, since a TreeSet has no capacity to reserve.
        return new TicketSet<>();
    }

    /** Adds the element unless an equal one is held, and returns the one the set now holds. */
    public T addOrGet(T element) {
        // ceiling finds the least held element not below the argument, so an equal element, if
        // held, is exactly that one; this needs compareTo and equals to agree.
        T held = this.elements.ceiling(element);
        if (held != null && held.equals(element)) {
            return held;
        }
        this.elements.add(element);
        return element;
    }

    /** The least element. */
    public T first() {
        // Throws NoSuchElementException on an empty set, as TreeSet.first does.
        return this.elements.first();
    }

    @Override
    public boolean add(T element) {
        return this.elements.add(element);
    }

    @Override
    public boolean remove(Object element) {
        return this.elements.remove(element);
    }

    @Override
    public Iterator<T> iterator() {
        return this.elements.iterator();
    }

    @Override
    public int size() {
        return this.elements.size();
    }
}

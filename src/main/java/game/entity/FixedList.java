/*
 * Keeps a counted prefix of a fixed-capacity array; an add past capacity throws
 * ArrayIndexOutOfBoundsException before size changes.
 */
package game.entity;

public class FixedList<E> {
    private int size;
    private E[] elements;

    public E get(int index) {
        return this.elements[index];
    }

    public void add(E element) {
        this.elements[this.size] = element;
        ++this.size;
    }

    /**
     * Only resets the count; old references stay in the array until later adds overwrite them.
     */
    public void clear() {
        this.size = 0;
    }

    public int size() {
        return this.size;
    }

    public FixedList(int capacity) {
        this.elements = (E[]) new Object[capacity];
    }
}

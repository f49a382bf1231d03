/*
 * The list keeps only first and last, and each Node carries its own prev and next links, so
 * addLast and remove run in constant time by relinking neighbours.
 */
package game.entity;

/**
 * A doubly linked list whose nodes are held by their values, so that a value finds its neighbours
 * and leaves the list without a search.
 */
public class LinkedNodes<T> {
    private Node<T> first;
    private Node<T> last;

    public Node<T> getLast() {
        return this.last;
    }

    /**
     * The node must not already be in a list, since its old links are overwritten without
     * unlinking its former neighbours.
     */
    public void addLast(Node<T> node) {
        node.prev = this.last;
        node.next = null;
        if (this.last == null) {
            this.first = node;
        } else {
            this.last.next = node;
        }

        this.last = node;
    }

    /**
     * The node must belong to this list: a null prev or next is read as being first or last, so a
     * detached node with both links null clears both ends.
     */
    public void remove(Node<T> node) {
        if (node.prev == null) {
            this.first = node.next;
        } else {
            node.prev.next = node.next;
        }

        if (node.next == null) {
            this.last = node.prev;
        } else {
            node.next.prev = node.prev;
        }

        node.prev = null;
        node.next = null;
    }

    public static class Node<T> {
        private final T value;
        private Node<T> prev;
        private Node<T> next;

        public Node(T value) {
            this.value = value;
        }

        public T getValue() {
            return this.value;
        }

        /** The next node, or null at the end of the list. */
        public Node<T> next() {
            return this.next;
        }

        /** The previous node, or null at the start of the list. */
        public Node<T> prev() {
            return this.prev;
        }
    }
}

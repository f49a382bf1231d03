package game.entity;

/**
 * Pairs iteration with lookup between elements and integer indices.
 */
public interface IndexedCollection<T> extends Iterable<T> {
 int indexOf(T entityIn);

 T get(int index);
}

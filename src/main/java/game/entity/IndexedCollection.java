/*
 * Indexed iterable; getId and byId just delegate to indexOf and get.
 */
package game.entity;

public interface IndexedCollection<T> extends Iterable<T> {
 int indexOf(T entityIn);

 T get(int index);

 default int getId(T entry) {
  return this.indexOf(entry);
 }

 default T byId(int index) {
  return this.get(index);
 }
}

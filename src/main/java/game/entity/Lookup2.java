/*
 * Finder interface whose search defaults to calling find directly.
 */
package game.entity;

import java.util.List;

public interface Lookup2<T> {
  List<T> find(String string);

  default List<T> search(String string) {
    return this.find(string);
  }
}

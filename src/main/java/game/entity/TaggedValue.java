/*
 * Immutable holder of an int tag, an int count and a payload; the constructor takes them as tag,
 * payload, count.
 */
package game.entity;

public class TaggedValue<T> {
  private final int tag;
  private final int count;
  private final T payload;

  public int getTag() {
    return this.tag;
  }

  public TaggedValue(int i, T object, int j) {
    this.payload = object;
    this.tag = i;
    this.count = j;
  }

  public int getCount() {
    return count;
  }

  public T getPayload() {
    return this.payload;
  }

}

/*
 * Holds one mutable int, so a module's setCount is seen by whoever reads getCount after it.
 */
package game.entity;

/** Sent to the modules with a count of ticks that a module may change. */
public class CounterEvent extends ModuleBase {
    private int count;

    public CounterEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Contract for a handler that can be enabled, configured and reset.
 */
package game.entity;

public interface CounterHandler {
    boolean isEnabled();

    void setIndex(int data);

    void setDelay(int data);

    void reset();
}

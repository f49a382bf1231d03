/*
 * Contract for objects ticked through onTick(Context), with isActive and isReady status checks.
 */
package game.entity;

public interface Tickable {

    boolean isActive();

    boolean isReady();

    void onTick(Context context);
}

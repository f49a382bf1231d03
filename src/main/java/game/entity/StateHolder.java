/*
 * Holds a shared four-slot table that is set to integer zero when the interface initializes.
 */
package game.entity;

public interface StateHolder {
    
    static Object[] states = new Object[4];

    static boolean initialized = initStates();

    private static boolean initStates() {
        states[0] = 0;
        states[1] = 0;
        states[2] = 0;
        states[3] = 0;
        return true;
    }
}

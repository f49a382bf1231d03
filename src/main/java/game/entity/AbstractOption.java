/*
 * Holds a state index fixed at construction and maps it to a label; the state never changes after
 * the constructor.
 */
package game.entity;

/**
 * An option with a fixed set of states: the state is an index into the value names, which name it
 * where it is stored, and into the display names, which label it.
 */
public abstract class AbstractOption {
    private final String[] displayNames;
    private final int state;

    public AbstractOption(String name, String[] values, String description, String[] displayNames, int initialState) {
        this.displayNames = displayNames;
        this.state = initialState;
    }

    public int getState() {
        return this.state;
    }

    /** The display name of the current state. */
    public String getDisplayText() {
        // initialState must lie between 0 and displayNames.length - 1, or this throws
        // ArrayIndexOutOfBoundsException; with three names and state 1 it returns the second.
        return this.displayNames[this.state];
    }
}

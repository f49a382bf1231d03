package game.entity;

/**
 * A colour setting of a module: its value is the colour as an ARGB int.
 */
public class ConditionFlag extends Option<Integer> {
    public ConditionFlag(String name, int color) {
        super(name, color);
    }

    public String getKey() {
        return getLabel();
    }

    /** Chains the colour setting where it is built; it keeps no further state. */
    public ConditionFlag withSupplier() {
        return this;
    }
}

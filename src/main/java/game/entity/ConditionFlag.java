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
}

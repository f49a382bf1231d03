/*
 * Stores a colour in its base option and passes every change on to registered listeners. Each
 * listener gets the new colour and a flag saying whether to take it up. setColor is the single
 * path for a change: the overridden setValue routes through it with the flag set, and setColor
 * writes the base value directly.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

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

    /**
     * Listeners run in the order they were added; one added twice hears each change twice.
     */
    private final List<BiConsumer<ConditionFlag, Pair<Integer, Boolean>>> listeners = new ArrayList<>();
    /** Whether the colour's alpha is edited too. */
    private Supplier<Boolean> powerSupplier = () -> false;

    public int getCurrentValue() {
        return getValue();
    }

    public Supplier<Boolean> getPowerSupplier() {
        return this.powerSupplier;
    }

    /** Each listener hears every change: the new colour, and whether it is to be taken up. */
    public void addChangeListener(BiConsumer<ConditionFlag, Pair<Integer, Boolean>> listener) {
        this.listeners.add(listener);
    }

    /** Sets the colour; notify tells the listeners whether to take it up. */
    public void setColor(int color, boolean notify) {
        // Calls the base setter, not this class's override, which would call setColor again
        // without end. The colour is stored before any listener runs, so a listener reading
        // getCurrentValue sees the new value.
        super.setValue(color, false);
        for (BiConsumer<ConditionFlag, Pair<Integer, Boolean>> listener : this.listeners) {
            listener.accept(this, Pair.of(color, notify));
        }
    }

    /** A colour set from outside the picker is taken up by its listeners. */
    @Override
    public void setValue(Integer value, boolean isServerSync) {
        // The isServerSync argument is not passed on; every change arriving here reaches listeners
        // with notify true.
        setColor(value, true);
    }
}

/*
 * Stores a setting's label and value, plus a visibility condition that defaults to always shown.
 * withCondition replaces that condition and returns the same option, so it can be chained after
 * construction. isVisible evaluates the supplier on every call, so visibility follows whatever
 * state the supplier reads.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A setting of a module: a name, a value and the condition under which it is shown. The
 * subclasses keep their own state in optionValues, at indices that their hidden tables give.
 */
public class Option<T> implements Setting {
    /**
     * Not assigned by this class, so it stays null until a subclass fills it.
     */
    public Object[] optionValues;
    private String label;
    private T value;
    private Supplier<Boolean> condition = () -> true;

    public Option(String label, T value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return this.label;
    }

    /** The label under the name that the widgets read it by. */
    public String getKey() {
        return this.getLabel();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value, boolean isServerSync) {
        this.value = value;
    }

    public Option<T> withCondition(Supplier<Boolean> condition) {
        this.condition = condition;
        return this;
    }

    public boolean isVisible() {
        return this.condition.get();
    }
}

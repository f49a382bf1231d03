/*
 * An option whose value is an Entry wrapping one ARGB colour int, read through getSelected.
 */
package game.entity;

/**
 * An option whose value is one entry of a list of colours. The groups themselves are kept
 * in the shared object table, here under the name sharedSlots.
 */
public class ChoiceGroup extends Option<ChoiceGroup.Entry> {
    /**
     * Copies the value Notifier.slots has when this class initialises; a later assignment to
     * Notifier.slots is not seen here.
     */
    public static Object[] sharedSlots = Notifier.slots;

    public ChoiceGroup(String name, Entry selected) {
        super(name, selected);
    }

    public Entry getSelected() {
        // Returns the current option value, which may differ from the entry given to the
        // constructor once the option is changed.
        return this.getValue();
    }

    /** A colour, as an ARGB int; getIndex and getOrdinal are the colour under the two names its readers use. */
    public static class Entry {
        private final int color;

        public Entry(int color) {
            this.color = color;
        }

        /**
         * Despite its name, this returns the colour value and not a position in a list.
         */
        public int getIndex() {
            return this.color;
        }

        public int getOrdinal() {
            return this.color;
        }
    }
}

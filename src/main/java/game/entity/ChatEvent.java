/*
 * Carries the ChatTarget of a chat line through the module event system; cancelling works through
 * CancellableModule.
 */
package game.entity;

/** Sent to the modules for a chat line of one target; a module may cancel it. */
public class ChatEvent extends CancellableModule {
    private final ChatTarget target;

    public ChatEvent(ChatTarget target) {
        this.target = target;
    }

    public ChatTarget getTarget() {
        return this.target;
    }

    /**
     * The targets. The code reaches them only through values, one of the constant tables that the
     * native runtime fills; without it the table stays null.
     */
    public enum ChatTarget {
        /**
         * The enum declares no constants, so values() is empty and the static values array is the
         * only way the code reaches a target.
         */
        ;

        public static Object[] values;
    }
}

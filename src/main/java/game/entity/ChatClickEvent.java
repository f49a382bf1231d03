/*
 * Pairs a click action with its string value and, for events made by the client, an optional
 * callback. Equality, hashing and toString use only the action and value. As a result, a callback
 * event equals any other OPEN_FILE event with the same empty value, whatever its handler. Action
 * names are lower-cased for lookup, and each action records whether server text may carry it.
 */
package game.entity;

import java.util.Locale;
import java.util.Objects;

/**
 * What clicking a piece of chat text does: open a link, run or suggest a command, turn a book
 * page or copy text.
 */
public class ChatClickEvent {
    private final Action action;
    private final String value;
    private final Runnable handler;

    public ChatClickEvent(Action action, String value) {
        // Events built from an action carry no handler, so run does nothing for them.
        this(action, value, null);
    }

    /**
     * A click that runs code of this client rather than a command. It is never sent or saved,
     * so it passes as a file action, which servers may not send.
     */
    public ChatClickEvent(Runnable handler) {
        this(Action.OPEN_FILE, "", handler);
    }

    private ChatClickEvent(Action action, String value, Runnable handler) {
        this.action = action;
        this.value = value;
        this.handler = handler;
    }

    /** Runs the client code that this click carries, if any. */
    public void run() {
        if (this.handler != null) {
            this.handler.run();
        }
    }

    public Action getAction() {
        return this.action;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        ChatClickEvent event = (ChatClickEvent) other;
        // The handler is left out, so two callback events with different code compare equal and
        // share a hash code.
        return this.action == event.action && Objects.equals(this.value, event.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.action, this.value);
    }

    @Override
    public String toString() {
        return "ClickEvent{action=" + this.action + ", value='" + this.value + "'}";
    }

    public enum Action {
        OPEN_URL(true),
        /**
         * OPEN_FILE is the only action marked as not allowed from a server.
         */
        OPEN_FILE(false),
        RUN_COMMAND(true),
        SUGGEST_COMMAND(true),
        CHANGE_PAGE(true),
        COPY_TO_CLIPBOARD(true);

        /** Whether text that arrives from a server may carry this action. */
        private final boolean allowedFromServer;

        Action(boolean allowedFromServer) {
            this.allowedFromServer = allowedFromServer;
        }

        public boolean isAllowedFromServer() {
            return this.allowedFromServer;
        }

        public String getName() {
            // Locale.ROOT keeps the lower-casing the same under any default locale; OPEN_URL
            // becomes "open_url".
            return this.name().toLowerCase(Locale.ROOT);
        }

        /**
         * A linear scan over the values; an unknown or null name returns null, so callers must
         * check the result.
         */
        public static Action getByName(String name) {
            for (Action action : values()) {
                if (action.getName().equals(name)) {
                    return action;
                }
            }
            return null;
        }
    }
}

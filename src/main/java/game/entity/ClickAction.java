/*
 * Adds nothing to ChatClickEvent; the constructor only passes the runnable up.
 */
package game.entity;

/**
 * A click on chat text that runs code of this client; see ChatClickEvent(Runnable).
 */
public class ClickAction extends ChatClickEvent {
    public ClickAction(Runnable action) {
        super(action);
    }
}

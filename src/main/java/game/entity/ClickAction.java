package game.entity;

/**
 * A click on chat text that runs code of this client rather than a command: it carries the
 * action to run. It is never sent or saved, so it passes as a file action, which servers may
 * not send.
 */
public class ClickAction extends ClickEvent2 {
    private final Runnable action;

    public ClickAction(Runnable action) {
        super(Action.OPEN_FILE, "");
        this.action = action;
    }

    public void run() {
        this.action.run();
    }
}

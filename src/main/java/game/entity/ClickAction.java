package game.entity;

/**
 * A click on chat text that runs code of this client; see ClickEvent2(Runnable).
 */
public class ClickAction extends ClickEvent2 {
    public ClickAction(Runnable action) {
        super(action);
    }
}

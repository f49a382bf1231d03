/*
 * Carries one chat message string, fixed at creation through the factory, as a cancellable module
 * event.
 */
package game.entity;

/** Sent to the modules before a queued chat message shows; a module may cancel it. */
public class MessageEvent extends CancellableModule {
    private final String message;

    private MessageEvent(String message) {
        this.message = message;
    }

    public static MessageEvent create(String message) {
        return new MessageEvent(message);
    }

    public String getMessage() {
        return this.message;
    }
}

/*
 * Static status holder: displayMessage replaces the shown text, and isDisabled reports true while
 * that text is non-empty.
 */
package game.entity;

/**
 * The status line of the server check: the last message shown, cleared on disconnect.
 */
public final class ServerCheck {
    /**
     * Starts empty, so isDisabled is false until a message is shown.
     */
    private static TextComponent message = TextComponent.literal("");

    private ServerCheck() {
    }

    public static void displayMessage(TextComponent text) {
        message = text;
    }

    /**
     * While the server check shows a message, the player is in it and may not reconnect.
     */
    public static boolean isDisabled() {
        return !message.getString().isEmpty();
    }
}

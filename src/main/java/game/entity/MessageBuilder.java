/*
 * Accumulates text in one StringBuilder through chained appends and turns it into a literal
 * component. sendMessage bypasses any builder and posts a string straight to the chat of the HUD
 * stored at part index 4 of the client.
 */
package game.entity;

/**
 * Builds the lines that the mod layer shows in chat, and shows them in the client's chat.
 */
public class MessageBuilder {
    private final StringBuilder text = new StringBuilder();

    /**
     * Needs a constructed client: getInstance is null until one exists, and the HUD slot is filled
     * at the end of the client's constructor.
     */
    public static void sendMessage(String message) {
        ((GameHud) Minecraft.getInstance().fields[4]).getChatHud().addMessage(new LiteralComponent(message));
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder();
    }

    public static MessageBuilder builderOf(String text) {
        return newBuilder().append(text);
    }

    /** What a module puts before its own lines: its title. */
    public static String prefixOf(Tab tab) {
        return tab.getTitle() + ": ";
    }

    public MessageBuilder append(String text) {
        this.text.append(text);
        return this;
    }

    /** Ends the part begun by the last append. */
    public MessageBuilder end() {
        return this;
    }

    /**
     * Makes a snapshot of the text so far, so later appends do not change a component that was
     * already built.
     */
    public LiteralComponent build() {
        return new LiteralComponent(this.text.toString());
    }
}

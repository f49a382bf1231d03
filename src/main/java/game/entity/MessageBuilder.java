package game.entity;

/**
 * Builds the lines that the mod layer shows in chat, and shows them. There is no window: what
 * the client shows in chat is printed on the console.
 */
public class MessageBuilder {
    private final StringBuilder text = new StringBuilder();

    public static void sendMessage(String message) {
        System.out.println(message);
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

    public TextComponent2 build() {
        return new TextComponent2(this.text.toString());
    }
}

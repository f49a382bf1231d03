/*
 * Holds the bot's options in mutable Setting boxes; prefix.value is read afresh on each chat line
 * and completion, so a change applies at once.
 */
package baritone.api;

/**
 * The bot's settings.
 */
public final class Settings {

    /**
     * A chat line that starts with this is a bot command.
     */
    public final Setting<String> prefix = new Setting<>("#");

    public static final class Setting<T> {
        public T value;

        Setting(T value) {
            this.value = value;
        }
    }
}

/*
 * Chains three default methods: onMessage passes to sendMessage, and sendMessage passes to
 * onPlayerAction, which does nothing. An implementation that overrides neither of the last two
 * silently drops every message.
 */
package game.entity;

import java.util.UUID;

/**
 * A message listener that shows what it receives. An implementation overrides sendMessage, or
 * onPlayerAction, which sendMessage hands on to.
 */
public interface ChatListener extends MessageListener {
    @Override
    default void onMessage(MessageType type, TextComponent message, UUID sender) {
        // Passes the type, message and sender on unchanged, so an override of either later method
        // sees the same arguments.
        this.sendMessage(type, message, sender);
    }

    default void sendMessage(MessageType type, TextComponent message, UUID sender) {
        this.onPlayerAction(type, message, sender);
    }

    default void onPlayerAction(MessageType type, TextComponent message, UUID sender) {
    }
}

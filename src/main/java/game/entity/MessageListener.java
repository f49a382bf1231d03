/*
 * A callback that receives a typed chat message together with its sender's UUID.
 */
package game.entity;

import java.util.UUID;

/**
 * Takes the messages of one kind that the HUD receives.
 */
public interface MessageListener {
    void onMessage(MessageType type, TextComponent message, UUID sender);
}

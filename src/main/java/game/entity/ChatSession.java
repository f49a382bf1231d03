/*
 * A chat filter: it takes the raw text and completes later with the text to show, or with an empty
 * Optional to drop it.
 */
package game.entity;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * What a player's chat passes through before others see it; an empty result drops the message.
 */
public interface ChatSession {
   CompletableFuture<Optional<String>> sanitizeMessage(String message);
}

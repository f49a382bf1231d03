/*
 * Filters player text asynchronously: ChatSession's sanitizeMessage goes straight to
 * filterMessage, and filterMessages checks a whole list in one future.
 */
package game.entity;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Checks what a player writes before the server takes it: an empty result refuses the text.
 */
public interface TextFilter extends ChatSession {
   void join();

   void leave();

   CompletableFuture<Optional<String>> filterMessage(String message);

   @Override
   default CompletableFuture<Optional<String>> sanitizeMessage(String message) {
      return this.filterMessage(message);
   }

   CompletableFuture<Optional<List<String>>> filterMessages(List<String> messages);
}

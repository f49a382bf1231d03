/*
 * A named message sink with request-reply helpers. Each ask builds a one-shot reply mailbox that
 * completes a future, has the caller wrap it into a message, sends that message, and returns the
 * future.
 */
package game.entity;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

public interface Mailbox<Msg> extends AutoCloseable {
   void tell(Msg message);

   String getName();

   /**
    * The function must put the reply mailbox into the message. The future completes only when the
    * receiver tells that mailbox, so a receiver that never replies leaves it pending forever.
    */
   default <Source> CompletableFuture<Source> askTyped(Function<? super Mailbox<Source>, ? extends Msg> ask) {
      CompletableFuture<Source> completablefuture = new CompletableFuture<>();
      Msg msg = ask.apply(of("ask future procesor handle", completablefuture::complete));
      this.tell(msg);
      return completablefuture;
   }

   default <Source> CompletableFuture<Source> ask(Function<? super Mailbox<Either<Source, Exception>>, ? extends Msg> ask) {
      CompletableFuture<Source> completablefuture = new CompletableFuture<>();
      // A Left value completes the future normally, and a Right completes it exceptionally with
      // the carried exception.
      Msg msg = ask.apply(of("ask future procesor handle", (either) -> {
         either.ifLeft(completablefuture::complete);
         either.ifRight(completablefuture::completeExceptionally);
      }));
      this.tell(msg);
      return completablefuture;
   }

   /**
    * tell hands the message straight to the consumer on the caller's thread, without queueing.
    */
   static <Msg> Mailbox<Msg> of(final String mailboxName, final Consumer<Msg> messageSender) {
      return new Mailbox<Msg>() {
         @Override
         public void tell(Msg msg) {
            messageSender.accept(msg);
         }

         @Override
         public String getName() {
            return mailboxName;
         }

         @Override
         public String toString() {
            return mailboxName;
         }
      };
   }

   @Override
   default void close() {
   }
}

/*
 * Turns command text into an EntitySelector. parse sends text that starts with '@' to
 * parseSelector, which picks a preset by the letter after it. Any other text is read as one word
 * and tried first as a UUID, then as a name of 1 to 16 characters. On a bad word or letter the
 * reader's cursor is moved back, so the error points at where that token starts. suggestSelector
 * offers the five selector strings that match the typed prefix.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Reads who a command means: a player's name, an entity's UUID, or a selector: @p the nearest
 * player, @r a random player, @a every player, @e every entity, @s the one who runs it.
 */
public class EntitySelectorParser {
   public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID = new SimpleCommandExceptionType(new TranslatableText("argument.entity.invalid"));
   public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = new DynamicCommandExceptionType((type) -> {
      return new TranslatableText("argument.entity.selector.unknown", type);
   });
   /**
    * Leaves the list in the order it came in.
    */
   private static final BiConsumer<Vec3, List<? extends Entity>> ORDER_ARBITRARY = (pos, entities) -> {
   };
   private static final BiConsumer<Vec3, List<? extends Entity>> ORDER_NEAREST = (pos, entities) -> {
      // Squared distance gives the same order as true distance without a square root.
      entities.sort(Comparator.comparingDouble((entity) -> entity.distanceToSqr(pos)));
   };
   private static final BiConsumer<Vec3, List<? extends Entity>> ORDER_RANDOM = (pos, entities) -> {
      // Uses Collections.shuffle's default source of randomness, so each resolve can pick
      // differently.
      Collections.shuffle(entities);
   };
   private final StringReader reader;

   public EntitySelectorParser(StringReader reader) {
      this.reader = reader;
   }

   public EntitySelector parse() throws CommandSyntaxException {
      if (this.reader.canRead() && this.reader.peek() == '@') {
         this.reader.skip();
         return this.parseSelector();
      }

      // Kept so the error can point at the start of the word, not at its end.
      int start = this.reader.getCursor();
      // A UUID reads in full as an unquoted string because its digits, letters and hyphens are all
      // allowed without quotes.
      String word = this.reader.readString();
      try {
         // UUID.fromString throws IllegalArgumentException for anything not in UUID form, which
         // sends the word on to be treated as a name.
         UUID uuid = UUID.fromString(word);
         return new EntitySelector(1, true, false, (entity) -> true, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_ARBITRARY, false, null, uuid, null, false);
      } catch (IllegalArgumentException notUuid) {
         // Names must be 1 to 16 characters: "Steve" (5) is accepted, while an empty quoted string
         // or a 17-character word is rejected.
         if (word.isEmpty() || word.length() > 16) {
            this.reader.setCursor(start);
            throw ERROR_INVALID_NAME_OR_UUID.createWithContext(this.reader);
         }
         // Same preset as the UUID case except for the second flag and the field that receives the
         // word, so resolution looks the entity up by name.
         return new EntitySelector(1, false, false, (entity) -> true, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_ARBITRARY, false, word, null, null, false);
      }
   }

   /**
    * Suggests the selector kinds that begin with what is typed; extra adds its own suggestions
    * (such as names) to the same builder and builds them.
    */
   public CompletableFuture<Suggestions> suggestSelector(SuggestionsBuilder builder, Function<SuggestionsBuilder, CompletableFuture<Suggestions>> extra) {
      // An empty remainder matches all five, "@" matches all five, and "@a" matches only "@a".
      String remaining = builder.getRemaining();
      for (String selector : new String[]{"@p", "@r", "@a", "@e", "@s"}) {
         if (selector.startsWith(remaining)) {
            builder.suggest(selector);
         }
      }
      // The builder goes to extra still unbuilt; extra may add more and must build it to produce
      // the result.
      return extra.apply(builder);
   }

   private EntitySelector parseSelector() throws CommandSyntaxException {
      // The cursor sits just after the '@', so an unknown letter is reported at that letter.
      int start = this.reader.getCursor();
      // With nothing left after '@', a space stands in as the letter, which fails with "@ ".
      char type = this.reader.canRead() ? this.reader.read() : ' ';
      Predicate<Entity> alive = Entity::isAlive;
      // @p and @r take 1 entity after sorting by nearness or shuffling and keep only living
      // entities. @a and @e take up to Integer.MAX_VALUE, and only @e filters on isAlive. @s takes
      // 1 and sets the ninth argument to true.
      switch (type) {
         case 'p':
            return new EntitySelector(1, false, false, alive, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_NEAREST, false, null, null, null, true);
         case 'r':
            return new EntitySelector(1, false, false, alive, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_RANDOM, false, null, null, null, true);
         case 'a':
            return new EntitySelector(Integer.MAX_VALUE, false, false, (entity) -> true, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_ARBITRARY, false, null, null, null, true);
         case 'e':
            return new EntitySelector(Integer.MAX_VALUE, true, false, alive, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_ARBITRARY, false, null, null, null, true);
         case 's':
            return new EntitySelector(1, true, false, (entity) -> true, NumberRange.FloatRange.UNBOUNDED, Function.identity(), null, ORDER_ARBITRARY, true, null, null, null, true);
         default:
            // The unknown letter was already read, so the cursor is moved back to it for the error
            // context.
            this.reader.setCursor(start);
            throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(this.reader, "@" + type);
      }
   }
}

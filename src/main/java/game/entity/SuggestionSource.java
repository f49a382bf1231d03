/*
 * Declares what a command source offers to completion: player names, registries, resource ids,
 * dimension keys, aliases, coordinate tokens and permission checks. It also holds static helpers
 * that turn candidates into Brigadier suggestions. Each helper lowercases the builder's remaining
 * text, keeps the candidates that matchesWords accepts, adds them to the builder and returns
 * builder.buildFuture(). Resource ids go through filterCandidates, which decides whether to match
 * the full id, its namespace or its path; filterWithPrefix strips a leading prefix first. The
 * coordinate helpers build a list of token combinations and pass it to suggestIterable, so the
 * same word matching still applies.
 */
package game.entity;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface SuggestionSource
{
   /**
    * Both sides are lowercased with Locale.ROOT, so matching ignores case and the default locale.
    * The suggestion keeps the candidate's original case.
    */
   static CompletableFuture<Suggestions> suggestStrings(String[] strings, SuggestionsBuilder builder)
   {
      String s = builder.getRemaining().toLowerCase(Locale.ROOT);

      for(String s1 : strings)
      {
         if (matchesWords(s, s1.toLowerCase(Locale.ROOT)))
         {
            builder.suggest(s1);
         }
      }

      return builder.buildFuture();
   }

   Collection<String> getOnlinePlayerNames();

   /**
    * The stream is wrapped as a single-use Iterable. One filtering pass consumes it.
    */
   static CompletableFuture<Suggestions> suggestResourceStream(Stream<ResourceLocation> stream, SuggestionsBuilder builder)
   {
      return suggestResourceLocations(stream::iterator, builder);
   }

   /**
    * With a ':' in the input the whole location is matched; otherwise the namespace,
    * or the path for locations in the "minecraft" namespace.
    */
   static <T> void filterCandidates(Iterable<T> candidates, String input, Function<T, ResourceLocation> toLocation, Consumer<T> consumer)
   {
      // Neither the input nor the locations are lowercased here. Every caller shown lowercases the
      // input first.
      boolean flag = input.indexOf(58) > -1;

      for(T t : candidates)
      {
         ResourceLocation resourcelocation = toLocation.apply(t);
         // Example: input "minecraft:st" matches minecraft:stone on the whole string. Input "st"
         // also matches it through the path, because its namespace is minecraft, but it does not
         // match mymod:stone, whose namespace "mymod" does not start with "st".
         if (flag)
         {
            if (matchesWords(input, resourcelocation.toString()))
            {
               consumer.accept(t);
            }
         }
         else if (matchesWords(input, resourcelocation.getNamespace()) || resourcelocation.getNamespace().equals("minecraft") && matchesWords(input, resourcelocation.getPath()))
         {
            consumer.accept(t);
         }
      }
   }

   RegistryAccess getRegistryAccess();

   /**
    * Only RELATIVE is offered by default; a source that wants LOCAL offered must override this
    * method and getVectorTokens.
    */
   default Collection<SuggestionSource.Token> getBlockPosTokens()
   {
      return Collections.singleton(SuggestionSource.Token.RELATIVE);
   }

   default Collection<SuggestionSource.Token> getVectorTokens()
   {
      return Collections.singleton(SuggestionSource.Token.RELATIVE);
   }

   Stream<ResourceLocation> getResourceLocations();

   default Collection<String> getExtraNames()
   {
      return Collections.emptyList();
   }

   Set<ResourceKey<WorldBase>> getDimensionKeys();

   static CompletableFuture<Suggestions> suggestIterable(Iterable<String> candidates, SuggestionsBuilder builder)
   {
      String s = builder.getRemaining().toLowerCase(Locale.ROOT);

      for(String s1 : candidates)
      {
         if (matchesWords(s, s1.toLowerCase(Locale.ROOT)))
         {
            builder.suggest(s1);
         }
      }

      return builder.buildFuture();
   }

   /**
    * True if the candidate starts with the input, either at its beginning or right after an underscore.
    */
   static boolean matchesWords(String input, String candidate)
   {
      int i = 0;

      // Example: input "st" fails at 0 in "oak_stairs". The next separator is at 3, so the retry
      // at 4 matches. Empty input always matches at 0.
      while(!candidate.startsWith(input, i))
      {
         // A trailing separator moves i to the length. The next search then returns -1 and the
         // method returns false.
         i = candidate.indexOf(95, i);
         if (i < 0)
         {
            return false;
         }

         // Stepping past the underscore is needed: without it, indexOf would find the same
         // separator again and the loop would never end.
         ++i;
      }

      return true;
   }

   static <T> void filterWithPrefix(Iterable<T> candidates, String input, String prefix, Function<T, ResourceLocation> toLocation, Consumer<T> consumer)
   {
      // Empty input passes every candidate through unfiltered.
      if (input.isEmpty())
      {
         candidates.forEach(consumer);
      }
      else
      {
         // The shared prefix is cut off and the rest is matched, so prefix "#" with input "#log"
         // matches on "log". With nothing in common, no candidate passes.
         String s = Strings.commonPrefix(input, prefix);
         if (!s.isEmpty())
         {
            // Example: input "#" with prefix "#" leaves an empty remainder, and matchesWords
            // accepts empty input, so every candidate passes.
            filterCandidates(candidates, input.substring(s.length()), toLocation, consumer);
         }
      }
   }

   static CompletableFuture<Suggestions> suggestIdentifiers(Iterable<ResourceLocation> candidates, SuggestionsBuilder builder)
   {
      return suggestResourceLocations(candidates, builder);
   }

   /**
    * The identity mapping lets filterCandidates work on the locations themselves; each match is
    * suggested as its full toString text, even when only the path was typed.
    */
   static CompletableFuture<Suggestions> suggestResourceLocations(Iterable<ResourceLocation> candidates, SuggestionsBuilder builder)
   {
      filterCandidates(candidates, builder.getRemaining().toLowerCase(Locale.ROOT), (resourceLocation) -> {
         return resourceLocation;
      }, (resourceLocation) -> {
         builder.suggest(resourceLocation.toString());
      });
      return builder.buildFuture();
   }

   static CompletableFuture<Suggestions> suggestWithPrefix(Iterable<ResourceLocation> candidates, SuggestionsBuilder builder, String prefix)
   {
      filterWithPrefix(candidates, builder.getRemaining().toLowerCase(Locale.ROOT), prefix, (resourceLocation) -> {
         return resourceLocation;
      }, (resourceLocation) -> {
         // Each suggestion gets the prefix put back in front of the location.
         builder.suggest(prefix + resourceLocation);
      });
      return builder.buildFuture();
   }

   Collection<String> getAliases();

   /**
    * As in suggestResourceStream, the stream is read once, through its iterator.
    */
   static <T> CompletableFuture<Suggestions> suggestStreamWithTooltips(Stream<T> stream, SuggestionsBuilder builder, Function<T, ResourceLocation> toLocation, Function<T, Message> toTooltip)
   {
      return suggestIterableWithTooltips(stream::iterator, builder, toLocation, toTooltip);
   }

   /**
    * Empty input offers three forms per token: command, command plus usage, and all three parts.
    * One typed word is kept and gets usage and help appended. Two words get help appended. Three
    * or more words give nothing.
    */
   static CompletableFuture<Suggestions> suggestCoordinates3(String input, Collection<SuggestionSource.Token> tokens, SuggestionsBuilder builder, Predicate<String> predicate)
   {
      List<String> list = Lists.newArrayList();
      // Strings.isNullOrEmpty treats a null input the same as an empty one.
      if (Strings.isNullOrEmpty(input))
      {
         for(SuggestionSource.Token token : tokens)
         {
            // Example: with RELATIVE the full form is "~ ~ ~", so empty input yields "~", "~ ~"
            // and "~ ~ ~".
            String s = token.command + " " + token.usage + " " + token.help;
            // The predicate sees only the full form. If it is rejected, none of that token's forms
            // is offered.
            if (predicate.test(s))
            {
               list.add(token.command);
               list.add(token.command + " " + token.usage);
               list.add(s);
            }
         }
      }
      else
      {
         // String.split drops trailing empty strings, so "1 " still counts as one word.
         String[] astring = input.split(" ");
         // Example: input "5" with RELATIVE yields "5 ~" and "5 ~ ~"; the bare "5" is not added.
         if (astring.length == 1)
         {
            for(SuggestionSource.Token token1 : tokens)
            {
               String s1 = astring[0] + " " + token1.usage + " " + token1.help;
               if (predicate.test(s1))
               {
                  list.add(astring[0] + " " + token1.usage);
                  list.add(s1);
               }
            }
         }
         else if (astring.length == 2)
         {
            for(SuggestionSource.Token token2 : tokens)
            {
               // Example: input "5 6" with RELATIVE yields "5 6 ~".
               String s2 = astring[0] + " " + astring[1] + " " + token2.help;
               if (predicate.test(s2))
               {
                  list.add(s2);
               }
            }
         }
      }

      // suggestIterable still matches each entry against the builder's remaining text, so an entry
      // appears only if it, or a word after one of its underscores, starts with that text.
      return suggestIterable(list, builder);
   }

   /**
    * Two-part form of suggestCoordinates3. Empty input offers command and command plus help, and
    * one typed word gets help appended. Anything longer gives nothing.
    */
   static CompletableFuture<Suggestions> suggestCoordinates2(String input, Collection<SuggestionSource.Token> tokens, SuggestionsBuilder builder, Predicate<String> predicate)
   {
      List<String> list = Lists.newArrayList();
      if (Strings.isNullOrEmpty(input))
      {
         for(SuggestionSource.Token token : tokens)
         {
            // Example: RELATIVE gives "~" and "~ ~" on empty input, and input "5" gives "5 ~".
            String s = token.command + " " + token.help;
            if (predicate.test(s))
            {
               list.add(token.command);
               list.add(s);
            }
         }
      }
      else
      {
         String[] astring = input.split(" ");
         if (astring.length == 1)
         {
            for(SuggestionSource.Token token1 : tokens)
            {
               String s1 = astring[0] + " " + token1.help;
               if (predicate.test(s1))
               {
                  list.add(s1);
               }
            }
         }
      }

      return suggestIterable(list, builder);
   }

   /**
    * SuggestionProviders.ASK_SERVER forwards here, so this method also answers every provider id
    * that was never registered.
    */
   CompletableFuture<Suggestions> getSuggestions(CommandContext<SuggestionSource> context, SuggestionsBuilder builder);

   Collection<ResourceLocation> getSuggestedResources();

   boolean hasPermission(int level);

   static <T> CompletableFuture<Suggestions> suggestIterableWithTooltips(Iterable<T> candidates, SuggestionsBuilder builder, Function<T, ResourceLocation> toLocation, Function<T, Message> toTooltip)
   {
      // toTooltip runs only for candidates that pass the filter.
      filterCandidates(candidates, builder.getRemaining().toLowerCase(Locale.ROOT), toLocation, (key) -> {
         // toLocation runs twice per match: once to filter and once for the suggestion text.
         builder.suggest(toLocation.apply(key).toString(), toTooltip.apply(key));
      });
      return builder.buildFuture();
   }

   static CompletableFuture<Suggestions> suggestStream(Stream<String> stream, SuggestionsBuilder builder)
   {
      String s = builder.getRemaining().toLowerCase(Locale.ROOT);
      // The lowercased copy is used only for matching; builder::suggest receives the original
      // string.
      stream.filter((stringIn) -> {
         return matchesWords(s, stringIn.toLowerCase(Locale.ROOT));
      }).forEach(builder::suggest);
      return builder.buildFuture();
   }

   /**
    * Holds the text for each coordinate position. suggestCoordinates3 uses command, usage and help
    * for the first, second and third positions, while suggestCoordinates2 uses only command and
    * help.
    */
   public static class Token
   {
      /**
       * Both tokens use the same symbol for command, usage and help.
       */
      public static final SuggestionSource.Token RELATIVE = new SuggestionSource.Token("~", "~", "~");
      public static final SuggestionSource.Token LOCAL = new SuggestionSource.Token("^", "^", "^");
      public final String usage;
      public final String help;
      public final String command;

      public Token(String command, String usage, String help)
      {
         this.command = command;
         this.usage = usage;
         this.help = help;
      }
   }
}

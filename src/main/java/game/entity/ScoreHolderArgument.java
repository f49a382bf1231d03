/*
 * Command argument naming scoreboard holders as an entity selector starting with '@', the wildcard
 * '*', or a plain name ending at the next space. Parsing yields a NameProvider that resolves names
 * only at execution. The static getters fetch that provider and supply the fallback that '*'
 * expands to, and getNamesFrom turns any empty result into an error. The multiple flag limits
 * selectors in single mode, and Serializer sends it as one bit.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class ScoreHolderArgument implements ArgumentType {

   private static final SimpleCommandExceptionType EMPTY_SELECTOR_EXCEPTION;
   public static final SuggestionProvider<CommandSourceStack> SUGGESTIONS;
   private static final Collection<String> EXAMPLES;
   final boolean multiple;


   public static ScoreHolderArgument single() {
      return new ScoreHolderArgument(false);
   }

   public static ScoreHolderArgument multiple() {
      return new ScoreHolderArgument(true);
   }

   /**
    * getNamesFrom guarantees at least one name, so the first is always there.
    */
   public static String getSingleName(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      return getEntityNames(context, name).iterator().next();
   }

   /**
    * Passes an empty fallback, so a '*' here fails with EMPTY_SELECTOR_EXCEPTION.
    */
   public static Collection<String> getEntityNames(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      return getNamesFrom(context, name, Collections::emptyList);
   }

   @Override
   public Collection<String> getExamples() {
      return EXAMPLES;
   }

   static {
      EMPTY_SELECTOR_EXCEPTION = new SimpleCommandExceptionType(new TranslatableText("argument.scoreHolder.empty"));
      // Parses whatever has been typed so far from the builder's start, then offers selector
      // completions with online player names as the plain-name suggestions.
      SUGGESTIONS = (context, builder) -> {
         StringReader reader = new StringReader(builder.getInput());
         reader.setCursor(builder.getStart());
         EntitySelectorParser parser = new EntitySelectorParser(reader);

         try {
            parser.parse();
         } catch (CommandSyntaxException e) {
            // incomplete input still gets suggestions
         }

         return parser.suggestSelector(builder, suggestionsBuilder -> {
            return SuggestionSource.suggestIterable(context.getSource().getOnlinePlayerNames(), suggestionsBuilder);
         });
      };
      EXAMPLES = Arrays.asList(new String[]{"Player", "0123", "*", "@e"});
   }

   public ScoreHolderArgument(boolean multiple) {
      this.multiple = multiple;
   }

   public NameProvider parseSelector(StringReader reader) throws CommandSyntaxException {
      // 64 is '@', so only selector syntax reaches EntitySelectorParser. In single mode, a
      // selector whose limit exceeds 1 fails with TOO_MANY_ENTITIES.
      if(reader.canRead() && reader.peek() == 64) {
         EntitySelectorParser parser = new EntitySelectorParser(reader);
         EntitySelector selector = parser.parse();
         if(!this.multiple && selector.getLimit() > 1) {
            throw EntityArgument.TOO_MANY_ENTITIES.create();
         } else {
            return new ScoreHolderArgument.SelectorNameProvider(selector);
         }
      } else {
         int start = reader.getCursor();

         // Reads up to the next space (code 32) or the end of input and leaves the cursor on the
         // space. For "Alex 5" the name is "Alex".
         while(reader.canRead() && reader.peek() != 32) {
            reader.skip();
         }

         String name = reader.getString().substring(start, reader.getCursor());
         if(name.equals("*")) {
            // The wildcard is expanded lazily from the caller's fallback supplier, and an empty
            // expansion throws instead of returning nothing.
            return (source, fallback) -> {
               Collection names = fallback.get();
               if(names.isEmpty()) {
                  throw EMPTY_SELECTOR_EXCEPTION.create();
               } else {
                  return names;
               }
            };
         } else {
            // A plain name resolves to itself with no lookup.
            Set names = Collections.singleton(name);
            return (source, fallback) -> names;
         }
      }
   }

   @Override
   public Object parse(StringReader reader) throws CommandSyntaxException {
      return this.parseSelector(reader);
   }

   /**
    * Resolves the NameProvider stored under the argument name and turns an empty result into
    * NO_ENTITIES_FOUND.
    */
   public static Collection<String> getNamesFrom(CommandContext<CommandSourceStack> context, String name, Supplier<Collection<String>> fallback) throws CommandSyntaxException {
      Collection names = context.getArgument(name, ScoreHolderArgument.NameProvider.class).getNames(context.getSource(), fallback);
      if(names.isEmpty()) {
         throw EntityArgument.NO_ENTITIES_FOUND.create();
      } else {
         return names;
      }
   }

   public static Collection<String> getSelectorNames(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      // Here '*' expands to the online player names from the level's chunk source.
      return getNamesFrom(context, name, context.getSource().getLevel().getChunkSource()::getOnlinePlayerNames);
   }

   @FunctionalInterface
   public interface NameProvider {
      Collection<String> getNames(CommandSourceStack source, Supplier<Collection<String>> fallback) throws CommandSyntaxException;
   }

   public static class SelectorNameProvider implements ScoreHolderArgument.NameProvider {

      private final EntitySelector selector;


      public SelectorNameProvider(EntitySelector selector) {
         this.selector = selector;
      }

      @Override
      public Collection<String> getNames(CommandSourceStack source, Supplier<Collection<String>> fallback) throws CommandSyntaxException {
         // The fallback is ignored. The names are each entity's scoreboard name, in the order the
         // selector returns the entities.
         List entities = this.selector.getEntities(source);
         if(entities.isEmpty()) {
            throw EntityArgument.NO_ENTITIES_FOUND.create();
         } else {
            ArrayList names = Lists.newArrayList();
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
               Entity entity = (Entity)iterator.next();
               names.add(entity.getScoreboardName());
            }

            return names;
         }
      }
   }

   public static class Serializer implements ArgumentSerializer {

      public void writeToPacket(ScoreHolderArgument argument, PacketBuffer buffer) {
         // Bit 0 holds multiple and the other bits stay zero; readPacket reads only bit 0.
         byte flags = 0;
         if(argument.multiple) {
            flags = (byte)(flags | 1);
         }

         buffer.writeByte(flags);
      }

      public ScoreHolderArgument readPacket(PacketBuffer buffer) {
         byte flags = buffer.readByte();
         boolean multiple = (flags & 1) != 0;
         return new ScoreHolderArgument(multiple);
      }

      public void writeToJson(ScoreHolderArgument argument, JsonObject json) {
         json.addProperty("amount", argument.multiple?"multiple":"single");
      }

      @Override
      public ArgumentType readArgument(PacketBuffer buffer) {
         return this.readPacket(buffer);
      }

      @Override
      public void writeToBuffer(ArgumentType argument, PacketBuffer buffer) {
         this.writeToPacket((ScoreHolderArgument)argument, buffer);
      }

      @Override
      public void writeToJson(ArgumentType argument, JsonObject json) {
         this.writeToJson((ScoreHolderArgument)argument, json);
      }
   }
}

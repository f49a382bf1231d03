package game.entity;

import com.google.common.collect.Maps;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * The suggestion providers that a command tree names when it goes over the network. A provider
 * the client does not know asks the server.
 */
public class SuggestionProviders {
   private static final Map<ResourceLocation, SuggestionProvider<CommandSuggestions2>> PROVIDERS = Maps.newHashMap();
   private static final ResourceLocation ASK_SERVER_ID = new ResourceLocation("ask_server");
   public static final SuggestionProvider<CommandSuggestions2> ASK_SERVER = register(ASK_SERVER_ID, (context, builder) -> context.getSource().getSuggestions(context, builder));

   private static SuggestionProvider<CommandSuggestions2> register(ResourceLocation name, SuggestionProvider<CommandSuggestions2> provider) {
      SuggestionProvider<CommandSuggestions2> named = new SuggestionProviders.Named(name, provider);
      PROVIDERS.put(name, named);
      return named;
   }

   public static SuggestionProvider<CommandSuggestions2> getProvider(ResourceLocation name) {
      return PROVIDERS.getOrDefault(name, ASK_SERVER);
   }

   public static ResourceLocation getName(SuggestionProvider<CommandSuggestions2> provider) {
      return provider instanceof SuggestionProviders.Named named ? named.name : ASK_SERVER_ID;
   }

   static class Named implements SuggestionProvider<CommandSuggestions2> {
      private final ResourceLocation name;
      private final SuggestionProvider<CommandSuggestions2> provider;

      Named(ResourceLocation name, SuggestionProvider<CommandSuggestions2> provider) {
         this.name = name;
         this.provider = provider;
      }

      @Override
      public CompletableFuture<Suggestions> getSuggestions(CommandContext<CommandSuggestions2> context, SuggestionsBuilder builder) throws CommandSyntaxException {
         return this.provider.getSuggestions(context, builder);
      }
   }
}

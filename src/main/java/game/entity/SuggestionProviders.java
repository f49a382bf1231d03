/*
 * Keeps a static table from resource-location ids to suggestion providers, each wrapped in Named
 * so that its id can be read back from the provider itself. register stores the wrapper and
 * returns it, getProvider maps an id to a provider, and getName maps a provider back to its id.
 * Both lookups fall back to the ask_server entry, which hands the request to the source's own
 * getSuggestions.
 */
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
   /**
    * Filled only through register, which is called only while this class initialises; ASK_SERVER
    * is its one entry here.
    */
   private static final Map<ResourceLocation, SuggestionProvider<SuggestionSource>> PROVIDERS = Maps.newHashMap();
   private static final ResourceLocation ASK_SERVER_ID = new ResourceLocation("ask_server");
   public static final SuggestionProvider<SuggestionSource> ASK_SERVER = register(ASK_SERVER_ID, (context, builder) -> context.getSource().getSuggestions(context, builder));

   private static SuggestionProvider<SuggestionSource> register(ResourceLocation name, SuggestionProvider<SuggestionSource> provider) {
      SuggestionProvider<SuggestionSource> named = new SuggestionProviders.Named(name, provider);
      PROVIDERS.put(name, named);
      return named;
   }

   public static SuggestionProvider<SuggestionSource> getProvider(ResourceLocation name) {
      // An id that was never registered yields ASK_SERVER rather than null.
      return PROVIDERS.getOrDefault(name, ASK_SERVER);
   }

   public static ResourceLocation getName(SuggestionProvider<SuggestionSource> provider) {
      // A provider that register did not make is not a Named, so it maps to ask_server, and
      // getProvider on that id returns ASK_SERVER rather than the original provider.
      return provider instanceof SuggestionProviders.Named named ? named.name : ASK_SERVER_ID;
   }

   static class Named implements SuggestionProvider<SuggestionSource> {
      private final ResourceLocation name;
      private final SuggestionProvider<SuggestionSource> provider;

      Named(ResourceLocation name, SuggestionProvider<SuggestionSource> provider) {
         this.name = name;
         this.provider = provider;
      }

      @Override
      public CompletableFuture<Suggestions> getSuggestions(CommandContext<SuggestionSource> context, SuggestionsBuilder builder) throws CommandSyntaxException {
         return this.provider.getSuggestions(context, builder);
      }
   }
}

/*
 * Reads a resource location from the command input and looks it up in the MOB_EFFECT registry,
 * returning the registered ItemIcon or throwing a translatable "effect.effectNotFound" error that
 * carries the id. Tab completion offers the keys of that same registry, so suggested names are the
 * ones parsing accepts. After parsing, getEffect fetches the value from a command context by the
 * argument's name.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public class EffectArgument implements ArgumentType<ItemIcon> {
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_EFFECT = new DynamicCommandExceptionType(object -> new TranslatableText("effect.effectNotFound", object));
    private static final Collection<String> EXAMPLES = Arrays.asList("spooky", "effect");

    public ItemIcon parseEffect(StringReader reader) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.read(reader);
        return Registry3.MOB_EFFECT.getOptional(id).orElseThrow(() -> ERROR_UNKNOWN_EFFECT.create(id));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> commandContext, SuggestionsBuilder suggestionsBuilder) {
        return SuggestionSource.suggestResourceLocations(Registry3.MOB_EFFECT.keySet(), suggestionsBuilder);
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    @Override
    public ItemIcon parse(StringReader reader) throws CommandSyntaxException {
        return this.parseEffect(reader);
    }

    public static ItemIcon getEffect(CommandContext<CommandSourceStack> context, String string) throws CommandSyntaxException {
        // The name must match the one this argument was registered under. Brigadier throws
        // IllegalArgumentException for an unknown name or a value of another type.
        return context.getArgument(string, ItemIcon.class);
    }

    public static EffectArgument create() {
        return new EffectArgument();
    }
}

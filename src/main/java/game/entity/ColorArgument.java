/*
 * Brigadier argument type that reads one unquoted word. It accepts the word only if
 * ChatColor.getByName resolves it to an entry that is not a format code, and raises
 * argument.color.invalid with the word otherwise. parse hands off to parseColor, and suggestions
 * come from ChatColor.getNames(true, false). getColor reads the parsed value back out of a command
 * context by argument name. Instances come from create, since the constructor is private.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public class ColorArgument implements ArgumentType {

    private static final Collection<String> COLOR_NAMES = Arrays.asList("red", "green");
    public static final DynamicCommandExceptionType INVALID_COLOR_EXCEPTION = new DynamicCommandExceptionType((value) -> {
        return new TranslatableText("argument.color.invalid", value);
    });

    public ChatColor parseColor(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        ChatColor color = ChatColor.getByName(s);
        // A name that resolves to a format entry is rejected the same way as an unknown name.
        if (color != null && !color.isFormat()) {
            return color;
        } else {
            throw INVALID_COLOR_EXCEPTION.create(s);
        }
    }

    @Override
    public CompletableFuture listSuggestions(CommandContext context, SuggestionsBuilder context2) {
        return SuggestionSource.suggestIterable(ChatColor.getNames(true, false), context2);
    }

    public static ColorArgument create() {
        return new ColorArgument();
    }

    @Override
    public Collection<String> getExamples() {
        return COLOR_NAMES;
    }

    public static ChatColor getColor(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ChatColor.class);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        return this.parseColor(reader);
    }

    private ColorArgument() {
    }
}

/*
 * Brigadier command argument that reads a compound tag from command text with TagParser; getNbt
 * later fetches the parsed CompoundTag from the command context by argument name. Instances come
 * only from create, as the constructor is private.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

public class NbtCompoundArgument implements ArgumentType {
    /**
     * Sample inputs reported through getExamples for Brigadier's suggestion and ambiguity checks.
     */
    private static final Collection<String> EXAMPLES = Arrays.asList("{}", "{foo=bar}");

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    public static NbtCompoundArgument create() {
        return new NbtCompoundArgument();
    }

    public CompoundTag parseNbt(StringReader reader) throws CommandSyntaxException {
        return (new TagParser(reader)).parse();
    }

    public static <S> CompoundTag getNbt(CommandContext<S> context, String name) {
        return context.getArgument(name, CompoundTag.class);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        return this.parseNbt(reader);
    }

    private NbtCompoundArgument() {
    }
}

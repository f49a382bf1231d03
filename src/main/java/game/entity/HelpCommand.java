/*
 * Registers a help command on the dispatcher in two forms. With no argument, it sends one
 * slash-prefixed feedback line for each usage string the dispatcher's smart usage gives for the
 * root node and the current source. With a greedy text argument, it parses that text as a command,
 * takes the last node reached and lists that node's usage strings after the parsed text. Each form
 * returns the number of lines sent.
 */
package game.entity;

import com.google.common.collect.Iterables;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class HelpCommand {
    private static final SimpleCommandExceptionType FAILED_EXCEPTION = new SimpleCommandExceptionType(new TranslatableText("commands.help.failed"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(CommandExceptions.<CommandSourceStack>literal("help").executes((context) -> {
            Map<CommandNode<CommandSourceStack>, String> map = dispatcher.getSmartUsage(dispatcher.getRoot(), context.getSource());

            for (String s : map.values()) {
                context.getSource().broadcastFeedback(new LiteralComponent("/" + s), false);
            }

            return map.size();
        }).then(CommandExceptions.argument("command", StringArgumentType.greedyString()).executes((context) -> {
            ParseResults<CommandSourceStack> parseresults = dispatcher.parse(StringArgumentType.getString(context, "command"), context.getSource());
            // Text that matched no node at all fails with the translated failure message instead
            // of listing anything.
            if (parseresults.getContext().getNodes().isEmpty()) {
                throw FAILED_EXCEPTION.create();
            } else {
                Map<CommandNode<CommandSourceStack>, String> map = dispatcher.getSmartUsage(Iterables.getLast(parseresults.getContext().getNodes()).getNode(), context.getSource());

                for (String s : map.values()) {
                    // For example, with text "tp" and a usage "<target>", the line reads "/tp
                    // <target>".
                    context.getSource().broadcastFeedback(new LiteralComponent("/" + parseresults.getReader().getString() + " " + s), false);
                }

                return map.size();
            }
        })));
    }
}

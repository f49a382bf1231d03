// Replacement for the command library's CommandDispatcher
// (com.mojang.brigadier.CommandDispatcher), written from this project's callers: keeps the tree
// of registered commands, parses a command line against it, runs the command it names, offers
// completions for a partial line and describes the usage of a node's children.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;
    private ResultConsumer<S> consumer = (context, success, result) -> {
    };

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public RootCommandNode<S> getRoot() {
        return this.root;
    }

    /**
     * Adds the command to the tree; a command of the same name is merged with it.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    /**
     * Told of every command that execute runs, and of its result.
     */
    public void setConsumer(ResultConsumer<S> consumer) {
        this.consumer = consumer;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return this.execute(new StringReader(input), source);
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return this.execute(this.parse(input, source));
    }

    /**
     * Runs the command of a parse that read the whole line and returns its result. Input left
     * over throws the one error met there, or an unknown command or argument error; a line that
     * stops at a node that runs nothing throws unknown command.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }

            if (parse.getContext().getRange().isEmpty()) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
            }

            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
        }

        CommandContext<S> context = parse.getContext().build(reader.getString());
        // Redirect modifiers and forks are not applied: only the deepest context's command runs,
        // with the parse's source, unlike brigadier's dispatcher.
        while (context.getChild() != null) {
            context = context.getChild();
        }

        if (context.getCommand() == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
        }

        try {
            int result = context.getCommand().run(context);
            this.consumer.onCommandComplete(context, true, result);
            return result;
        } catch (CommandSyntaxException e) {
            this.consumer.onCommandComplete(context, false, 0);
            throw e;
        }
    }

    public ParseResults<S> parse(String command, S source) {
        return this.parse(new StringReader(command), source);
    }

    /**
     * Parses from the reader's cursor on; the reader itself is left where it was.
     */
    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source, this.root, command.getCursor());
        return this.parseNodes(this.root, command, context);
    }

    /**
     * Tries each child of node that the source may use on the text at the reader's cursor, and
     * goes on from each that reads its word, past one space, with its children or with the
     * children of its redirect target. The best way through is the one that read the most
     * input, then the one that met no error; when no child reads its word, the errors of all
     * children are returned.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) {
                continue;
            }

            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }

            context.withCommand(child.getCommand());
            // After a redirect a space alone is enough to go on, so that the target's children
            // are offered for the empty word after it.
            if (reader.canRead(child.getRedirect() == null ? 2 : 1)) {
                reader.skip();
                if (child.getRedirect() != null) {
                    CommandContextBuilder<S> childContext = new CommandContextBuilder<>(source, child.getRedirect(), reader.getCursor());
                    ParseResults<S> parse = this.parseNodes(child.getRedirect(), reader, childContext);
                    context.withChild(parse.getContext());
                    // A redirect's result joins the potentials and the remaining children are
                    // still tried, whereas brigadier returns the redirect's result at once.
                    potentials.add(new ParseResults<>(context, parse.getReader(), parse.getExceptions()));
                } else {
                    potentials.add(this.parseNodes(child, reader, context));
                }
            } else {
                potentials.add(new ParseResults<>(context, reader, Collections.emptyMap()));
            }
        }

        if (potentials.isEmpty()) {
            return new ParseResults<>(contextSoFar, original, errors);
        }

        potentials.sort(Comparator.comparing((ParseResults<S> parse) -> parse.getReader().canRead()).thenComparing(parse -> !parse.getExceptions().isEmpty()));
        return potentials.get(0);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<?> parse) {
        @SuppressWarnings("unchecked")
        ParseResults<S> typed = (ParseResults<S>) parse;
        return this.getCompletionSuggestions(typed, typed.getReader().getString().length());
    }

    /**
     * Completions for the word at cursor, from every child of the node before it that the source
     * may use. The future completes once every child has answered.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        SuggestionContext<S> nodeBeforeCursor = context.findSuggestionContext(cursor);
        int start = Math.min(nodeBeforeCursor.startPos, cursor);
        String fullInput = parse.getReader().getString();
        String truncatedInput = fullInput.substring(0, cursor);
        CommandContext<S> suggestionContext = context.build(truncatedInput);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> node : nodeBeforeCursor.parent.getChildren()) {
            if (!node.canUse(context.getSource())) {
                continue;
            }

            CompletableFuture<Suggestions> future;
            try {
                future = node.listSuggestions(suggestionContext, new SuggestionsBuilder(truncatedInput, start));
            } catch (CommandSyntaxException e) {
                future = Suggestions.empty();
            }

            futures.add(future);
        }

        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenApply(ignored -> {
            List<Suggestions> suggestions = new ArrayList<>();
            for (CompletableFuture<Suggestions> future : futures) {
                suggestions.add(future.join());
            }

            return Suggestions.merge(fullInput, suggestions);
        });
    }

    /**
     * One usage line for each child of node that the source may use, such as
     * "give <targets> <item> [<count>]": optional parts, after a node that runs a command, are in
     * brackets; alternatives are joined by '|'; a redirect shows as "-> target".
     */
    public Map<CommandNode<S>, String> getSmartUsage(CommandNode<S> node, S source) {
        Map<CommandNode<S>, String> result = new LinkedHashMap<>();
        for (CommandNode<S> child : node.getChildren()) {
            // Children never get brackets here, even when node runs a command; brigadier marks
            // them optional in that case.
            String usage = this.getSmartUsage(child, source, false, false);
            if (usage != null) {
                result.put(child, usage);
            }
        }

        return result;
    }

    private String getSmartUsage(CommandNode<S> node, S source, boolean optional, boolean deep) {
        if (!node.canUse(source)) {
            return null;
        }

        String self = optional ? "[" + node.getUsageText() + "]" : node.getUsageText();
        if (deep) {
            return self;
        }

        if (node.getRedirect() != null) {
            // A redirect to the root shows as "-> ..." here, whereas brigadier writes only "..."
            // with no arrow.
            return self + " -> " + (node.getRedirect() == this.root ? "..." : node.getRedirect().getUsageText());
        }

        boolean childOptional = node.getCommand() != null;
        List<CommandNode<S>> children = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                children.add(child);
            }
        }

        if (children.size() == 1) {
            String usage = this.getSmartUsage(children.get(0), source, childOptional, childOptional);
            return usage == null ? self : self + " " + usage;
        }

        if (children.size() > 1) {
            Set<String> texts = new LinkedHashSet<>();
            for (CommandNode<S> child : children) {
                texts.add(child.getUsageText());
            }

            String joined = String.join("|", texts);
            return self + " " + (childOptional ? "[" + joined + "]" : texts.size() == 1 ? joined : "(" + joined + ")");
        }

        return self;
    }
}

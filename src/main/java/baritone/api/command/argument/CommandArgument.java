/*
 * Splits command lines into words and converts single words into values. from finds each run of
 * non-whitespace, numbering the words from 0 and keeping, for each one, the line from that word
 * onward. getAs looks the wanted class up in a fixed table of parsers and turns any parse failure
 * into CommandInvalidTypeException naming the word's index.
 */
package baritone.api.command.argument;

import baritone.api.command.exception.CommandInvalidTypeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One word of a command line, with its place in the line (the command's name being 0) and the raw
 * text from it to the end of the line.
 */
public final class CommandArgument {

    private static final Pattern WORD = Pattern.compile("\\S+");

    /**
     * The types that {@link #getAs} reads; a word that does not parse as the type is an invalid
     * type.
     */
    private static final Map<Class<?>, Function<String, ?>> PARSERS = Map.of(
            String.class, Function.identity(),
            Integer.class, Integer::parseInt,
            Long.class, Long::parseLong,
            Float.class, Float::parseFloat,
            Double.class, Double::parseDouble,
            Boolean.class, CommandArgument::parseBoolean
    );

    private final int index;
    private final String value;
    private final String rawRest;

    private CommandArgument(int index, String value, String rawRest) {
        this.index = index;
        this.value = value;
        this.rawRest = rawRest;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public String getRawRest() {
        return rawRest;
    }

    public <T> T getAs(Class<T> type) throws CommandInvalidTypeException {
        Function<String, ?> parser = PARSERS.get(type);
        if (parser == null) {
            throw new CommandInvalidTypeException(this, type.getSimpleName());
        }
        try {
            // NumberFormatException extends IllegalArgumentException, so both '12x' and an
            // out-of-range number such as '3000000000' read as Integer end in the catch.
            return type.cast(parser.apply(value));
        } catch (IllegalArgumentException e) {
            throw new CommandInvalidTypeException(this, type.getSimpleName(), e);
        }
    }

    private static Boolean parseBoolean(String s) {
        if (s.equalsIgnoreCase("true")) return true;
        if (s.equalsIgnoreCase("false")) return false;
        throw new IllegalArgumentException(s);
    }

    /**
     * Splits a line into its words. With {@code preserveEmptyLast}, a line that ends in whitespace
     * gets one more, empty argument: the word that tab completion is asked to complete.
     */
    public static List<CommandArgument> from(String line, boolean preserveEmptyLast) {
        List<CommandArgument> args = new ArrayList<>();
        Matcher matcher = WORD.matcher(line);
        while (matcher.find()) {
            // 'goto 1  2' gives (0, goto, 'goto 1  2'), (1, 1, '1  2') and (2, 2, '2'); the double
            // space survives only in the raw rest.
            args.add(new CommandArgument(args.size(), matcher.group(), line.substring(matcher.start())));
        }
        // 'goto 1 ' gives the words goto and 1 plus an empty word at index 2.
        if (preserveEmptyLast && (line.isEmpty() || Character.isWhitespace(line.charAt(line.length() - 1)))) {
            args.add(new CommandArgument(args.size(), "", ""));
        }
        return args;
    }
}

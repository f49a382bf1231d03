/*
 * Accumulates candidates in one list that each call edits in place, so calls chain and their order
 * is kept.
 */
package baritone.api.command.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * Collects tab completions: append the candidates, then keep those that start with what is
 * typed.
 */
public class TabCompleteHelper {

    private final List<String> completions = new ArrayList<>();

    public TabCompleteHelper append(String... completions) {
        this.completions.addAll(Arrays.asList(completions));
        return this;
    }

    public TabCompleteHelper filterPrefix(String prefix) {
        String lower = prefix.toLowerCase(Locale.ROOT);
        // Case-insensitive with the root locale, while kept entries keep their case: 'Add'
        // survives filterPrefix("a").
        completions.removeIf(s -> !s.toLowerCase(Locale.ROOT).startsWith(lower));
        return this;
    }

    public Stream<String> stream() {
        return completions.stream();
    }
}

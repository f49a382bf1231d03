/*
 * Static string helpers that keep no state: lenient number parsing, padding, prefix and suffix
 * removal or replacement, character-set stripping and splitting, and two wildcard matchers. Many
 * methods hand back their input unchanged or a neutral value when an argument is null, but some,
 * such as replaceEach, addMissingChars and replaceChar, dereference it and throw. Both wildcard
 * matchers split the pattern on the run wildcard, check the first and last pieces as anchored
 * start and end, and then find every piece left to right. The composite helpers are built by
 * chaining the simpler ones.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TextUtils {

    /**
     * Returns defaultValue for null or for anything Integer.parseInt rejects, such as "12a", " 5"
     * or a number outside int range; "+5" parses as 5.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Appends padChar until the length reaches size. A null str counts as empty, so padRight(null,
     * 3, '-') gives "---". A string already at least size long comes back untouched and is never
     * truncated.
     */
    public static String padRight(String str, int size, char padChar) {
        if (str == null) {
            str = "";
        }
        if (str.length() >= size) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < size) {
            sb.append(padChar);
        }
        return sb.toString();
    }

    /**
     * Makes one left-to-right pass. At each position the first searchList entry that matches, in
     * array order rather than by length, wins; its replacement is emitted and scanning resumes
     * after the match, so replaced text is never scanned again. For example, "abc" with {"a","ab"}
     * and {"1","2"} gives "1bc". Arrays of different lengths throw IllegalArgumentException.
     */
    public static String replaceEach(String text, String[] searchList, String[] replacementList) {
        if (searchList.length != replacementList.length) {
            throw new IllegalArgumentException("Search and replace string arrays have different lengths: findStrs=" + searchList.length + ", substStrs=" + replacementList.length);
        }

        // Gathers the distinct first characters of the non-empty search strings, so the inner loop
        // runs only where the current character could begin a match. Empty search strings add
        // nothing here.
        StringBuilder searchChars = new StringBuilder();
        for (int i = 0; i < searchList.length; i++) {
            String searchItem = searchList[i];
            if (searchItem.length() > 0) {
                char firstChar = searchItem.charAt(0);
                if (indexOfChar(searchChars, firstChar) < 0) {
                    searchChars.append(firstChar);
                }
            }
        }

        String searchCharsStr = searchChars.toString();
        StringBuilder result = new StringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            boolean replaced = false;
            if (searchCharsStr.indexOf(text.charAt(pos)) >= 0) {
                for (int i = 0; i < searchList.length; i++) {
                    if (text.startsWith(searchList[i], pos)) {
                        result.append(replacementList[i]);
                        pos += searchList[i].length();
                        replaced = true;
                        break;
                    }
                }
            }
            // With no match, the character is copied as it is and pos moves on by one.
            if (!replaced) {
                result.append(text.charAt(pos));
                pos++;
            }
        }
        return result.toString();
    }

    /**
     * Linear scan used to keep the first-character filter free of duplicates; -1 means absent.
     */
    private static int indexOfChar(StringBuilder sb, char c) {
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends each character of usedPlayers that players lacks, in order. Because players grows as
     * it goes, a repeated character is added once: "AB" with "BCC" gives "ABC".
     */
    public static String addMissingChars(String players, String usedPlayers) {
        for (int i = 0; i < usedPlayers.length(); i++) {
            if (players.indexOf(usedPlayers.charAt(i)) < 0) {
                players += usedPlayers.charAt(i);
            }
        }
        return players;
    }

    /**
     * Returns the index of the first element that starts with prefix, or -1, including when the
     * array or prefix is null.
     */
    public static int indexOfPrefix(String[] array, String prefix) {
        if (array == null || prefix == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i].startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first element that ends with suffix, or -1, including when either
     * argument is null.
     */
    public static int indexOfSuffix(String[] array, String suffix) {
        if (array == null || suffix == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i].endsWith(suffix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True for null, for empty, and for strings made only of characters String.trim removes (those
     * at or below U+0020).
     */
    public static boolean isBlank(String val) {
        if (val == null) {
            return true;
        }
        return val.trim().length() <= 0;
    }

    /**
     * Both sides are trimmed before equalsSafe, so two nulls are equal, but null and "" are not.
     */
    public static boolean equalsTrimmed(String s1, String s2) {
        if (s1 != null) {
            s1 = s1.trim();
        }
        if (s2 != null) {
            s2 = s2.trim();
        }
        return equalsSafe(s1, s2);
    }

    /**
     * Removes a single occurrence only: "aaa" with "a" gives "aa".
     */
    public static String removeEnd(String s, String end) {
        if (s == null || end == null) {
            return s;
        }
        if (s.endsWith(end)) {
            s = s.substring(0, s.length() - end.length());
        }
        return s;
    }

    /**
     * Tries each start in array order and stops after the first one that shortens s, so at most
     * one prefix is removed: "abc" with {"a","ab"} gives "bc". An empty start changes nothing, and
     * the loop goes on.
     */
    public static String removeStarts(String s, String[] starts) {
        if (s == null || starts == null) {
            return s;
        }
        int len = s.length();
        for (int i = 0; i < starts.length; i++) {
            s = removeStart(s, starts[i]);
            if (s.length() != len) {
                break;
            }
        }
        return s;
    }

    /**
     * strip is a set of characters, not a substring; any mix of them is removed from both ends,
     * e.g. "--a-b--" with "-" gives "a-b".
     */
    public static String strip(String s, String strip) {
        if (s == null || strip == null) {
            return s;
        }
        s = stripStart(s, strip);
        return stripEnd(s, strip);
    }

    /**
     * Returns the text from the first character not in the set; returns "" when every character is
     * in it.
     */
    public static String stripStart(String s, String strip) {
        if (s == null || strip == null) {
            return s;
        }
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (strip.indexOf(s.charAt(i)) < 0) {
                return s.substring(i);
            }
        }
        return "";
    }

    /**
     * Matches strings of equal length position by position, with wildcard standing for exactly one
     * character. Two nulls match.
     */
    private static boolean matchesWildcard(String val, String pattern, char wildcard) {
        if (val == null || pattern == null) {
            return val == pattern;
        }
        if (val.length() != pattern.length()) {
            return false;
        }
        for (int i = 0; i < pattern.length(); i++) {
            char pc = pattern.charAt(i);
            if (pc != wildcard && val.charAt(i) != pc) {
                return false;
            }
        }
        return true;
    }

    // wildcard matches any run of characters, wildcard2 matches exactly one character
    public static boolean matchWildcard(String val, String pattern, char wildcard, char wildcard2) {
        if (pattern == null || val == null) {
            return pattern == val;
        }
        // With no run wildcard, the pattern is either compared exactly or matched at fixed length
        // with single-character wildcards.
        if (pattern.indexOf(wildcard) < 0) {
            if (pattern.indexOf(wildcard2) < 0) {
                return pattern.equals(val);
            }
            return matchesWildcard(val, pattern, wildcard2);
        }
        // Splits the pattern into literal pieces. A leading or trailing "" records that the
        // pattern starts or ends with the run wildcard, so that anchor check passes trivially.
        // StringTokenizer drops empty tokens, so "a**b" behaves like "a*b". For example, "*ab?d"
        // gives ["", "ab?d"].
        List<String> expressions = new ArrayList<>();
        String wst = wildcard + "";
        if (pattern.startsWith(wst)) {
            expressions.add("");
        }
        StringTokenizer stringtokenizer = new StringTokenizer(pattern, wst);
        while (stringtokenizer.hasMoreElements()) {
            expressions.add(stringtokenizer.nextToken());
        }
        if (pattern.endsWith(wst)) {
            expressions.add("");
        }

        // The first piece must sit at the very start of val and the last piece at its very end.
        if (!startsWithWildcard(val, expressions.get(0), wildcard2)) {
            return false;
        }
        if (!endsWithWildcard(val, expressions.get(expressions.size() - 1), wildcard2)) {
            return false;
        }

        // Each non-empty piece is searched from the end of the previous match, taking the leftmost
        // hit, so pieces keep their order and never overlap. Pattern "a*a" therefore rejects "a":
        // the second "a" is searched from offset 1 and not found. For "xxabcd" against "*ab?d",
        // "ab?d" is found at 2.
        int offSet = 0;
        for (int k = 0; k < expressions.size(); k++) {
            String s1 = expressions.get(k);
            if (s1.length() > 0) {
                int idx = indexOfWildcard(val, s1, offSet, wildcard2);
                if (idx < 0) {
                    return false;
                }
                offSet = idx + s1.length();
            }
        }
        return true;
    }

    /**
     * Compares the first pattern.length() characters of str with the single-character-wildcard
     * matcher.
     */
    private static boolean startsWithWildcard(String str, String pattern, char wildcard) {
        if (str == null || pattern == null) {
            return str == pattern;
        }
        if (str.length() < pattern.length()) {
            return false;
        }
        String startText = str.substring(0, pattern.length());
        return matchesWildcard(startText, pattern, wildcard);
    }

    /**
     * Removes start once if present; the input is returned as it is otherwise.
     */
    public static String removeStart(String s, String start) {
        if (s == null || start == null) {
            return s;
        }
        if (s.startsWith(start)) {
            s = s.substring(start.length());
        }
        return s;
    }

    public static String prefixIfMissing(String line, String prefix) {
        if (line == null || prefix == null) {
            return line;
        }
        return line.startsWith(prefix) ? line : prefix + line;
    }

    /**
     * Swaps a leading pattern for replacement; a null replacement turns this into plain removal.
     */
    public static String replaceStart(String line, String pattern, String replacement) {
        if (line == null || pattern == null) {
            return line;
        }
        if (!line.startsWith(pattern)) {
            return line;
        }
        if (replacement == null) {
            replacement = "";
        }
        return replacement + line.substring(pattern.length());
    }

    /**
     * Slides a window of search.length() characters from offset and returns the first start whose
     * window matches. Returns -1 for null input, an offset outside 0..text.length(), or text too
     * short to hold search.
     */
    private static int indexOfWildcard(String text, String search, int offset, char wildcard) {
        if (text == null || search == null) {
            return -1;
        }
        if (offset < 0 || offset > text.length()) {
            return -1;
        }
        if (text.length() < offset + search.length()) {
            return -1;
        }
        for (int i = offset; i + search.length() <= text.length(); i++) {
            String s2 = text.substring(i, i + search.length());
            if (matchesWildcard(s2, search, wildcard)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty entry in suffix matches any non-null str.
     */
    public static boolean endsWithAny(String str, String[] suffix) {
        if (str == null) {
            return false;
        }
        if (suffix == null) {
            return false;
        }
        for (int i = 0; i < suffix.length; i++) {
            String s = suffix[i];
            if (str.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty entry in prefix matches any non-null path.
     */
    public static boolean startsWithAny(String path, String[] prefix) {
        if (path == null) {
            return false;
        }
        if (prefix == null) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            String p = prefix[i];
            if (path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result runs from the first prefix through the end of the first suffix found at or after it,
     * markers included: "x[a]y" with "[" and "]" gives "[a]". The suffix search starts at the
     * prefix itself, so with equal markers "a|b|c", "|", "|" gives "|".
     */
    public static String substringBetween(String s, String prefix, String suffix) {
        if (s == null || prefix == null || suffix == null) {
            return null;
        }
        int offSet1 = s.indexOf(prefix);
        if (offSet1 < 0) {
            return null;
        }
        int offSet2 = s.indexOf(suffix, offSet1);
        if (offSet2 < 0) {
            return null;
        }
        return s.substring(offSet1, offSet2 + suffix.length());
    }

    /**
     * Same piece algorithm as matchWildcard, but the pieces are matched literally. For
     * "readme.txt" against "*.txt", the pieces are ["", ".txt"]; both anchors pass, ".txt" is
     * found at 6, and the result is true.
     */
    public static boolean wildcardMatch(String text, String pattern, char wildcard) {
        if (pattern == null || text == null) {
            return pattern == text;
        }
        if (pattern.indexOf(wildcard) < 0) {
            return pattern.equals(text);
        }
        List<String> expressions = new ArrayList<>();
        String wst = wildcard + "";
        if (pattern.startsWith(wst)) {
            expressions.add("");
        }
        StringTokenizer stringtokenizer = new StringTokenizer(pattern, wst);
        while (stringtokenizer.hasMoreElements()) {
            expressions.add(stringtokenizer.nextToken());
        }
        if (pattern.endsWith(wst)) {
            expressions.add("");
        }
        if (!text.startsWith(expressions.get(0))) {
            return false;
        }
        if (!text.endsWith(expressions.get(expressions.size() - 1))) {
            return false;
        }
        int offSet = 0;
        for (int k = 0; k < expressions.size(); k++) {
            String s1 = expressions.get(k);
            if (s1.length() > 0) {
                int idx = text.indexOf(s1, offSet);
                if (idx < 0) {
                    return false;
                }
                offSet = idx + s1.length();
            }
        }
        return true;
    }

    public static String appendIfMissing(String path, String suffix) {
        if (path == null || suffix == null) {
            return path;
        }
        return path.endsWith(suffix) ? path : path + suffix;
    }

    /**
     * Removes at most one prefix from nexts, then at most one suffix from partials.
     */
    public static String removeStartsAndEnds(String s1, String[] nexts, String[] partials) {
        return removeEnds(removeStarts(s1, nexts), partials);
    }

    /**
     * The identity check covers two nulls; equals is then tried in both directions, so the objects
     * count as equal if either side's equals says so.
     */
    public static boolean equalsSafe(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 != null && o1.equals(o2)) {
            return true;
        }
        if (o2 != null && o2.equals(o1)) {
            return true;
        }
        return false;
    }

    /**
     * True as soon as any pattern matches through wildcardMatch; a null entry matches only a null
     * str.
     */
    public static boolean wildcardMatchAny(String str, String[] patterns, char wildchar) {
        for (int i = 0; i < patterns.length; i++) {
            String p = patterns[i];
            if (wildcardMatch(str, p, wildchar)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds size minus length pad characters and then appends str, so ("7", 3, '0') gives "007".
     */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            str = "";
        }
        if (str.length() >= size) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int remain = size - str.length();
        while (sb.length() < remain) {
            sb.append(padChar);
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Swaps a trailing end for replace; a null replace means plain removal.
     */
    public static String replaceEnd(String s, String end, String replace) {
        if (s == null || end == null) {
            return s;
        }
        if (!s.endsWith(end)) {
            return s;
        }
        if (replace == null) {
            replace = "";
        }
        return s.substring(0, s.length() - end.length()) + replace;
    }

    /**
     * Removes one leading start and one trailing end, each only if present.
     */
    public static String removeStartAndEnd(String str, String start, String end) {
        return removeStartsAndEnds(str, new String[]{start}, new String[]{end});
    }

    public static boolean isNotBlank(String val) {
        return !isBlank(val);
    }

    /**
     * Compares the last suffix.length() characters of str with the single-character-wildcard
     * matcher.
     */
    private static boolean endsWithWildcard(String str, String suffix, char wildcard) {
        if (str == null || suffix == null) {
            return str == suffix;
        }
        if (str.length() < suffix.length()) {
            return false;
        }
        return matchesWildcard(str.substring(str.length() - suffix.length(), str.length()), suffix, wildcard);
    }

    /**
     * Increments a zero-padded number and keeps its width: "007" gives "008" and "099" gives
     * "100". Returns "" for null, non-numeric input, "-1" (since -1 is the parse-failure marker),
     * or when the result needs more digits than cur: "99" gives "".
     */
    public static String nextPaddedNumber(String cur) {
        int curNum = parseIntOrDefault(cur, -1);
        if (curNum == -1) {
            return "";
        }
        curNum++;
        if (((""+curNum).length() > cur.length())) {
            return "";
        }
        return leftPad("" + curNum, cur.length(), '0');
    }

    /**
     * Drops indices from i inclusive to j exclusive: {"a","b","c","d"} with 1, 3 gives {"a","d"}.
     * An empty or out-of-range span returns the same array object. A j past the end simply stops
     * at the end.
     */
    public static String[] removeElements(String[] split, int i, int j) {
        if (split == null) {
            return split;
        }
        if (j <= 0 || i >= split.length) {
            return split;
        }
        if (i >= j) {
            return split;
        }
        List<String> strings = new ArrayList<String>(split.length);
        for (int k = 0; k < split.length; k++) {
            String s = split[k];
            if (i <= k && k < j) {
                continue;
            }
            strings.add(s);
        }
        return strings.toArray(new String[strings.size()]);
    }

    /**
     * Replaces every occurrence in place on a copy held in the builder.
     */
    public static String replaceChar(String line, char searchChar, char replaceChar) {
        StringBuilder sb = new StringBuilder(line);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == searchChar) {
                sb.setCharAt(i, replaceChar);
            }
        }
        return sb.toString();
    }

    /**
     * Walks ix back over trailing characters that are in the set. The original instance is
     * returned when nothing is stripped.
     */
    public static String stripEnd(String s, String strip) {
        if (s == null || strip == null) {
            return s;
        }
        int len = s.length();
        int ix = len;
        while (ix > 0 && strip.indexOf(s.charAt(ix - 1)) >= 0) {
            ix--;
        }
        if (ix == len) {
            return s;
        }
        return s.substring(0, ix);
    }

    private static boolean containsChar(char c, String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each character in chars is a separator. Adjacent separators, or a leading or trailing one,
     * produce empty tokens: "a,,b" with "," gives ["a","","b"]. A null or empty line gives an
     * empty array, and null chars gives the whole line as one token.
     */
    public static String[] splitChars(String line, String chars) {
        if (line != null && line.length() > 0) {
            if (chars == null) {
                return new String[]{line};
            }
            List<String> tokens = new ArrayList<>();
            int start = 0;
            for (int i = 0; i < line.length(); i++) {
                if (containsChar(line.charAt(i), chars)) {
                    tokens.add(line.substring(start, i));
                    start = i + 1;
                }
            }
            tokens.add(line.substring(start, line.length()));
            return tokens.toArray(new String[tokens.size()]);
        }
        return new String[0];
    }

    /**
     * Stops after the first end that shortens str, so at most one suffix is removed, tried in
     * array order.
     */
    public static String removeEnds(String str, String[] ends) {
        if (str == null || ends == null) {
            return str;
        }
        int len = str.length();
        for (int i = 0; i < ends.length; i++) {
            str = removeEnd(str, ends[i]);
            if (str.length() != len) {
                break;
            }
        }
        return str;
    }
}

/*
 * Keeps a set of words and reports each change or rejection to its listeners. Each constant starts
 * with one ChatCommands listener. Additions must fall within a pooled length range, and lookups
 * and removals compare exactly, case included. Clearing or iterating an empty set reports onEmpty
 * instead. FilterManager passes getWordArray to ChatCategory.fromMessage as the excluded keywords.
 */
package game.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import ntf.native_.Loader;

public enum WordList {
    ;

    public static WordList[] entries;
    public static Object[] constants;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(480, WordList.class);
        ntfLoader();
        ntfClinit();
    }

    private final Set<String> words;
    private final List<WordListListener> wordListeners;

    WordList() {
        this.words = new HashSet<>();
        // getListeners returns this live list, so listeners added there receive every later
        // callback.
        this.wordListeners = new ArrayList<>();
        this.wordListeners.add(new ChatCommands());
    }

    /**
     * The list's one constant, the first of its constant table.
     */
    public static WordList getInstance() {
        return entries[0];
    }

    public Set<String> getWords() {
        return words;
    }

    public void addWord(String word, boolean sendOutput) {
        // A word longer than ints[3] or shorter than ints[4] is rejected with onInvalid and not
        // stored, whatever sendOutput says.
        if (word.length() > ints[3] || word.length() < ints[4]) {
            this.wordListeners.forEach(WordListListener::onInvalid);
            return;
        }

        // Set.add returns false for a duplicate, and listeners receive that as wasAdded. With
        // sendOutput false, nothing is reported.
        boolean wasAdded = this.words.add(word);
        if (sendOutput) {
            this.wordListeners.forEach(($) -> $.onWordAdded(word, wasAdded));
        }
    }

    public void removeWord(String word) {
        // findWord uses exact equality, so "Foo" does not find "foo".
        String searchedWord = findWord(word);

        if (searchedWord == null) {
            this.wordListeners.forEach(($) -> $.onWordRejected(word));
            return;
        }

        // Listeners are told before the removal, and the word was just found, so the flag passed
        // is true at this point.
        this.wordListeners.forEach(($) -> $.onWordUpdated(searchedWord, containsWord(word)));
        this.words.removeIf(w -> w.equals(word));
    }

    public String findWord(String word) {
        // Returns the stored equal string or null, and the set holds distinct strings, so there is
        // at most one.
        return this.words.stream()
                .filter(w -> w.equals(word))
                .findFirst()
                .orElse(null);
    }

    public boolean containsWord(String word) {
        return this.words.stream()
                .anyMatch(w -> w.equals(word));
    }

    public void clearWords() {
        // An already empty list reports onEmpty and does not fire onReset.
        if (this.words.isEmpty()) {
            this.wordListeners.forEach(WordListListener::onEmpty);
            return;
        }

        this.words.clear();
        this.wordListeners.forEach(WordListListener::onReset);
    }

    public void forEachWord(Consumer<String> wordConsumer) {
        // With no words, the consumer is never called and listeners get onEmpty instead.
        if (this.words.isEmpty()) {
            this.wordListeners.forEach(WordListListener::onEmpty);
            return;
        }

        this.words.forEach(wordConsumer);
    }

    public String[] getWordArray() {
        // Builds a new array on each call, so changing it does not affect the set.
        return this.words.toArray(String[]::new);
    }

    public List<WordListListener> getListeners() {
        return wordListeners;
    }

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native String transient__3(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

/*
 * Callbacks that WordList fires on each outcome of adding, removing, clearing or iterating its
 * words.
 */
package game.entity;

public interface WordListListener {
    void onInvalid();

    void onReset();

    void onWordAdded(String word, boolean added);

    void onWordRejected(String word);

    void onEmpty();

    void onWordUpdated(String word, boolean removed);
}

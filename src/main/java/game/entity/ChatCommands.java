/*
 * Reports each WordList outcome to the player as a chat message through
 * MessageBuilder.sendMessage; each callback only picks the text, quoting the word where one is
 * given.
 */
package game.entity;

/**
 * Tells the player in chat what a change to a {@link WordList} did.
 */
public class ChatCommands implements WordListListener {
    @Override
    public void onInvalid() {
        MessageBuilder.sendMessage("Недопустимая длина");
    }

    @Override
    public void onReset() {
        MessageBuilder.sendMessage("Список очищен");
    }

    @Override
    public void onWordAdded(String word, boolean added) {
        // The added flag decides between the text for a new word and the text for a word already
        // on the list.
        MessageBuilder.sendMessage(added ? "'" + word + "' добавлен" : "'" + word + "' уже в списке");
    }

    @Override
    public void onWordRejected(String word) {
        MessageBuilder.sendMessage("'" + word + "' не найден");
    }

    @Override
    public void onEmpty() {
        MessageBuilder.sendMessage("Список пуст");
    }

    @Override
    public void onWordUpdated(String word, boolean removed) {
        // When removed is false the text matches the one onWordRejected sends, so the player sees
        // the same not-found message on either path.
        MessageBuilder.sendMessage(removed ? "'" + word + "' удалён" : "'" + word + "' не найден");
    }
}

package game.entity;

import java.util.List;

/**
 * A page of the spectator menu that is also an entry of the page above it: its entries, the
 * prompt shown over them, and, as an entry, whether it has anything to show, its title and what
 * choosing it does.
 */
public interface SpectatorMenuView extends Controller, MenuProvider {
    List<Controller> getItems();

    TextComponent getPrompt();

    boolean hasEntries();

    TextComponent getTitle();

    void accept(SpectatorMenuListener listener);

    @Override
    default boolean isActive() {
        return this.hasEntries();
    }

    @Override
    default TextComponent getName() {
        return this.getTitle();
    }

    @Override
    default void addListener(Listener listener) {
        this.accept((SpectatorMenuListener) listener);
    }
}

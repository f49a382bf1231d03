/*
 * Adapts a page to the Controller and MenuProvider contracts through default methods, each of
 * which forwards to one of the page's own methods.
 */
package game.entity;

/**
 * A page of the spectator menu (its entries and prompt, as a MenuProvider) that is also an entry
 * of the page above it: whether it has anything to show, its title and what choosing it does.
 */
public interface SpectatorMenuView extends Controller, MenuProvider {
    boolean hasEntries();

    TextComponent getTitle();

    void accept(SpectatorMenuListener listener);

    @Override
    default boolean isActive() {
        // A page with no entries is inactive.
        return this.hasEntries();
    }

    @Override
    default TextComponent getName() {
        return this.getTitle();
    }

    @Override
    default void addListener(Listener listener) {
        // A listener of any other kind throws ClassCastException here.
        this.accept((SpectatorMenuListener) listener);
    }
}

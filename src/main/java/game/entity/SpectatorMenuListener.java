/*
 * Receives the page chosen from the spectator menu, through onSlotSelected.
 */
package game.entity;

/**
 * The spectator menu that a chosen entry is handed to: a chosen page opens in it.
 */
public interface SpectatorMenuListener extends Listener {
    void onSlotSelected(SpectatorMenuView page);
}

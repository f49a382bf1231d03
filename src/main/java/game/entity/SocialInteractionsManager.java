/*
 * Keeps the announced players in a map keyed by profile id, adding and removing them as the player
 * list changes.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

/**
 * The players on the server, as the player list announces them, for the player to choose whom to
 * hide.
 */
public class SocialInteractionsManager {
    private final Map<UUID, PlayerSkinCache> players = Maps.newHashMap();

    public void onPlayerAdded(PlayerSkinCache entry) {
        // A second entry with the same id replaces the first.
        this.players.put(entry.getProfile().getId(), entry);
    }

    public void onPlayerRemoved(UUID id) {
        // Removing an id that was never added changes nothing.
        this.players.remove(id);
    }
}

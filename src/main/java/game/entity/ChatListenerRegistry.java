/*
 * Keeps the friend list as an instance list of Friend entries, with adding, removal by name, a
 * lookup by player name, clearing and iteration. The static arrays are separate from that list and
 * hold whatever the shared table holds.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The friend list. The list itself is reached through a hidden constant table, one array under
 * every name its callers use, which the obfuscator's natives would fill; with the stand-in
 * runtime it stays null.
 */
public class ChatListenerRegistry {
    public static Object[] objects;
    /**
     * Both fields copy the value objects has when the class initialises, which is null at that
     * point; assigning objects later does not change them.
     */
    public static Object[] registry = objects, volatile__3 = objects;

    /**
     * Nothing stops duplicates, and the entries keep the order in which they were added.
     */
    private final List<Friend> entries = new ArrayList<>();

    // What the callers' flag asks for shows in no code here; the friend is kept either way.
    public void addEntry(Friend friend, boolean flag) {
        // No duplicate check is made, so adding the same friend twice lists it twice.
        this.entries.add(friend);
    }

    /** Takes the friend of that name off the list. */
    public void notifyRemoved(String name) {
        // Removes every entry whose name equals the argument exactly, case included, so duplicates
        // all go at once.
        this.entries.removeIf(friend -> friend.getName().equals(name));
    }

    /** Whether a friend of the player's name is on the list. */
    public boolean containsPlayer(AbstractClientPlayer player) {
        String name = player.getName().getString();
        // Compares the plain string of the player's name component with each friend's name, again
        // case-sensitively.
        return this.entries.stream().anyMatch(friend -> friend.getName().equals(name));
    }

    public void clearEntries() {
        this.entries.clear();
    }

    public List<Friend> getEntries() {
        // Hands out the live list rather than a copy, so a caller that changes it changes the
        // registry.
        return this.entries;
    }

    public void forEachEntry(Consumer<Friend> action) {
        this.entries.forEach(action);
    }
}

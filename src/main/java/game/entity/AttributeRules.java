/*
 * Static checks for the timing modules: one sorts an object by its type, the other finds which
 * hand holds a given item.
 */
package game.entity;

/**
 * Which items and entities the timing modules treat as ordinary: all but the trident, as an item
 * or thrown, which they handle on its own.
 */
public final class AttributeRules {
    private AttributeRules() {
    }

    public static boolean isNotSpecial(Object itemOrEntity) {
        // False for any ThrowingWeaponItem or Drowned instance, and true for everything else, null
        // included.
        return !(itemOrEntity instanceof ThrowingWeaponItem) && !(itemOrEntity instanceof Drowned);
    }

    /** The hand in which the player holds the item, the main hand first; null when in neither. */
    public static Hand findSlotType(LocalPlayer player, Item item) {
        // The order of Hand.values() decides which hand is returned when both hold the item; items
        // are compared by identity.
        for (Hand hand : Hand.values()) {
            if (player.getItemInHand(hand).getItem() == item) {
                return hand;
            }
        }
        return null;
    }
}

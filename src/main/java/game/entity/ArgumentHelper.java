/*
 * Reaches the player's inventory holder through a fixed slot of its fields and reports whether any
 * of its stack arrays holds a non-empty stack.
 */
package game.entity;

/**
 * Questions about the stacks that a player carries.
 */
public class ArgumentHelper {
    /**
     * Whether the player carries any stack in the main inventory or the off hand, and in the
     * armour slots too when withArmor is set.
     */
    public static boolean getSlotsOfKind(Animal player, boolean withArmor) {
        DataHolder inventory = (DataHolder) player.playerFields[21];
        // The armour array is scanned only when withArmor is set and the main inventory and off
        // hand both held nothing.
        return hasStack(inventory.items) || hasStack(inventory.offhand) || withArmor && hasStack(inventory.armor);
    }

    /**
     * Null slots count as empty, so an array of nulls gives false; the first non-empty stack ends
     * the scan.
     */
    private static boolean hasStack(ItemStack[] stacks) {
        for (ItemStack stack : stacks) {
            if (stack != null && !stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}

package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Opens the screen of a container that the server opened for the player: the menu of that type
 * with the container's id, handed to the player, and the screen that shows it.
 */
public class HandledScreens {
    private static final Logger LOGGER = LogManager.getLogger();

    private HandledScreens() {
    }

    public static void open(MenuType<?> type, Minecraft client, int containerId, TextComponent title) {
        LocalPlayer player = (LocalPlayer) client.fields[24];
        DataHolder inventory = (DataHolder) player.playerFields[21];
        if (type == MenuType.GENERIC_9X3 || type == MenuType.GENERIC_9X6) {
            int rows = type == MenuType.GENERIC_9X6 ? 6 : 3;
            ChestMenu menu = new ChestMenu(type, containerId, inventory, new Inventory(rows * 9), rows);
            player.playerFields[11] = menu;
            client.setScreen(new ChestScreen(menu, inventory, title));
        } else if (type == MenuType.STONECUTTER) {
            StonecutterMenu menu = new StonecutterMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new StonecutterScreen(menu, inventory, title));
        } else if (type == MenuType.SMITHING) {
            TargetingGoal menu = new TargetingGoal(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new SmithingScreen(menu, inventory, title));
        } else if (type == MenuType.CRAFTING) {
            CraftingMenu menu = new CraftingMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new DispenserScreen(menu, inventory, title));
        } else if (type == MenuType.BLAST_FURNACE) {
            AbstractInventoryMenu menu = new AbstractInventoryMenu(type, RecipeType.SMELTING, RecipeBookType.BLAST_FURNACE, containerId, inventory) {
            };
            player.playerFields[11] = menu;
            client.setScreen(new BlastFurnaceScreen(menu, inventory, title));
        } else {
            LOGGER.warn("No screen for menu type {}", Registry3.MENU.getKey(type));
        }
    }
}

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
        } else if (type == MenuType.ANVIL) {
            AnvilContainer menu = new AnvilContainer(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new GrindstoneScreen(menu, inventory, title));
        } else if (type == MenuType.ARMOR) {
            ArmorMenu menu = new ArmorMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new MerchantScreen(menu, inventory, title));
        } else if (type == MenuType.BREWING_STAND) {
            InventoryMenu menu = new InventoryMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new BrewingStandScreen(menu, inventory, title));
        } else if (type == MenuType.CARTOGRAPHY_TABLE) {
            CartographyTableMenu menu = new CartographyTableMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new CartographyTableScreen(menu, inventory, title));
        } else if (type == MenuType.FURNACE) {
            FurnaceMenu2 menu = new FurnaceMenu2(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new FurnaceRenderer(menu, inventory, title));
        } else if (type == MenuType.HOPPER) {
            InventoryContainer menu = new InventoryContainer(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new HopperScreen(menu, inventory, title));
        } else if (type == MenuType.RABBIT) {
            RabbitMenu menu = new RabbitMenu(containerId, inventory);
            player.playerFields[11] = menu;
            client.setScreen(new BeaconScreen(menu, inventory, title));
        } else if (type == MenuType.SHULKER_BOX) {
            ShulkerBoxMenu menu = new ShulkerBoxMenu(containerId, inventory, new Inventory(27));
            player.playerFields[11] = menu;
            client.setScreen(new ShulkerBoxScreen(menu, inventory, title));
        } else if (type == MenuType.SINGLE_SLOT) {
            CounterWidget menu = new CounterWidget(containerId);
            player.playerFields[11] = menu;
            client.setScreen(new LecternScreen(menu, inventory, title));
        } else {
            LOGGER.warn("No screen for menu type {}", Registry3.MENU.getKey(type));
        }
    }
}

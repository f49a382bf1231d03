/*
 * Maps a menu type to a new menu and its screen, then installs both. The menu goes into the
 * player's field array, and the screen becomes the client's current screen. open reads the player
 * and its inventory once and passes them, with the container id and title, to every branch. A type
 * with no branch is logged as a warning.
 */
package game.entity;

import java.util.function.Function;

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

    /** Hands the menu to the player as the open one and shows its screen. */
    private static <M extends ContainerMenu2> void show(Minecraft client, LocalPlayer player, M menu, Function<M, Screen> screen) {
        // The menu is stored before the screen is built and set, so it is already in place when
        // setScreen runs.
        player.playerFields[11] = menu;
        client.setScreen(screen.apply(menu));
    }

    public static void open(MenuType<?> type, Minecraft client, int containerId, TextComponent title) {
        // The player is taken from slot 24 of the client's field array; a value of another type
        // there throws ClassCastException.
        LocalPlayer player = (LocalPlayer) client.fields[24];
        DataHolder inventory = (DataHolder) player.playerFields[21];
        if (type == MenuType.GENERIC_9X3 || type == MenuType.GENERIC_9X6) {
            // GENERIC_9X6 gives 6 rows and a 54-slot inventory; GENERIC_9X3 gives 3 rows and 27
            // slots.
            int rows = type == MenuType.GENERIC_9X6 ? 6 : 3;
            show(client, player, new ChestMenu(type, containerId, inventory, new Inventory(rows * 9), rows), menu -> new ChestScreen(menu, inventory, title));
        } else if (type == MenuType.STONECUTTER) {
            show(client, player, new StonecutterMenu(containerId, inventory), menu -> new StonecutterScreen(menu, inventory, title));
        } else if (type == MenuType.SMITHING) {
            show(client, player, new TargetingGoal(containerId, inventory), menu -> new SmithingScreen(menu, inventory, title));
        } else if (type == MenuType.CRAFTING) {
            show(client, player, new CraftingMenu(containerId, inventory), menu -> new DispenserScreen(menu, inventory, title));
        } else if (type == MenuType.BLAST_FURNACE) {
            // An empty anonymous subclass supplies the smelting recipe type and the blast-furnace
            // recipe book type.
            show(client, player, new AbstractInventoryMenu(type, RecipeType.SMELTING, RecipeBookType.BLAST_FURNACE, containerId, inventory) {
            }, menu -> new BlastFurnaceScreen(menu, inventory, title));
        } else if (type == MenuType.ANVIL) {
            show(client, player, new AnvilContainer(containerId, inventory), menu -> new GrindstoneScreen(menu, inventory, title));
        } else if (type == MenuType.ARMOR) {
            show(client, player, new ArmorMenu(containerId, inventory), menu -> new MerchantScreen(menu, inventory, title));
        } else if (type == MenuType.BREWING_STAND) {
            show(client, player, new InventoryMenu(containerId, inventory), menu -> new BrewingStandScreen(menu, inventory, title));
        } else if (type == MenuType.CARTOGRAPHY_TABLE) {
            show(client, player, new CartographyTableMenu(containerId, inventory), menu -> new CartographyTableScreen(menu, inventory, title));
        } else if (type == MenuType.FURNACE) {
            show(client, player, new FurnaceMenu2(containerId, inventory), menu -> new FurnaceRenderer(menu, inventory, title));
        } else if (type == MenuType.HOPPER) {
            show(client, player, new InventoryContainer(containerId, inventory), menu -> new HopperScreen(menu, inventory, title));
        } else if (type == MenuType.RABBIT) {
            show(client, player, new RabbitMenu(containerId, inventory), menu -> new BeaconScreen(menu, inventory, title));
        } else if (type == MenuType.SHULKER_BOX) {
            // The shulker box menu gets a fresh 27-slot inventory of its own.
            show(client, player, new ShulkerBoxMenu(containerId, inventory, new Inventory(27)), menu -> new ShulkerBoxScreen(menu, inventory, title));
        } else if (type == MenuType.SINGLE_SLOT) {
            // This menu is built from the container id alone; only the screen receives the player
            // inventory.
            show(client, player, new CounterWidget(containerId), menu -> new LecternScreen(menu, inventory, title));
        } else {
            // Nothing is installed, so the current screen and the player's stored menu stay as
            // they were.
            LOGGER.warn("No screen for menu type {}", Registry3.MENU.getKey(type));
        }
    }
}

/*
 * Works through ReallyWorld menus on each PRE player update. Until a ChestScreen whose title
 * contains "выбор" is open, it tries the compass. Once such a menu is open, it clicks a slot every
 * second tick. For the id "mega" it clicks slot 20 on any such menu. Otherwise the "выбор сервера"
 * screen gets slot 22 and the request is kept, while other menus get the stack chosen by
 * getGriefSlot. Those final clicks clear the request and wasInGriefMenu together, so the behavior
 * stops forwarding events.
 */
package baritone.behavior.impl.reconnect.impl;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;
import baritone.behavior.impl.reconnect.AbstractReconnectJoiner;
import baritone.behavior.impl.reconnect.ReconnectBehavior;
import baritone.behavior.impl.reconnect.ReconnectRequest;

import java.util.List;
import java.util.Objects;

import game.entity.ChestScreen;
import game.entity.ChestMenu;
import game.entity.ContainerClickType;
import game.entity.ContainerMenu2;
import game.entity.GameSettings;
import game.entity.InventorySlotFinder;
import game.entity.ItemStack;
import game.entity.Items;
import game.entity.LocalPlayer;
import game.entity.DescribedTask;
import game.entity.PlayerInteractionController;
import game.entity.PlayerInventory;

public class ReallyWorldJoiner extends AbstractReconnectJoiner {
    private boolean wasInGriefMenu;

    private void resetFields() {
        getReconnectBehavior().reset();
        wasInGriefMenu = false;
    }

    private String getScreenTitle() {
        // Returns the lower-cased title when the object at mc.fields[10] is a ChestScreen, else
        // null. Callers treat null as meaning no menu is open.
        return mc.fields[10] instanceof ChestScreen chestScreen ? chestScreen.getTitle().getString().toLowerCase() : null;
    }

    private boolean useCompass() {
        // Returns true only while a "выбор" menu is open, and marks that it was reached. Otherwise
        // it selects the compass slot when one is found. For a negative slot other than -1 it
        // presses use, unless the menu was already reached. In all these cases it returns false.
        if (isGriefMenuScreen()) {
            wasInGriefMenu = true;
            return true;
        }
        int slot = InventorySlotFinder.findSlotOfKind(Items.COMPASS);
        if (slot == -1) return false;
        if (slot >= 0) {
            ((PlayerInventory) ((LocalPlayer) mc.fields[24]).inventory[21]).selected = slot;
        } else {
            if (!wasInGriefMenu) {
                ((GameSettings) mc.options[67]).keyUse.setPressed(true);
            }
        }
        return false;
    }

    private void doClickInWindow(ChestScreen chestScreen, int slot, int interval, boolean reset) {
        // With interval 2 the click fires on ticks 0, 2, 4 and so on, so it is sent at most every
        // other tick while the screen stays open.
        if (chestScreen.getTicksInScreen() % interval == 0) {
            ((PlayerInteractionController) mc.fields[83]).placeBlock(((ContainerMenu2) ((LocalPlayer) mc.fields[24]).containerMenu[11]).containerId, slot, 0, ContainerClickType.PICKUP, (LocalPlayer) mc.fields[24]);
            if (reset) {
                resetFields();
            }
        }
    }

    // Picks the stack whose count matches the numeric request id, falling back to the second slot.
    private ItemStack getGriefSlot(ReconnectRequest request, List<ItemStack> items) {
        // Requires at least two items. Id 1 returns this stack at once, without scanning.
        ItemStack nullItemStack = items.get(1);
        try {
            int id = Integer.parseInt(request.getId());
            if (id == 1) {
                return nullItemStack;
            }
            for (ItemStack item : items) {
                if (item.isEmpty3()) continue;
                // Example: id "5" returns the first non-empty stack whose item is a DescribedTask
                // with count 5.
                if (!(item.getItem() instanceof DescribedTask) || item.getCount() != id) continue;
                return item;
            }
            return nullItemStack;
        } catch (NumberFormatException e) {
            return nullItemStack;
        }
    }

    @Override
    public void onPlayerUpdate(PlayerUpdateEvent event) {
        // Only the PRE phase acts, so the logic runs once per update.
        if (event.getState() != EventState.PRE) return;
        // Continues only while a "выбор" menu is open.
        if (!useCompass()) return;
        if (!(mc.fields[10] instanceof ChestScreen chestScreen)) return;
        ReconnectRequest request = getReconnectBehavior().getReconnectRequest();
        String screenTitle = getScreenTitle();
        if (Objects.isNull(screenTitle)) return;
        // This check comes before the title check, so "mega" clicks slot 20 even on the "выбор
        // сервера" screen and then finishes the request.
        if (request.getId().equals("mega")) {
            doClickInWindow(chestScreen, 20, 2, true);
            return;
        }
        if (screenTitle.contains("выбор сервера")) {
            // No reset here, because the request must survive to pick a slot on the next menu.
            doClickInWindow(chestScreen, 22, 2, false);
            return;
        }
        ItemStack itemStack = getGriefSlot(request, chestScreen.getMenu().getItems());
        // The stack comes from this same list, so indexOf finds its first equal entry.
        doClickInWindow(chestScreen, chestScreen.getMenu().getItems().indexOf(itemStack), 2, true);
    }

    public ReallyWorldJoiner(ReconnectBehavior reconnectBehavior) {
        super(reconnectBehavior);
    }

    private boolean isGriefMenuScreen() {
        String screenTitle = getScreenTitle();
        return screenTitle != null && screenTitle.contains("выбор");
    }
}

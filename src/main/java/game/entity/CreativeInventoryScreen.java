/*
 * Runs the creative-mode inventory screen: a strip of tabs, a 5x9 grid of creative slots above a
 * hotbar row, and a scrollable list of stacks for the chosen tab. selectTab fills
 * CreativeContainer.items for the tab (saved hotbars, search results or the tab's own list), and
 * scrollTo copies a 45-stack window of that list into the shared creativeInventory. On the
 * inventory tab the container's slots are swapped for WrappedSlot views of the player's inventory
 * menu and restored on leaving. slotClicked routes clicks by tab and slot kind and pushes results
 * through the interaction controller's slot updates. init must run first, since it builds the
 * search field and applies the stored tab.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class CreativeInventoryScreen
extends EffectListScreen<CreativeInventoryScreen.CreativeContainer> {
    /**
     * Tooltip text for the trash slot, drawn only while the inventory tab is selected.
     */
    private static final TextComponent binSlotLabel = new TranslatableComponent("inventory.binSlot");
    /**
     * Sheet holding the tab sprites and the scrollbar knob, bound again before every tab and knob
     * draw.
     */
    private static final ResourceLocation tabsTexture = new ResourceLocation("textures/gui/container/creative_inventory/tabs.png");
    /**
     * Static, so the chosen tab outlives the screen and is reapplied by init; it is used as an
     * index into EquipmentSlot.TABS.
     */
    private static int selectedTab = EquipmentSlot.BUILDING_BLOCKS.getId();

    /** The id of the tab that the screen shows. */
    public int getSelectedTab() {
        return selectedTab;
    }
    /**
     * Scroll position as a fraction from 0 (top rows) to 1 (last full window), always clamped
     * before it reaches scrollTo.
     */
    private float scrollAmount;
    /**
     * Set on a left press over the scrollbar track when scrolling is possible, and cleared on left
     * release; while set, dragging moves the knob instead of slots.
     */
    private boolean isScrolling;
    /**
     * Set when a key press has already been used (the inventory key or a hotbar swap), so the
     * character event from the same key does not reach the search box; cleared on the next press
     * and on release.
     */
    private boolean keyHandled;
    /**
     * Written by hasClickedOutside and read by slotClicked to decide whether a click with no slot
     * drops the carried stack.
     */
    private boolean dragOutside;
    /**
     * Recreated on each switch to the inventory tab as slot 0 of creativeInventory at 173,112; its
     * tooltip and its clicks are handled separately.
     */
    private Slot trashSlot;
    /**
     * Holds the creative slot list while the inventory tab shows wrapped player slots; null on
     * every other tab.
     */
    private List<Slot> savedItems;
    private EditBox searchField;
    /**
     * Tags whose id matched a "#" search; the tree map visits keys in sorted order, and because
     * each one is inserted at tooltip index 1 they appear in reverse of that order.
     */
    private final Map<ResourceLocation, ElementTag<Item>> tagMatches = Maps.newTreeMap();
    /**
     * Slot listener on the player's inventory menu; init removes the old one before adding a new
     * one so a re-init leaves only one registered.
     */
    private BlockEventListener historyWidget;
    /**
     * Static store of the 45 visible creative cells; scrollTo rewrites it and slots compare their
     * container against it to recognise creative slots.
     */
    static final Inventory creativeInventory = new Inventory(45);

    /**
     * Builds the creative menu for the player, stores it in the player's container array, and sets
     * the panel to 195x136, the same area drawBackground blits from the tab texture.
     */
    public CreativeInventoryScreen(Animal player) {
        super(new CreativeContainer(player), (DataHolder) player.containers[21], TextComponent.EMPTY);
        AbstractContainerMenu container = this.container;
        player.containers[11] = container;
        this.passEvents = true;
        this.imageHeight = 136;
        this.imageWidth = 195;
    }

    @Override
    public void tick() {
        // The screen is only valid while the controller reports infinite items; otherwise it is
        // replaced by the survival inventory screen on the next tick.
        if (((PlayerInteractionController) this.minecraft.entries[83]).hasInfiniteItems()) {
            if (this.searchField != null) {
                this.searchField.tick();
            }
        } else {
            this.minecraft.setScreen(new InventoryCraftingScreen((LocalPlayer) this.minecraft.entries[24]));
        }
    }

    @Override
    protected void init() {
        // Same guard as tick; returning before super.init means no search field or listener is set
        // up on the replaced screen.
        if (!((PlayerInteractionController) this.minecraft.entries[83]).hasInfiniteItems()) {
            this.minecraft.setScreen(new InventoryCraftingScreen((LocalPlayer) this.minecraft.entries[24]));
            return;
        }
        super.init();
        ((KeyboardHandler) this.minecraft.entries[65]).setFocusable(true);
        this.searchField = new EditBox(this.font, this.guiLeft + 82, this.guiTop + 6, 80, 9, new TranslatableComponent("itemGroup.search"));
        this.searchField.setMaxLength(50);
        this.searchField.setTextShadow(false);
        this.searchField.setVisible(false);
        this.searchField.setEnabledColor(0xFFFFFF);
        this.children.add(this.searchField);
        // The stored tab is copied and selectedTab set to -1 so selectTab sees a change: the
        // search text is cleared and the restore branch for leaving the inventory tab is not
        // taken.
        int i = selectedTab;
        selectedTab = -1;
        this.selectTab(EquipmentSlot.TABS[i]);
        ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).removeSlotListener(this.historyWidget);
        this.historyWidget = new BlockEventListener(this.minecraft);
        ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).addSlotListener(this.historyWidget);
    }

    @Override
    public void resize(Minecraft minecraft, int i, int j) {
        // init replaces the search field, so its text is saved and put back; the list is rebuilt
        // only for non-empty text, since init already loaded the unfiltered list.
        String string = this.searchField.getValue();
        this.init(minecraft, i, j);
        this.searchField.setValue(string);
        if (!this.searchField.getValue().isEmpty()) {
            this.refreshItems();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (this.minecraft.entries[24] != null && ((LocalPlayer) this.minecraft.entries[24]).containers[21] != null) {
            ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).removeSlotListener(this.historyWidget);
        }
        ((KeyboardHandler) this.minecraft.entries[65]).setFocusable(false);
    }

    @Override
    public boolean charTyped(char c, int i) {
        // Swallows the character produced by a key that keyPressed already handled, such as the
        // inventory key that just opened the search tab.
        if (this.keyHandled) {
            return false;
        }
        if (selectedTab != EquipmentSlot.SEARCH.getId()) {
            return false;
        }
        String string = this.searchField.getValue();
        // The list is rebuilt only when the text actually changed; a character refused at the
        // 50-character limit leaves it as is.
        if (this.searchField.charTyped(c, i)) {
            if (!Objects.equals(string, this.searchField.getValue())) {
                this.refreshItems();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int i, int j, int k) {
        this.keyHandled = false;
        if (selectedTab != EquipmentSlot.SEARCH.getId()) {
            // On any other tab the inventory key jumps to the search tab instead of closing the
            // screen.
            if (((GameOptions) this.minecraft.entries[67]).keyBindInventory.matches(i, j)) {
                this.keyHandled = true;
                this.selectTab(EquipmentSlot.SEARCH);
                return true;
            }
            return super.keyPressed(i, j, k);
        }
        // A hotbar swap is allowed over any non-creative slot (or no slot) and over a creative
        // slot only if it allows pickup.
        boolean canSwap = !this.isCreativeSlot(this.hoveredSlot) || this.hoveredSlot.mayPickup();
        boolean hasKey = KeyNames.getKey(i, j).getOptional().isPresent();
        if (canSwap && hasKey && this.tryHotbarSwapKey(i, j)) {
            this.keyHandled = true;
            return true;
        }
        String string = this.searchField.getValue();
        if (this.searchField.keyPressed(i, j, k)) {
            if (!Objects.equals(string, this.searchField.getValue())) {
                this.refreshItems();
            }
            return true;
        }
        // While the visible search box has focus, every key except 256 is consumed so typing
        // cannot trigger other bindings; 256 still reaches super.
        if (this.searchField.isFocused() && this.searchField.isVisible() && i != 256) {
            return true;
        }
        return super.keyPressed(i, j, k);
    }

    @Override
    public boolean keyReleased(int i, int j, int k) {
        this.keyHandled = false;
        return super.keyReleased(i, j, k);
    }

    @Override
    public boolean mouseScrolled(double d, double e, double f) {
        if (!this.canScroll()) {
            return false;
        }
        // Counts rows beyond the five visible ones, rounding the item count up to whole rows: 100
        // items give 12 rows, so i is 7 and one wheel notch moves 1/7 of the range; canScroll
        // ensures more than 45 items, so i is at least 1.
        int i = (this.container.items.size() + 9 - 1) / 9 - 5;
        this.scrollAmount = (float)((double)this.scrollAmount - f / (double)i);
        this.scrollAmount = MathHelper.clamp(this.scrollAmount, 0.0f, 1.0f);
        this.container.scrollTo(this.scrollAmount);
        return true;
    }

    @Override
    public boolean mouseDragged(double d, double e, int i, double f, double g) {
        if (!this.isScrolling) {
            return super.mouseDragged(d, e, i, f, g);
        }
        // The track runs 112 px down from 18 px below the panel top; subtracting 7.5 centres the
        // 15 px knob on the mouse, so y = j+7.5 gives 0 and y = j+104.5 gives 97/97 = 1.
        int j = this.guiTop + 18;
        int k = j + 112;
        this.scrollAmount = ((float)e - (float)j - 7.5f) / ((float)(k - j) - 15.0f);
        this.scrollAmount = MathHelper.clamp(this.scrollAmount, 0.0f, 1.0f);
        this.container.scrollTo(this.scrollAmount);
        return true;
    }

    @Override
    protected boolean hasClickedOutside(double d, double e, int i, int j, int k) {
        // Outside means beyond the panel rectangle and not over the selected tab; the result is
        // also kept in dragOutside for slotClicked.
        this.dragOutside = d < (double)i || e < (double)j || d >= (double)(i + this.imageWidth) || e >= (double)(j + this.imageHeight);
        this.dragOutside = this.dragOutside && !this.isTabHovered(EquipmentSlot.TABS[selectedTab], d, e);
        return this.dragOutside;
    }

    /**
     * Coordinates are relative to the panel corner. Tabs are 28x32: left-aligned ones sit at
     * 28*column plus one pixel per column, right-aligned ones are counted back from the right
     * edge, so column 2 spans x 58..86 and right column 5 starts at 195-28+2 = 169. Top tabs
     * occupy y -32..0, bottom ones imageHeight..imageHeight+32.
     */
    protected boolean isTabHovered(EquipmentSlot tab, double d, double e) {
        int u = tab.getColumn();
        int i = 28 * u;
        int j = 0;
        if (tab.isAlignedRight()) {
            i = this.imageWidth - 28 * (6 - u) + 2;
        } else if (u > 0) {
            i += u;
        }
        if (tab.isTopRow()) {
            j -= 32;
        } else {
            j += this.imageHeight;
        }
        return d >= (double)i && d <= (double)(i + 28) && e >= (double)j && e <= (double)(j + 32);
    }

    /**
     * Uses the same placement as isTabHovered but a hit box inset by 3 px (23x27); returning true
     * lets render stop at the first tab that drew a tooltip.
     */
    protected boolean renderTabTooltip(MatrixStack matrices, EquipmentSlot tab, int mouseX, int mouseY) {
        int u = tab.getColumn();
        int i = 28 * u;
        int j = 0;
        if (tab.isAlignedRight()) {
            i = this.imageWidth - 28 * (6 - u) + 2;
        } else if (u > 0) {
            i += u;
        }
        if (tab.isTopRow()) {
            j -= 32;
        } else {
            j += this.imageHeight;
        }
        if (this.isPointInRegion(i + 3, j + 3, 23, 27, mouseX, mouseY)) {
            this.renderTooltip(matrices, tab.getDisplayName(), mouseX, mouseY);
            return true;
        }
        return false;
    }

    /**
     * Texture u is 28*column; v adds 32 when selected and 64 for the bottom row, so a selected
     * bottom tab in column 3 reads from (84, 96). Top tabs sit 28 px above the panel and bottom
     * ones 4 px into it; the icon goes 6 px in and 8 px down, one more or less by row.
     */
    protected void drawTab(MatrixStack matrices, EquipmentSlot itemGroup) {
        boolean selected = itemGroup.getId() == selectedTab;
        boolean topRow = itemGroup.isTopRow();
        int column = itemGroup.getColumn();
        int i = column * 28;
        int j = 0;
        int k = this.guiLeft + 28 * column;
        int l = this.guiTop;
        int m = 32;
        if (selected) {
            j += 32;
        }
        if (itemGroup.isAlignedRight()) {
            k = this.guiLeft + this.imageWidth - 28 * (6 - column);
        } else if (column > 0) {
            k += column;
        }
        if (topRow) {
            l -= 28;
        } else {
            j += 64;
            l += this.imageHeight - 4;
        }
        this.blit(matrices, k, l, i, j, 28, 32);
        // Raises the item layer so the icon draws over the tab sprite, and resets it to 0
        // afterwards so other item drawing is unaffected.
        this.itemRenderer.blitOffset = 100.0f;
        k += 6;
        l += 8 + (topRow ? 1 : -1);
        RenderSystem.enableRescaleNormal();
        ItemStack itemStack = itemGroup.getIconItem();
        this.itemRenderer.renderItem(itemStack, k, l);
        this.itemRenderer.renderItemDecorations(this.font, itemStack, k, l);
        this.itemRenderer.blitOffset = 0.0f;
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        super.render(matrices, mouseX, mouseY, partialTicks);
        EquipmentSlot[] itemGroupArray = EquipmentSlot.TABS;
        // Empty loop body: the condition draws tab tooltips in order and stops after the first one
        // shown.
        for (int i = itemGroupArray.length, j = 0; j < i && !this.renderTabTooltip(matrices, itemGroupArray[j], mouseX, mouseY); ++j) {
        }
        if (this.trashSlot != null && selectedTab == EquipmentSlot.INVENTORY.getId() && this.isPointInRegion(this.trashSlot.xPos, this.trashSlot.yPos, 16, 16, mouseX, mouseY)) {
            this.renderTooltip(matrices, binSlotLabel, mouseX, mouseY);
        }
        // Resets the tint before the hovered slot tooltip so an earlier colour change does not
        // carry over.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        this.renderHoveredTooltip(matrices, mouseX, mouseY);
    }

    @Override
    protected void renderTooltip(MatrixStack matrices, ItemStack item, int mouseX, int mouseY) {
        // Only the search tab enriches tooltips, since stacks there come from many tabs: it adds
        // the item's tab in blue and any matching searched tags in purple.
        if (selectedTab == EquipmentSlot.SEARCH.getId()) {
            List<TextComponent> list = Lists.newArrayList(item.getTooltipLines((LocalPlayer) this.minecraft.entries[24], ((GameOptions) this.minecraft.entries[67]).advancedItemTooltips ? ModeFlag.Mode.ADVANCED : ModeFlag.Mode.NORMAL));
            Item item2 = item.getItem();
            EquipmentSlot itemGroup = item2.getSlot();
            // An enchanted book with no tab of its own but exactly one enchantment takes the first
            // tab whose target matches that enchantment.
            if (itemGroup == null && item2 == Items.ENCHANTED_BOOK) {
                Map map = EnchantmentHelper.getEnchantments(item);
                if (map.size() == 1) {
                    Enchantment enchantment = (Enchantment) map.keySet().iterator().next();
                    for (EquipmentSlot tab : EquipmentSlot.TABS) {
                        if (!tab.matchesTarget(enchantment.target)) continue;
                        itemGroup = tab;
                        break;
                    }
                }
            }
            this.tagMatches.forEach((resourceLocation, tag) -> {
                if (tag.contains(item2)) {
                    list.add(1, new LiteralComponent("#" + resourceLocation).withStyle(ChatColor.DARK_PURPLE));
                }
            });
            // Inserted at index 1 after the tags, so the tab name sits directly under the item
            // name with the tag lines below it.
            if (itemGroup != null) {
                list.add(1, itemGroup.getDisplayName().copy().withStyle(ChatColor.BLUE));
            }
            this.renderTextTooltip(matrices, list, mouseX, mouseY);
        } else {
            super.renderTooltip(matrices, item, mouseX, mouseY);
        }
    }

    @Override
    protected void drawForeground(MatrixStack matrices, int mouseX, int mouseY) {
        // Draws the tab title in grey at 8,6 only for tabs that have one.
        EquipmentSlot itemGroup = EquipmentSlot.TABS[selectedTab];
        if (itemGroup.hasTitle()) {
            RenderSystem.disableBlend();
            this.font.drawText(matrices, itemGroup.getDisplayName(), 8.0f, 6.0f, 0x404040);
        }
    }

    @Override
    protected void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        // Draw order sets overlap: inactive tabs behind the panel, then panel, search field and
        // knob, then the selected tab on top so it merges with the panel.
        EquipmentSlot itemGroup = EquipmentSlot.TABS[selectedTab];
        // inactive tabs are drawn behind the panel
        for (EquipmentSlot tab : EquipmentSlot.TABS) {
            this.minecraft.getTextureManager().bind(tabsTexture);
            if (tab.getId() != selectedTab) {
                this.drawTab(matrices, tab);
            }
        }
        this.minecraft.getTextureManager().bind(new ResourceLocation("textures/gui/container/creative_inventory/tab_" + itemGroup.getBackgroundSuffix()));
        this.blit(matrices, this.guiLeft, this.guiTop, 0, 0, this.imageWidth, this.imageHeight);
        this.searchField.render(matrices, mouseX, mouseY, partialTicks);
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        int i = this.guiLeft + 175;
        int j = this.guiTop + 18;
        int k = j + 112;
        this.minecraft.getTextureManager().bind(tabsTexture);
        if (itemGroup.hasScrollbar()) {
            // Knob y runs over 112-17 = 95 px of track; texture u 232 is the active knob, 244 the
            // greyed one when the list cannot scroll.
            this.blit(matrices, i, j + (int)((k - j - 17) * this.scrollAmount), 232 + (this.canScroll() ? 0 : 12), 0, 12, 15);
        }
        this.drawTab(matrices, itemGroup);
        if (itemGroup == EquipmentSlot.INVENTORY) {
            // Draws the player model centred at 88,45 in the panel, turned toward the mouse.
            InventoryCraftingScreen.drawPlayerModel(this.guiLeft + 88, this.guiTop + 45, 20, this.guiLeft + 88 - mouseX, this.guiTop + 45 - 30 - mouseY, (LocalPlayer) this.minecraft.entries[24]);
        }
    }

    @Override
    public boolean mouseClicked(double d, double e, int i) {
        // Only the left button is handled here; a press on a tab is consumed so that selection
        // happens on release in mouseReleased.
        if (i == 0) {
            double f = d - (double)this.guiLeft;
            double g = e - (double)this.guiTop;
            for (EquipmentSlot itemGroup : EquipmentSlot.TABS) {
                if (!this.isTabHovered(itemGroup, f, g)) continue;
                return true;
            }
            // A press on the scrollbar track (outside the inventory tab) starts scroll dragging
            // only if the list can scroll, but is consumed either way.
            if (selectedTab != EquipmentSlot.INVENTORY.getId() && this.findSlot(d, e)) {
                this.isScrolling = this.canScroll();
                return true;
            }
        }
        return super.mouseClicked(d, e, i);
    }

    /**
     * Tests the 14x112 rectangle starting 175,18 from the panel corner, the scrollbar track;
     * bounds are half-open on the right and bottom.
     */
    protected boolean findSlot(double mouseX, double mouseY) {
        int i = this.guiLeft;
        int j = this.guiTop;
        int k = i + 175;
        int l = j + 18;
        int m = k + 14;
        int n = l + 112;
        return mouseX >= (double)k && mouseY >= (double)l && mouseX < (double)m && mouseY < (double)n;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            double d2 = mouseX - (double)this.guiLeft;
            double e = mouseY - (double)this.guiTop;
            // Any left release ends knob dragging, even when no tab is hit.
            this.isScrolling = false;
            for (EquipmentSlot itemGroup : EquipmentSlot.TABS) {
                if (!this.isTabHovered(itemGroup, d2, e)) continue;
                this.selectTab(itemGroup);
                return true;
            }
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private boolean canScroll() {
        // Scrolling needs a non-inventory tab, a scrollbar on that tab, and more than 45 items.
        return selectedTab != EquipmentSlot.INVENTORY.getId() && EquipmentSlot.TABS[selectedTab].hasScrollbar() && this.container.hasOverflow();
    }

    private void refreshItems() {
        this.container.items.clear();
        this.tagMatches.clear();
        String string = this.searchField.getValue();
        // An empty query lists every registered item that places itself in the search category.
        if (string.isEmpty()) {
            for (Item item : (Iterable<Item>) Registry3.ITEM) {
                item.fillItemCategory(EquipmentSlot.SEARCH, this.container.items);
            }
        } else {
            ValueListener<ItemStack> searchTree;
            // A leading "#" switches to the tag search tree and also collects matching tags for
            // the tooltips; the query is lower-cased with the root locale so results do not depend
            // on the system language.
            if (string.startsWith("#")) {
                string = string.substring(1);
                searchTree = this.minecraft.getSearchableContainer(SearchManager.ITEM_TAG);
                this.addTagMatches(string);
            } else {
                searchTree = this.minecraft.getSearchableContainer(SearchManager.ITEM_NAME);
            }
            this.container.items.addAll(searchTree.find(string.toLowerCase(Locale.ROOT)));
        }
        // New results always start at the top.
        this.scrollAmount = 0.0f;
        this.container.scrollTo(0.0f);
    }

    private void selectTab(EquipmentSlot tab) {
        int i = selectedTab;
        selectedTab = tab.getId();
        this.dragSlots.clear();
        this.container.items.clear();
        // Shows the nine saved hotbars as nine rows; an empty hotbar j becomes a row that is empty
        // except for a locked paper in column j, so the placeholders form a diagonal and the list
        // is always 81 entries.
        if (tab == EquipmentSlot.HOTBAR) {
            HotbarManager hotbarManager = this.minecraft.getHotbarManager();
            for (int j = 0; j < 9; ++j) {
                NonNullItemList hotbar = hotbarManager.getHotbar(j);
                if (hotbar.isEmpty()) {
                    for (int k = 0; k < 9; ++k) {
                        if (k == j) {
                            // locked placeholder explaining how to save a hotbar
                            ItemStack paperStack = new ItemStack(Items.PAPER);
                            // The CustomCreativeLock tag is what CustomLockSlot.mayPlace checks to
                            // refuse the placeholder.
                            paperStack.getOrCreateTagElement("CustomCreativeLock");
                            TextComponent key = new LiteralComponent(((GameOptions) this.minecraft.entries[67]).keyBindsHotbar[j].getBoundKeyName());
                            TextComponent key2 = new LiteralComponent(((GameOptions) this.minecraft.entries[67]).keyBindSaveToolbar.getBoundKeyName());
                            paperStack.setHoverName(new TranslatableComponent("inventory.hotbarInfo", key2, key));
                            this.container.items.add(paperStack);
                            continue;
                        }
                        this.container.items.add(ItemStack.EMPTY);
                    }
                    continue;
                }
                this.container.items.addAll(hotbar);
            }
        } else if (tab != EquipmentSlot.SEARCH) {
            tab.fillItemList(this.container.items);
        }
        if (tab == EquipmentSlot.INVENTORY) {
            PlayerInventoryMenu playerContainer = (PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22];
            // Creative slots are copied only when coming from another tab; reselecting the
            // inventory tab must not overwrite them with wrapped slots.
            if (this.savedItems == null) {
                this.savedItems = ImmutableList.copyOf(this.container.slots);
            }
            this.container.slots.clear();
            for (int l = 0; l < playerContainer.slots.size(); ++l) {
                int x;
                int y;
                // Menu slots 5-8 form a 2x2 block: slot 7 gives j2 = 2, column 1, row 0, so (108,
                // 6).
                if (l >= 5 && l < 9) {
                    int j2 = l - 5;
                    int column = j2 / 2;
                    int row = j2 % 2;
                    x = 54 + column * 54;
                    y = 6 + row * 27;
                } else if (l >= 0 && l < 5) {
                    // crafting slots are moved off screen
                    x = -2000;
                    y = -2000;
                } else if (l == 45) {
                    x = 35;
                    y = 20;
                } else {
                    // Slots 9-35 form three rows from y 54 and slots 36-44 the row at y 112; slot
                    // 20 gives j2 = 11, column 2, row 1, so (45, 72).
                    int j2 = l - 9;
                    int column = j2 % 9;
                    int row = j2 / 9;
                    x = 9 + column * 18;
                    if (l >= 36) {
                        y = 112;
                    } else {
                        y = 54 + row * 18;
                    }
                }
                WrappedSlot slot = new WrappedSlot(playerContainer.slots.get(l), l, x, y);
                this.container.slots.add(slot);
            }
            this.trashSlot = new Slot(creativeInventory, 0, 173, 112);
            this.container.slots.add(this.trashSlot);
        } else if (i == EquipmentSlot.INVENTORY.getId()) {
            this.container.slots.clear();
            this.container.slots.addAll(this.savedItems);
            this.savedItems = null;
        }
        if (this.searchField != null) {
            if (tab == EquipmentSlot.SEARCH) {
                this.searchField.setVisible(true);
                this.searchField.setCanLoseFocus(false);
                this.searchField.updateFocus(true);
                // Reselecting the search tab keeps the typed text; arriving from another tab
                // starts with an empty query.
                if (i != tab.getId()) {
                    this.searchField.setValue("");
                }
                this.refreshItems();
            } else {
                this.searchField.setVisible(false);
                this.searchField.setCanLoseFocus(true);
                this.searchField.updateFocus(false);
                this.searchField.setValue("");
            }
        }
        // Every tab change resets the scroll to the top.
        this.scrollAmount = 0.0f;
        this.container.scrollTo(0.0f);
    }

    @Override
    protected void updateHasEffects() {
        int i = this.guiLeft;
        super.updateHasEffects();
        // super may move the panel sideways; the search field keeps its 82 px offset from the left
        // edge.
        if (this.searchField != null && this.guiLeft != i) {
            this.searchField.setX(this.guiLeft + 82);
        }
    }

    @Override
    public void slotClicked(Slot slot, int slotId, int button, ContainerClickType actionType) {
        // A click on a creative slot moves the search cursor to the end of the text.
        if (this.isCreativeSlot(slot)) {
            this.searchField.moveCursorToEnd();
            this.searchField.adjustScroll(0);
        }
        boolean quickMove = actionType == ContainerClickType.QUICK_MOVE;
        // A pickup with slot id -999 is treated as a throw.
        ContainerClickType clickType = slotId == -999 && actionType == ContainerClickType.PICKUP ? ContainerClickType.THROW : actionType;
        if (slot == null && selectedTab != EquipmentSlot.INVENTORY.getId() && clickType != ContainerClickType.QUICK_CRAFT) {
            DataHolder inventory = (DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21];
            // With nothing under the mouse off the inventory tab, a carried stack is dropped only
            // when the click was outside the panel: left drops all of it, right splits one item
            // off and drops that.
            if (!inventory.getCarried().isEmpty() && this.dragOutside) {
                if (button == 0) {
                    ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(inventory.getCarried(), true);
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(inventory.getCarried());
                    inventory.setCarried(ItemStack.EMPTY);
                }
                if (button == 1) {
                    ItemStack single = inventory.getCarried().split(1);
                    ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(single, true);
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(single);
                }
            }
        } else {
            if (slot != null && !slot.mayPlace((LocalPlayer) this.minecraft.entries[24])) {
                return;
            }
            // Shift-clicking the trash slot sends an empty stack for every index of the player's
            // inventory menu.
            if (slot == this.trashSlot && quickMove) {
                for (int i2 = 0; i2 < ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).slots.size(); ++i2) {
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSlotUpdate(ItemStack.EMPTY, i2);
                }
            } else if (selectedTab == EquipmentSlot.INVENTORY.getId()) {
                if (slot == this.trashSlot) {
                    ((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).setCarried(ItemStack.EMPTY);
                } else if (clickType == ContainerClickType.THROW && slot != null && slot.mayPickup()) {
                    // Throwing from a wrapped slot drops one item on left click or a full stack
                    // otherwise, then sends the slot's remainder using the real slot's index.
                    ItemStack removed = slot.remove(button == 0 ? 1 : slot.getItem().getMaxStackSize());
                    ItemStack remaining = slot.getItem();
                    ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(removed, true);
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(removed);
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSlotUpdate(remaining, ((WrappedSlot) slot).delegate.activeIndex);
                } else if (clickType == ContainerClickType.THROW && !((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).getCarried().isEmpty()) {
                    ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).getCarried(), true);
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).getCarried());
                    ((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).setCarried(ItemStack.EMPTY);
                } else {
                    ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).clicked(slot == null ? slotId : ((WrappedSlot) slot).delegate.activeIndex, button, clickType, (LocalPlayer) this.minecraft.entries[24]);
                    ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).broadcastChanges();
                }
            } else if (clickType != ContainerClickType.QUICK_CRAFT && slot.container == creativeInventory) {
                DataHolder inventory = (DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21];
                ItemStack carried = inventory.getCarried();
                ItemStack slotStack = slot.getItem();
                if (clickType == ContainerClickType.SWAP) {
                    if (!slotStack.isEmpty()) {
                        ItemStack copy = slotStack.copy();
                        copy.setCount(copy.getMaxStackSize());
                        ((DataHolder) ((LocalPlayer) this.minecraft.entries[24]).containers[21]).setItem(button, copy);
                        ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).broadcastChanges();
                    }
                    return;
                }
                if (clickType == ContainerClickType.CLONE) {
                    if (inventory.getCarried().isEmpty() && slot.mayPickup()) {
                        ItemStack copy = slot.getItem().copy();
                        copy.setCount(copy.getMaxStackSize());
                        inventory.setCarried(copy);
                    }
                    return;
                }
                if (clickType == ContainerClickType.THROW) {
                    if (!slotStack.isEmpty()) {
                        ItemStack copy = slotStack.copy();
                        copy.setCount(button == 0 ? 1 : copy.getMaxStackSize());
                        ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(copy, true);
                        ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(copy);
                    }
                    return;
                }
                // Clicking a cell holding the carried kind (same share tags): left adds one up to
                // the maximum, or fills to it with shift; right removes one. With 63 of 64
                // carried, a left click gives 64 and further ones change nothing.
                if (!carried.isEmpty() && !slotStack.isEmpty() && carried.isSameItem(slotStack) && ItemStack.areShareTagsEqual(carried, slotStack)) {
                    if (button == 0) {
                        if (quickMove) {
                            carried.setCount(carried.getMaxStackSize());
                        } else if (carried.getCount() < carried.getMaxStackSize()) {
                            carried.grow(1);
                        }
                    } else {
                        carried.shrink(1);
                    }
                } else if (!slotStack.isEmpty() && carried.isEmpty()) {
                    inventory.setCarried(slotStack.copy());
                    carried = inventory.getCarried();
                    if (quickMove) {
                        carried.setCount(carried.getMaxStackSize());
                    }
                } else if (button == 0) {
                    inventory.setCarried(ItemStack.EMPTY);
                } else {
                    inventory.getCarried().shrink(1);
                }
            } else if (this.container != null) {
                ItemStack previous = slot == null ? ItemStack.EMPTY : this.container.getSlot(slot.activeIndex).getItem();
                this.container.clicked(slot == null ? slotId : slot.activeIndex, button, clickType, (LocalPlayer) this.minecraft.entries[24]);
                if (AbstractContainerMenu.getQuickcraftType(button) == 2) {
                    // Quick-craft type 2 sends all nine hotbar cells, container slots 45-53, to
                    // player menu indexes 36-44.
                    for (int i2 = 0; i2 < 9; ++i2) {
                        ((PlayerInteractionController) this.minecraft.entries[83]).sendSlotUpdate(this.container.getSlot(45 + i2).getItem(), 36 + i2);
                    }
                } else if (slot != null) {
                    ItemStack slotStack = this.container.getSlot(slot.activeIndex).getItem();
                    ((PlayerInteractionController) this.minecraft.entries[83]).sendSlotUpdate(slotStack, slot.activeIndex - this.container.slots.size() + 9 + 36);
                    // For swaps the button holds the hotbar number, so 45+button is that hotbar
                    // cell, which receives the clicked slot's previous stack.
                    int i2 = 45 + button;
                    if (clickType == ContainerClickType.SWAP) {
                        ((PlayerInteractionController) this.minecraft.entries[83]).sendSlotUpdate(previous, i2 - this.container.slots.size() + 9 + 36);
                    } else if (clickType == ContainerClickType.THROW && !previous.isEmpty()) {
                        ItemStack dropped = previous.copy();
                        // A throw drops a copy of the previous stack, one item on left click and a
                        // full stack otherwise.
                        dropped.setCount(button == 0 ? 1 : dropped.getMaxStackSize());
                        ((LocalPlayer) this.minecraft.entries[24]).setCarriedItem(dropped, true);
                        ((PlayerInteractionController) this.minecraft.entries[83]).sendSetSlot(dropped);
                    }
                    ((PlayerInventoryMenu) ((LocalPlayer) this.minecraft.entries[24]).containers[22]).broadcastChanges();
                }
            }
        }
    }

    private boolean isCreativeSlot(Slot slot) {
        return slot != null && slot.container == creativeInventory;
    }

    public int updateDragSplit() {
        return selectedTab;
    }

    /**
     * Without character 58 the query must occur in a tag's path; with it, the trimmed text before
     * and after must occur in the namespace and path. An empty part matches every tag, since
     * contains("") is true.
     */
    private void addTagMatches(String search) {
        Predicate<ResourceLocation> predicate;
        int i = search.indexOf(58);
        if (i == -1) {
            predicate = resourceLocation -> resourceLocation.getPath().contains(search);
        } else {
            String namespace = search.substring(0, i).trim();
            String path = search.substring(i + 1).trim();
            predicate = resourceLocation -> resourceLocation.getNamespace().contains(namespace) && resourceLocation.getPath().contains(path);
        }
        BiPalette activeTagGroup = ItemTags.getTags();
        activeTagGroup.keys().stream().filter(predicate).forEach(resourceLocation2 -> {
            ElementTag tag = this.tagMatches.put((ResourceLocation)resourceLocation2, activeTagGroup.getTag((ResourceLocation)resourceLocation2));
        });
    }

    public static void saveOrLoadHotbar(Minecraft client, int index, boolean canLoad, boolean canSave) {
        Animal clientPlayerEntity = (LocalPlayer) client.entries[24];
        HotbarManager hotbarStorage = client.getHotbarManager();
        NonNullItemList hotbar = hotbarStorage.getHotbar(index);
        // Loading takes precedence when both flags are set; each stack is copied into the first
        // hotbar slots and sent as menu index 36+j, then the menu broadcasts changes.
        if (canLoad) {
            for (int j = 0; j < DataHolder.getSelectionSize(); ++j) {
                ItemStack stack = hotbar.get(j).copy();
                ((DataHolder) clientPlayerEntity.containers[21]).setItem(j, stack);
                ((PlayerInteractionController) client.entries[83]).sendSlotUpdate(stack, 36 + j);
            }
            ((PlayerInventoryMenu) clientPlayerEntity.containers[22]).broadcastChanges();
        } else if (canSave) {
            // Saving copies the player's hotbar stacks into the stored hotbar, shows a message
            // naming the load key and this hotbar's key, and writes the storage.
            for (int j = 0; j < DataHolder.getSelectionSize(); ++j) {
                hotbar.set(j, ((DataHolder) clientPlayerEntity.containers[21]).getItem(j).copy());
            }
            TextComponent key = new LiteralComponent(((GameOptions) client.entries[67]).keyBindsHotbar[index].getBoundKeyName());
            TextComponent key2 = new LiteralComponent(((GameOptions) client.entries[67]).keyBindLoadToolbar.getBoundKeyName());
            ((GameHud) client.entries[4]).setOverlayMessage(new TranslatableComponent("inventory.hotbarSaved", key2, key), false);
            hotbarStorage.save();
        }
    }

    /**
     * Places one of the player's inventory menu slots at new coordinates on this screen; item
     * operations and checks forward to the wrapped slot, and clicks use delegate.activeIndex to
     * address the player's menu.
     */
    static class WrappedSlot
    extends Slot {
        final Slot delegate;

        public WrappedSlot(Slot parent, int invSlot, int i, int j) {
            super(parent.container, invSlot, i, j);
            this.delegate = parent;
        }

        @Override
        public ItemStack onTake(Animal player, ItemStack stack) {
            return this.delegate.onTake(player, stack);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return this.delegate.mayPlace(stack);
        }

        @Override
        public ItemStack getItem() {
            return this.delegate.getItem();
        }

        @Override
        public boolean isActive() {
            return this.delegate.isActive();
        }

        @Override
        public ItemStack remove(int amount) {
            return this.delegate.remove(amount);
        }

        @Override
        public int getMaxItemStack(ItemStack stack) {
            return this.delegate.getMaxItemStack(stack);
        }

        @Override
        public void set(ItemStack stack) {
            this.delegate.set(stack);
        }

        @Override
        public void setChanged() {
            this.delegate.setChanged();
        }

        @Override
        public int getMaxStackSize() {
            return this.delegate.getMaxStackSize();
        }

        @Override
        public Pair<ResourceLocation, ResourceLocation> getBackground() {
            return this.delegate.getBackground();
        }

        @Override
        public boolean mayPlace(Animal player) {
            return this.delegate.mayPlace(player);
        }

        @Override
        public boolean mayPickup() {
            return this.delegate.mayPickup();
        }
    }

    /**
     * Placement rule for the creative grid: if pickup is allowed, a stack is accepted only when
     * super allows it and it lacks the CustomCreativeLock tag; if pickup is not allowed, it
     * returns true.
     */
    static class CustomLockSlot
    extends Slot {
        public CustomLockSlot(ItemContainer container, int i, int j, int k) {
            super(container, i, j, k);
        }

        @Override
        public boolean mayPlace(Animal player) {
            if (super.mayPlace(player) && this.mayPickup()) {
                return this.getItem().getTagElement("CustomCreativeLock") == null;
            }
            return !this.mayPickup();
        }
    }

    /**
     * Menu of 45 creative cells (rows of 18 px from y 18, indexes 0-44) followed by the player's
     * first nine inventory slots at y 112 (indexes 45-53); items holds the full list that scrollTo
     * pages through.
     */
    public static class CreativeContainer
    extends AbstractContainerMenu {
        public final DefaultValueList<ItemStack> items = DefaultValueList.empty();

        public CreativeContainer(Animal player) {
            // Has no menu type and window id 0.
            super(null, 0);
            DataHolder inventory = (DataHolder) player.containers[21];
            for (int i = 0; i < 5; ++i) {
                for (int j = 0; j < 9; ++j) {
                    this.addSlot(new CustomLockSlot(creativeInventory, i * 9 + j, 9 + j * 18, 18 + i * 18));
                }
            }
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(inventory, j, 9 + j * 18, 112));
            }
            // Fills every cell from the list, which is still empty here, so the grid starts blank.
            this.scrollTo(0.0f);
        }

        public boolean hasOverflow() {
            // More than 45 stacks means more than five rows, the amount the grid shows at once.
            return this.items.size() > 45;
        }

        public void scrollTo(float roughRowNumber) {
            // Picks the first visible row by rounding fraction times extra rows: 100 items give 12
            // rows, 7 extra, and 0.5 gives 3.5+0.5 = 4, so rows 4-8 show. Lists under five rows
            // give a negative start that is clamped to 0, and cells past the end are emptied.
            int j = (int)((double)(roughRowNumber * (float)(((this.items.size() + 9 - 1) / 9) - 5)) + 0.5);
            if (j < 0) {
                j = 0;
            }
            for (int k = 0; k < 5; ++k) {
                for (int l = 0; l < 9; ++l) {
                    int m = l + (k + j) * 9;
                    if (m >= 0 && m < this.items.size()) {
                        creativeInventory.setItem(l + k * 9, this.items.get(m));
                        continue;
                    }
                    creativeInventory.setItem(l + k * 9, ItemStack.EMPTY);
                }
            }
        }

        @Override
        public boolean stillValid(Animal player) {
            // The creative menu never closes for reasons of distance or state.
            return true;
        }

        @Override
        public ItemStack quickMoveStack(Animal player, int index) {
            // Shift-clicking one of the last nine slots empties it if pickup is allowed; returning
            // an empty stack stops any further moving.
            if (index >= this.slots.size() - 9 && index < this.slots.size()) {
                Slot slot = this.slots.get(index);
                if (slot != null && slot.mayPickup()) {
                    slot.set(ItemStack.EMPTY);
                }
            }
            return ItemStack.EMPTY;
        }

        @Override
        public boolean mayPickup(ItemStack itemStack, Slot slot) {
            return slot.container != creativeInventory;
        }

        @Override
        public boolean canDragTo(Slot slot) {
            return slot.container != creativeInventory;
        }
    }
}

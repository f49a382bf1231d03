/*
 * Draws a slot-based container screen and turns mouse and keyboard input into container click
 * requests, all sent through slotClicked. render draws the background, the slots with hover
 * highlight, foreground text, the stack following the cursor and an animated stack sliding back to
 * its slot; drawSlot and updateDragSplit preview how a drag would spread the carried stack over
 * dragSlots. mouseClicked, mouseDragged and mouseReleased share fields (clickedSlot, heldStack,
 * isQuickCrafting, dragSlots, skipNextRelease, isDoubleClick, lastClickTime), so a press often
 * only records state and the click is sent on release. Touchscreen mode takes its own path through
 * all three handlers. init must run before input or drawing so guiLeft and guiTop centre the
 * frame, and subclasses supply drawBackground.
 */
package game.entity;

import baritone.BaritoneEventBridge;

import com.google.common.collect.Sets;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.util.Set;

/**
 * Generic over the menu type; getMenu and getContainer both return the same menu passed to the
 * constructor.
 */
public abstract class ItemContainerScreen<T extends ContainerMenu2> extends Screen implements TypedSupplier<T> {

    public static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");
    protected final T container;
    protected final DataHolder playerInventory;
    /**
     * Frame size used by init for centring and by hasClickedOutside for the click bounds.
     */
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int guiLeft;
    protected int guiTop;
    protected int titleX;
    protected int titleY;
    protected int playerTitleX;
    protected int playerTitleY;
    /**
     * Rebuilt every frame by render: it holds the last active slot under the mouse, or null.
     * keyPressed, the hotbar swaps and the tooltip read the value from the last frame.
     */
    protected Slot hoveredSlot;
    /**
     * Touchscreen-only copy of the stack being dragged by finger; it stays empty in mouse mode.
     */
    private ItemStack heldStack;
    /**
     * Stack drawn sliding from the release point (dragOffsetX/Y) back to draggedSlot over 100 ms;
     * it is set together with draggedSlot in mouseReleased.
     */
    private ItemStack returningStack;
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Target slots of the current drag-to-distribute gesture. Being a set, re-entering a slot does
     * not add it twice.
     */
    protected final Set<Slot> dragSlots;
    private Slot draggedSlot;
    private long dragStartTime;
    /**
     * Touchscreen slot that was pressed; it is cleared on release.
     */
    private Slot clickedSlot;
    /**
     * Together with lastClickTime and clickedButton, this feeds the double-click test in
     * mouseClicked.
     */
    private Slot lastClickedSlot;
    private long lastClickTime;
    private int clickedButton;
    private boolean isDoubleClick;
    /**
     * Copy of the stack under the last shift-click, used by a shift double-click to quick-move
     * every matching stack.
     */
    private ItemStack shiftClickStack;
    /**
     * Touchscreen split timing: lastSplitTime and lastDragSlot throttle the one-at-a-time placing
     * in mouseDragged.
     */
    private long lastSplitTime;
    private Slot lastDragSlot;
    /**
     * Starts true, so a release that arrives before any press handled by this screen is ignored.
     */
    private boolean skipNextRelease;
    /**
     * 0 for left button, 1 for right button, 2 for the pick-item binding; it selects the split
     * rule and the QUICK_CRAFT mask.
     */
    private int quickCraftType;
    private int dragButton;
    /**
     * Count shown on the cursor during a multi-slot drag, that is, what would stay carried; it is
     * computed by updateDragSplit.
     */
    private int remainingDragCount;
    protected boolean isQuickCrafting;
    /**
     * True when the touchscreen press used the right button; render and drawSlot then preview a
     * half split.
     */
    private boolean rightClickDrag;

    public ItemContainerScreen(T container, DataHolder playerInventory, TextComponent title) {
        super(title);
        this.heldStack = ItemStack.EMPTY;
        this.returningStack = ItemStack.EMPTY;
        this.dragSlots = Sets.newHashSet();
        this.shiftClickStack = ItemStack.EMPTY;
        this.container = container;
        this.playerInventory = playerInventory;
        this.skipNextRelease = true;
        this.titleX = 8;
        this.titleY = 6;
        this.playerTitleX = 8;
        // Derived once from the height at construction: 166 - 94 = 72, so a later change to
        // imageHeight does not move this label.
        this.playerTitleY = this.imageHeight - 94;
    }

    public T getMenu() { return this.container; }
    @Override public T getContainer() { return this.container; }
    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        // Everything after the translate below is drawn relative to the frame origin. Slot
        // coordinates are frame-relative, while mouse coordinates stay screen-relative and are
        // shifted by gl/gt where needed.
        int gl = this.guiLeft;
        int gt = this.guiTop;
        this.drawBackground(matrices, partialTicks, mouseX, mouseY);
        RenderSystem.disableRescaleNormal();
        RenderSystem.disableDepthTest();
        // Widgets from the superclass are drawn over the background but before the translated slot
        // layer.
        super.render(matrices, mouseX, mouseY, partialTicks);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(gl, gt, 0.0F);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableRescaleNormal();
        // Cleared before the slot loop so it ends up null when no active slot is under the mouse.
        this.hoveredSlot = null;
        int TEXTURE_ATTR_COORD_SCALE = 240;
        int TEXTURE_ATTR_COORD_OFFSET = 240;
        RenderSystem.glMultiTexCoord2f(33986, (float) TEXTURE_ATTR_COORD_SCALE, (float) TEXTURE_ATTR_COORD_OFFSET);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);

        // Each frame, before the slots are drawn, an options object built from this screen, its
        // title and the mouse position is passed to ModuleManager and to the Baritone bridge.
        ShotOptions cq = ShotOptions.create(this, this.title, mouseX, mouseY);
        ModuleManager.dispatchModule(cq);
        BaritoneEventBridge.INSTANCE.onOpenContainer(cq);
        for (int slotIndex = 0; slotIndex < this.container.slots.size(); ++slotIndex) {
            Slot slot = this.container.slots.get(slotIndex);
            if (slot.isActive()) {
                this.drawSlot(matrices, slot);
            }
            // The highlight is drawn with depth test off and alpha writes masked, so it covers the
            // item just drawn. Equal gradient end colours give a flat fill.
            if (this.isSlotHovered(slot, mouseX, mouseY) && slot.isActive()) {
                this.hoveredSlot = slot;
                RenderSystem.disableDepthTest();
                int slotX = slot.xPos;
                int slotY = slot.yPos;
                RenderSystem.colorMask(true, true, true, false);
                this.fillGradient(matrices, slotX, slotY, slotX + 16, slotY + 16, -2130706433, -2130706433);
                RenderSystem.colorMask(true, true, true, true);
                RenderSystem.enableDepthTest();
            }
        }
        this.drawForeground(matrices, mouseX, mouseY);
        DataHolder playerInventory = (DataHolder) ((LocalPlayer) minecraft.components[24]).objectFields[21];
        // The cursor shows the touchscreen heldStack when one exists, otherwise the stack carried
        // in the player inventory holder.
        ItemStack vb = this.heldStack.isEmpty()
                ? playerInventory.getCarried()
                : this.heldStack;

        if (!vb.isEmpty()) {
            // A touchscreen stack is drawn 16 px above the pointer instead of 8. drawItemStack
            // also lifts its overlay by 8 px in that case.
            int offset = this.heldStack.isEmpty() ? 8 : 16;
            String altText = null;
            // Right-button touch drag previews the half that moves, rounded up: 5 items show 3 on
            // the cursor, while drawSlot shows 5 / 2 = 2 left in the source slot.
            if (!this.heldStack.isEmpty() && this.rightClickDrag) {
                vb = vb.copy();
                vb.setCount(MathHelper.ceil((float) vb.getCount() / 2.0F));
            } else if (this.isQuickCrafting && this.dragSlots.size() > 1) {
                vb = vb.copy();
                vb.setCount(this.remainingDragCount);
                if (vb.isEmpty()) {
                    altText = ChatColor.YELLOW + "0";
                }
            }
            this.drawItemStack(vb, mouseX - gl - 8, mouseY - gt - offset, altText);
        }

        if (!this.returningStack.isEmpty()) {
            // progress is elapsed ms / 100, clamped to 1. Example: after 50 ms, from offset (100,
            // 40) to a slot at (8, 84), dx = -92 and dy = 44, giving x = 100 - 46 = 54 and y = 40
            // + 22 = 62. At progress 1 the stack is drawn once more at the slot and then cleared.
            float progress = (float) (ArrayUtil.getMillis() - this.dragStartTime) / 100.0F;
            if (progress >= 1.0F) { progress = 1.0F; this.returningStack = ItemStack.EMPTY; }
            int dx = this.draggedSlot.xPos - this.dragOffsetX;
            int dy = this.draggedSlot.yPos - this.dragOffsetY;
            int x = this.dragOffsetX + (int) (dx * progress);
            int y = this.dragOffsetY + (int) (dy * progress);
            this.drawItemStack(this.returningStack, x, y, null);
        }
        RenderSystem.popMatrix();
        RenderSystem.enableDepthTest();
    }

    /**
     * Runs inside render's translated matrix, so title positions are frame-relative.
     */
    protected void drawForeground(MatrixStack matrices, int mouseX, int mouseY) {
        this.font.draw(matrices, this.title, this.titleX, this.titleY, 4210752);
        this.font.draw(matrices, this.playerInventory.getDisplayName(), this.playerTitleX, this.playerTitleY, 4210752);
    }

    protected abstract void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY);

    /**
     * A tooltip is shown only with nothing carried and an item in the hovered slot, so it never
     * overlaps a cursor stack.
     */
    protected void renderHoveredTooltip(MatrixStack matrices, int mouseX, int mouseY) {
        if (((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()
                && this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            this.renderTooltip(matrices, this.hoveredSlot.getItem(), mouseX, mouseY);
        }
    }

    /**
     * The z translate plus blit offset 200 lifts the stack above slots, which draw at 100. The
     * translate is not undone here; render's popMatrix discards it.
     */
    private void drawItemStack(ItemStack stack, int x, int y, String altText) {
        RenderSystem.translatef(0.0F, 0.0F, 32.0F);
        this.setBlitOffset(200);
        this.itemRenderer.blitOffset = 200.0F;
        this.itemRenderer.renderItem(stack, x, y);
        this.itemRenderer.renderItemOverlay(this.font, stack, x, y - (this.heldStack.isEmpty() ? 0 : 8), altText);
        this.setBlitOffset(0);
        this.itemRenderer.blitOffset = 0.0F;
    }

    /**
     * drawSlot may replace the slot's stack with a preview copy: half during a touch right-drag,
     * or the computed drag share. It never changes the real slot.
     */
    private void drawSlot(MatrixStack matrices, Slot slot) {
        int slotX = slot.xPos;
        int slotY = slot.yPos;
        ItemStack stack = slot.getItem();
        int overlay = 0;
        // During a touchscreen left drag the source slot is drawn empty, because its whole stack
        // is shown on the cursor.
        boolean skipRender = (slot == this.clickedSlot && !this.heldStack.isEmpty() && !this.rightClickDrag);
        ItemStack playerStack = ((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried();
        String altText = null;

        if (slot == this.clickedSlot && !this.heldStack.isEmpty() && this.rightClickDrag && !stack.isEmpty()) {
            stack = stack.copy();
            stack.setCount(stack.getCount() / 2);
        } else if (this.isQuickCrafting && this.dragSlots.contains(slot) && !playerStack.isEmpty()) {
            // With only one drag target nothing is drawn for that slot, including its background
            // icon, and the blit offsets stay untouched.
            if (this.dragSlots.size() == 1) return;
            // Preview count comes from applyQuickCraftCount given the drag set, the type and the
            // slot's current count, then is capped by the item and slot limits. Example: a
            // computed 70 against a limit of 64 shows 64 with a yellow "64" label.
            if (ContainerMenu2.canItemQuickReplace(slot, playerStack, true) && this.container.canDragTo(slot)) {
                stack = playerStack.copy();
                overlay = 1;
                ContainerMenu2.applyQuickCraftCount(this.dragSlots, this.quickCraftType, stack, slot.getItem().isEmpty() ? 0 : slot.getItem().getCount());
                int min = Math.min(stack.getMaxStackSize(), slot.getMaxStackSize(stack));
                if (stack.getCount() > min) {
                    altText = ChatColor.YELLOW.toString() + min;
                    stack.setCount(min);
                }
            } else {
                // A slot that no longer accepts the carried stack leaves the drag set, and the
                // remaining count is recomputed at once.
                this.dragSlots.remove(slot);
                this.updateDragSplit();
            }
        }

        // Slots draw at offset 100: above the background and below the cursor stack at 200.
        this.setBlitOffset(100);
        this.itemRenderer.blitOffset = 100.0F;
        // An empty active slot with a background sprite draws that sprite from its atlas and skips
        // item rendering.
        if (stack.isEmpty() && slot.isActive()) {
            Pair pair = slot.getBackground();
            if (pair != null) {
                FloatMapper mapper = this.minecraft.getTextureAtlas((ResourceLocation) pair.getFirst()).apply((ResourceLocation) pair.getSecond());
                this.minecraft.getTextureManager().bind(mapper.getAtlas().getLocation());
                this.blit(matrices, slotX, slotY, this.getBlitOffset(), 16, 16, mapper);
                skipRender = true;
            }
        }
        if (!skipRender) {
            // Drag targets get the same translucent fill as the hover highlight, drawn before the
            // item.
            if (overlay != 0) {
                fill(matrices, slotX, slotY, slotX + 16, slotY + 16, -2130706433);
            }
            RenderSystem.enableDepthTest();
            this.itemRenderer.renderItemForEntity((LocalPlayer) this.minecraft.components[24], stack, slotX, slotY);
            this.itemRenderer.renderItemOverlay(this.font, stack, slotX, slotY, altText);
        }
        // Offsets are reset so later drawing is not lifted.
        this.itemRenderer.blitOffset = 0.0F;
        this.setBlitOffset(0);
    }

    /**
     * Keeps remainingDragCount in line with dragSlots. It does nothing when nothing is carried or
     * no drag is active.
     */
    private void updateDragSplit() {
        ItemStack playerStack = ((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried();
        if (!playerStack.isEmpty() && this.isQuickCrafting) {
            // Type 2 is not reduced per slot; the cursor shows the item's max stack size.
            if (this.quickCraftType == 2) {
                this.remainingDragCount = playerStack.getMaxStackSize();
            } else {
                // Start from the carried count and subtract what each slot gains after capping.
                // Example: carrying 10, if each of two empty slots would get 5, the result is 10 -
                // 5 - 5 = 0.
                this.remainingDragCount = playerStack.getCount();
                for (Slot slot : this.dragSlots) {
                    ItemStack copy = playerStack.copy();
                    ItemStack slotStack = slot.getItem();
                    int count = slotStack.isEmpty() ? 0 : slotStack.getCount();
                    ContainerMenu2.applyQuickCraftCount(this.dragSlots, this.quickCraftType, copy, count);
                    int min = Math.min(copy.getMaxStackSize(), slot.getMaxStackSize(copy));
                    if (copy.getCount() > min) {
                        copy.setCount(min);
                    }
                    this.remainingDragCount -= copy.getCount() - count;
                }
            }
        }
    }

    /**
     * Returns the first active slot in list order whose padded area contains the point, or null.
     */
    private Slot findSlot(double mouseX, double mouseY) {
        for (int i = 0; i < this.container.slots.size(); ++i) {
            Slot slot = this.container.slots.get(i);
            if (this.isSlotHovered(slot, mouseX, mouseY) && slot.isActive()) return slot;
        }
        return null;
    }

    public boolean isSlotHovered(Slot slot, double mouseX, double mouseY) {
        return this.isPointInRegion(slot.xPos, slot.yPos, 16, 16, mouseX, mouseY);
    }

    /**
     * The region is padded by 1 px on every side and tested in frame-relative coordinates.
     * Example: a slot at x = 8 with width 16 matches relative x in [7, 25).
     */
    protected boolean isPointInRegion(int x, int y, int width, int height, double pointX, double pointY) {
        int gl = this.guiLeft;
        int tp = this.guiTop;
        double dx = pointX - (double) gl;
        double dy = pointY - (double) tp;
        return (dx >= (double) (x - 1)) && (dx < (double) (x + width + 1)) && (dy >= (double) (y - 1)) && (dy < (double) (y + height + 1));
    }

    /**
     * A non-null slot overrides slotId with its activeIndex. With a null slot the given id, such
     * as -999, is sent as is, together with the container id, button, click type and player.
     */
    public void slotClicked(Slot slot, int slotId, int mouseButton, ContainerClickType clickType) {
        if (slot != null) slotId = slot.activeIndex;
        ((PlayerInteractionController) this.minecraft.components[83]).placeBlock(this.container.containerId, slotId, mouseButton, clickType, (LocalPlayer) this.minecraft.components[24]);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The superclass gets the key first; the inventory key then closes the screen before any
        // slot action.
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        if (((GameSettings) this.minecraft.components[67]).keyInventory.matches(keyCode, scanCode)) { this.closeScreen(); return true; }
        // Its result is ignored, so the pick and drop checks below still run.
        this.tryHotbarSwapKey(keyCode, scanCode);
        if (this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            if (((GameSettings) this.minecraft.components[67]).keyPickItem.matches(keyCode, scanCode)) {
                this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, 0, ContainerClickType.CLONE);
            } else if (((GameSettings) this.minecraft.components[67]).keyDrop.matches(keyCode, scanCode)) {
                // The drop key sends THROW with button 1 while Control is held and 0 otherwise.
                this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, this.hasControlDown() ? 1 : 0, ContainerClickType.THROW);
            }
        }
        return true;
    }

    /**
     * Works only with nothing carried and a hovered slot, which may be empty. The offhand binding
     * sends button 40, hotbar bindings send their index 0 to 8, and the method returns true on the
     * first match.
     */
    protected boolean tryHotbarSwapKey(int keyCode, int scanCode) {
        if (((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty() && this.hoveredSlot != null) {
            if (((GameSettings) this.minecraft.components[67]).keySwapOffhand.matches(keyCode, scanCode)) {
                this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, 40, ContainerClickType.SWAP);
                return true;
            }
            for (int n = 0; n < 9; ++n) {
                if (((GameSettings) this.minecraft.components[67]).keyHotbarSlots[n].matches(keyCode, scanCode)) {
                    this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, n, ContainerClickType.SWAP);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mouse-button form of tryHotbarSwapKey. After the offhand check it does not stop at the first
     * hotbar match, so every matching binding sends a swap.
     */
    private void tryHotbarSwapButton(int button) {
        if (this.hoveredSlot != null && ((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
            if (((GameSettings) this.minecraft.components[67]).keySwapOffhand.matchesMouse(button)) {
                this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, 40, ContainerClickType.SWAP);
                return;
            }
            for (int n = 0; n < 9; ++n) {
                if (((GameSettings) this.minecraft.components[67]).keyHotbarSlots[n].matchesMouse(button)) {
                    this.slotClicked(this.hoveredSlot, this.hoveredSlot.activeIndex, n, ContainerClickType.SWAP);
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        boolean isKeyMatch = ((GameSettings) this.minecraft.components[67]).keyPickItem.matchesMouse(button);
        Slot slot = this.findSlot(mouseX, mouseY);
        long now = ArrayUtil.getMillis();
        // A double click needs the same slot (null counts), the same button and less than 250 ms
        // since the last press.
        this.isDoubleClick = this.lastClickedSlot == slot && now - this.lastClickTime < 250L && this.clickedButton == button;
        this.skipNextRelease = false;

        // Buttons other than left, right or the pick binding only try a hotbar or offhand swap.
        if (button != 0 && button != 1 && !isKeyMatch) {
            this.tryHotbarSwapButton(button);
        } else {
            // slotId is -1 for no slot and -999 outside the frame. Outside wins even for a slot
            // found in the padded margin.
            boolean outside = this.hasClickedOutside(mouseX, mouseY, this.guiLeft, this.guiTop, button);
            int slotId = -1;
            if (slot != null) slotId = slot.activeIndex;
            if (outside) slotId = -999;
            // In touchscreen mode, tapping outside empty-handed closes the screen.
            if (((GameSettings) this.minecraft.components[67]).touchscreen && outside && ((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
                this.minecraft.setScreen(null);
                return true;
            }
            // A press inside the frame but off any slot sends nothing, though the double-click
            // fields are still updated below.
            if (slotId != -1) {
                // Touchscreen presses only remember the slot; the move is decided in mouseDragged
                // and mouseReleased.
                if (((GameSettings) this.minecraft.components[67]).touchscreen) {
                    if (slot != null && slot.hasItem()) {
                        this.clickedSlot = slot;
                        this.heldStack = ItemStack.EMPTY;
                        this.rightClickDrag = (button == 1);
                    } else {
                        this.clickedSlot = null;
                    }
                } else if (!this.isQuickCrafting) {
                    // Empty-handed clicks are sent at once, and skipNextRelease keeps the matching
                    // release from acting again.
                    if (((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
                        if (((GameSettings) this.minecraft.components[67]).keyPickItem.matchesMouse(button)) {
                            this.slotClicked(slot, slotId, button, ContainerClickType.CLONE);
                        } else {
                            // 340 and 344 are the left and right shift key codes
                            boolean shiftClick = slotId != -999 && (FlagUtils.isKeyDown(Minecraft.getInstance().getWindow().getWindowHandle(), 340) || FlagUtils.isKeyDown(Minecraft.getInstance().getWindow().getWindowHandle(), 344));
                            ContainerClickType clickType = ContainerClickType.PICKUP;
                            if (shiftClick) {
                                // Remembered for a following shift double-click in mouseReleased.
                                this.shiftClickStack = (slot != null && slot.hasItem()) ? slot.getItem().copy() : ItemStack.EMPTY;
                                clickType = ContainerClickType.QUICK_MOVE;
                            } else if (slotId == -999) {
                                clickType = ContainerClickType.THROW;
                            }
                            this.slotClicked(slot, slotId, button, clickType);
                        }
                        this.skipNextRelease = true;
                    } else {
                        // While carrying, a press only starts a drag gesture. Nothing is sent
                        // until release: a press with no drag ends in the carried-stack branch of
                        // mouseReleased.
                        this.isQuickCrafting = true;
                        this.dragButton = button;
                        this.dragSlots.clear();
                        if (button == 0) this.quickCraftType = 0;
                        else if (button == 1) this.quickCraftType = 1;
                        else if (((GameSettings) this.minecraft.components[67]).keyPickItem.matchesMouse(button)) this.quickCraftType = 2;
                    }
                }
            }
        }
        // Recorded after handling so the next press can test for a double click.
        this.lastClickedSlot = slot;
        this.lastClickTime = now;
        this.clickedButton = button;
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        Slot slot = this.findSlot(mouseX, mouseY);
        ItemStack playerStack = ((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried();
        // Touchscreen drag: the first move off the pressed slot copies its stack into heldStack
        // for display only.
        if (this.clickedSlot != null && ((GameSettings) this.minecraft.components[67]).touchscreen) {
            if (button == 0 || button == 1) {
                if (this.heldStack.isEmpty()) {
                    if (slot != this.clickedSlot && !this.clickedSlot.getItem().isEmpty()) {
                        this.heldStack = this.clickedSlot.getItem().copy();
                    }
                } else if (this.heldStack.getCount() > 1 && slot != null && ContainerMenu2.canItemQuickReplace(slot, this.heldStack, false)) {
                    // Holding over one slot for over 500 ms sends three PICKUP clicks: take the
                    // source, right-click one item into the target, put the rest back. Setting
                    // lastSplitTime 750 ms ahead makes later drops need 1250 ms each. Moving to
                    // another slot restarts the timer.
                    long now = ArrayUtil.getMillis();
                    if (this.lastDragSlot == slot) {
                        if (now - this.lastSplitTime > 500L) {
                            this.slotClicked(this.clickedSlot, this.clickedSlot.activeIndex, 0, ContainerClickType.PICKUP);
                            this.slotClicked(slot, slot.activeIndex, 1, ContainerClickType.PICKUP);
                            this.slotClicked(this.clickedSlot, this.clickedSlot.activeIndex, 0, ContainerClickType.PICKUP);
                            this.lastSplitTime = now + 750L;
                            this.heldStack.shrink(1);
                        }
                    } else {
                        this.lastDragSlot = slot;
                        this.lastSplitTime = now;
                    }
                }
            }
        } else if (this.isQuickCrafting && slot != null && !playerStack.isEmpty()
                && (playerStack.getCount() > this.dragSlots.size() || this.quickCraftType == 2)
                && ContainerMenu2.canItemQuickReplace(slot, playerStack, true)
                && slot.mayPlace(playerStack) && this.container.canDragTo(slot)) {
            this.dragSlots.add(slot);
            this.updateDragSplit();
        }
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        Slot slot = this.findSlot(mouseX, mouseY);
        int gl = this.guiLeft;
        int gt = this.guiTop;
        boolean outside = this.hasClickedOutside(mouseX, mouseY, gl, gt, button);
        int slotId = -1;
        if (slot != null) slotId = slot.activeIndex;
        if (outside) slotId = -999;
        // A left double-click on a slot that allows pick-all sends PICKUP_ALL. With shift held, it
        // instead quick-moves every item slot of the same container that matches shiftClickStack.
        if (this.isDoubleClick && slot != null && button == 0 && this.container.canTakeItemForPickAll(ItemStack.EMPTY, slot)) {
            if (this.hasShiftDown()) {
                if (!this.shiftClickStack.isEmpty()) {
                    for (Slot s : this.container.slots) {
                        if (s != null && s.mayPickup((LocalPlayer) this.minecraft.components[24]) && s.hasItem() && s.container == slot.container && ContainerMenu2.canItemQuickReplace(s, this.shiftClickStack, true)) {
                            this.slotClicked(s, s.activeIndex, button, ContainerClickType.QUICK_MOVE);
                        }
                    }
                }
            } else {
                this.slotClicked(slot, slotId, button, ContainerClickType.PICKUP_ALL);
            }
            // Clearing lastClickTime keeps a third quick click from counting as another double
            // click.
            this.isDoubleClick = false;
            this.lastClickTime = 0L;
        } else {
            // Releasing a different button than the one that started the drag cancels it without
            // sending anything.
            if (this.isQuickCrafting && this.dragButton != button) {
                this.isQuickCrafting = false;
                this.dragSlots.clear();
                this.skipNextRelease = true;
                return true;
            }
            // Consumes the release paired with a press already sent by mouseClicked.
            if (this.skipNextRelease) {
                this.skipNextRelease = false;
                return true;
            }
            if (this.clickedSlot != null && ((GameSettings) this.minecraft.components[67]).touchscreen) {
                if (button == 0 || button == 1) {
                    if (this.heldStack.isEmpty() && slot != this.clickedSlot) {
                        // Without a drag, the source stack itself is taken, not a copy.
                        this.heldStack = this.clickedSlot.getItem();
                    }
                    boolean canPlace = ContainerMenu2.canItemQuickReplace(slot, this.heldStack, false);
                    // Move: pick up from the source with the pressed button, then left-click the
                    // target. If something is still carried, it is put back into the source and
                    // animated back from the release point.
                    if (slotId != -1 && !this.heldStack.isEmpty() && canPlace) {
                        this.slotClicked(this.clickedSlot, this.clickedSlot.activeIndex, button, ContainerClickType.PICKUP);
                        this.slotClicked(slot, slotId, 0, ContainerClickType.PICKUP);
                        if (((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
                            this.returningStack = ItemStack.EMPTY;
                        } else {
                            this.slotClicked(this.clickedSlot, this.clickedSlot.activeIndex, button, ContainerClickType.PICKUP);
                            this.dragOffsetX = MathHelper.floor(mouseX - gl);
                            this.dragOffsetY = MathHelper.floor(mouseY - gt);
                            this.draggedSlot = this.clickedSlot;
                            this.returningStack = this.heldStack;
                            this.dragStartTime = ArrayUtil.getMillis();
                        }
                    } else if (!this.heldStack.isEmpty()) {
                        this.dragOffsetX = MathHelper.floor(mouseX - gl);
                        this.dragOffsetY = MathHelper.floor(mouseY - gt);
                        this.draggedSlot = this.clickedSlot;
                        this.returningStack = this.heldStack;
                        this.dragStartTime = ArrayUtil.getMillis();
                    }
                    this.heldStack = ItemStack.EMPTY;
                    this.clickedSlot = null;
                }
            } else if (this.isQuickCrafting && !this.dragSlots.isEmpty()) {
                this.slotClicked(null, -999, ContainerMenu2.getQuickCraftMask(0, this.quickCraftType), ContainerClickType.QUICK_CRAFT);
                for (Slot s : this.dragSlots) {
                    this.slotClicked(s, s.activeIndex, ContainerMenu2.getQuickCraftMask(1, this.quickCraftType), ContainerClickType.QUICK_CRAFT);
                }
                this.slotClicked(null, -999, ContainerMenu2.getQuickCraftMask(2, this.quickCraftType), ContainerClickType.QUICK_CRAFT);
            } else if (!((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
                if (((GameSettings) this.minecraft.components[67]).keyPickItem.matchesMouse(button)) {
                    this.slotClicked(slot, slotId, button, ContainerClickType.CLONE);
                } else {
                    boolean shiftClick = slotId != -999 && (FlagUtils.isKeyDown(Minecraft.getInstance().getWindow().getWindowHandle(), 340) || FlagUtils.isKeyDown(Minecraft.getInstance().getWindow().getWindowHandle(), 344));
                    if (shiftClick) {
                        this.shiftClickStack = (slot != null && slot.hasItem()) ? slot.getItem().copy() : ItemStack.EMPTY;
                    }
                    this.slotClicked(slot, slotId, button, shiftClick ? ContainerClickType.QUICK_MOVE : ContainerClickType.PICKUP);
                }
            }
        }
        // Once nothing is carried, the double-click timer is cleared.
        if (((DataHolder) ((LocalPlayer) this.minecraft.components[24]).objectFields[21]).getCarried().isEmpty()) {
            this.lastClickTime = 0L;
        }
        // Any release ends the drag state.
        this.isQuickCrafting = false;
        return true;
    }

    /**
     * Frame bounds without the slot padding; the button is not used. Example: guiLeft 100 and
     * width 176 give inside x from 100 to 275.
     */
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + this.imageWidth || mouseY >= guiTop + this.imageHeight;
    }

    @Override public void tick() {
        super.tick();
        // The container is closed when the player is dead or when the Boolean read from the
        // player's valueFields is true.
        if (!((LocalPlayer) this.minecraft.components[24]).isAlive() || (Boolean) ((LocalPlayer) this.minecraft.components[24]).valueFields[18]) {
            ((LocalPlayer) this.minecraft.components[24]).closeContainer();
        }
    }
    /**
     * The player's container is closed before the superclass closes the screen.
     */
    @Override public void closeScreen() { ((LocalPlayer) this.minecraft.components[24]).closeContainer(); super.closeScreen(); }
    @Override
    protected void init() {
        super.init();
        // Centres the frame. Example: a 427 x 240 screen gives guiLeft = (427 - 176) / 2 = 125 and
        // guiTop = (240 - 166) / 2 = 37.
        this.guiLeft = (this.width - this.imageWidth) / 2;
        this.guiTop = (this.height - this.imageHeight) / 2;
    }
    @Override public void onClose() {
        // The menu is told it was removed only if a player is present.
        if ((LocalPlayer) this.minecraft.components[24] != null) this.container.removed((LocalPlayer) this.minecraft.components[24]);
    }
}

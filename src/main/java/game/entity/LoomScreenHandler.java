/*
 * Runs the loom menu: a three-slot input inventory (dye, pattern and banner slots), a separate
 * one-slot output, and the player's 36 inventory slots. Any change to the inputs calls
 * onContentChanged, which checks the current selection and then calls updatePattern to rebuild the
 * output. onButtonClick sets the selection directly. Taking the output consumes one dye and one
 * item from the pattern slot. The selection is a synced data slot where 0 means nothing is
 * selected, and changeListener is run after every change in either inventory.
 */
package game.entity;

public class LoomScreenHandler extends ContainerMenu2 {
    /**
     * The input slots reuse the menu's own onContentChanged, so every insert or removal recomputes
     * the selection and output before the listener runs.
     */
    private final ItemContainer inventory = new Inventory(3) {
        @Override
        public void notifyChanged() {
            super.notifyChanged();
            LoomScreenHandler.this.onContentChanged(this);
            LoomScreenHandler.this.changeListener.run();
        }
    };
    final Slot patternSlot;
    final IntAccessor selectedPattern = IntAccessor.ofLocal();
    /**
     * A no-op until setChangeListener replaces it; both inventories call it after each change.
     */
    Runnable changeListener = () -> {};
    private final Slot outputSlot;
    /**
     * Holds the value level.getSeed() returned when the take sound last played, so the sound plays
     * once for each distinct value.
     */
    long lastSoundTime;
    private final Slot bannerSlot;
    final Slot dyeSlot;
    /**
     * Backs the output slot and only runs the listener, so setting the output does not re-enter
     * onContentChanged.
     */
    private final ItemContainer slotListener;
    private final WorldAccess levelAccess;

    public int getSelectedPatternIndex() {
        return this.selectedPattern.get();
    }

    @Override
    public ItemStack quickMove(Animal player, int index) {
        // The copy records what was in the slot; returning EMPTY instead tells the caller that
        // nothing moved.
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();
            // The literal ranges assume that slots are added in constructor order: dye 0, pattern
            // 1, banner 2, output 3, main inventory 4–30 and hotbar 31–39. The output is moved
            // into slots 4–39, starting from the end.
            if (index == this.outputSlot.activeIndex) {
                if (!this.moveItemStackTo(stack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }

                slot.checkTakeAchievements(stack, result);
            } else if (index != this.patternSlot.activeIndex && index != this.dyeSlot.activeIndex && index != this.bannerSlot.activeIndex) {
                if (stack.getItem() instanceof DyeItem) {
                    if (!this.moveItemStackTo(stack, this.dyeSlot.activeIndex, this.dyeSlot.activeIndex + 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (stack.getItem() instanceof BannerItem) {
                    if (!this.moveItemStackTo(stack, this.patternSlot.activeIndex, this.patternSlot.activeIndex + 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (stack.getItem() instanceof ItemDescriptionEntry) {
                    if (!this.moveItemStackTo(stack, this.bannerSlot.activeIndex, this.bannerSlot.activeIndex + 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (index >= 4 && index < 31) {
                    if (!this.moveItemStackTo(stack, 31, 40, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (index >= 31 && index < 40) {
                    if (!this.moveItemStackTo(stack, 4, 31, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            } else if (!this.moveItemStackTo(stack, 4, 40, false)) {
                return ItemStack.EMPTY;
            }

            // A source left empty is reset to EMPTY; otherwise the slot is only marked changed.
            if (stack.isEmpty3()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // If the count did not change, nothing moved, and returning EMPTY stops the caller
            // from repeating the move.
            if (stack.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }

            // For the output slot this runs the consuming onTake defined in the constructor.
            slot.onTake(player, stack);
        }

        return result;
    }

    @Override
    public boolean onButtonClick(Animal player, int id) {
        // Only ids 1 to BannerPattern.COUNT are accepted, because 0 is reserved for "no
        // selection".
        if (id > 0 && id <= BannerPattern.COUNT) {
            this.selectedPattern.set(id);
            this.updatePattern();
            return true;
        } else {
            return false;
        }
    }

    public Slot getPatternSlot() {
        return this.patternSlot;
    }

    @Override
    public void onContentChanged(ItemContainer container) {
        ItemStack dyeStack = this.dyeSlot.getItem();
        ItemStack patternStack = this.patternSlot.getItem();
        ItemStack bannerStack = this.bannerSlot.getItem();
        // && binds tighter than ||, so the last clause needs both a high selection and an empty
        // banner slot. A present output is cleared together with the selection when dye or pattern
        // is missing, nothing is selected, or a selection at or above TOTAL - VISIBLE has no
        // banner item.
        if (!this.outputSlot.getItem().isEmpty3()
                && (
                dyeStack.isEmpty3()
                        || patternStack.isEmpty3()
                        || this.selectedPattern.get() <= 0
                        || this.selectedPattern.get() >= BannerPattern.TOTAL - BannerPattern.VISIBLE && bannerStack.isEmpty3()
        )) {
            this.outputSlot.set(ItemStack.EMPTY);
            this.selectedPattern.set(0);
        } else if (!bannerStack.isEmpty3() && bannerStack.getItem() instanceof ItemDescriptionEntry) {
            // The tag is read from a copy, so getOrCreateTagElement does not add an empty tag to
            // the real stack.
            CompoundTag tag = patternStack.copy().getOrCreateTagElement("BlockEntityTag");
            // In the NBT format, 9 is the list tag type and 10 the compound type. An existing list
            // of 6 or more entries counts as full, which clears the selection instead of taking
            // the ordinal of the banner item's descriptor.
            boolean full = tag.contains("Patterns", 9)
                    && !patternStack.isEmpty3()
                    && tag.getList("Patterns", 10).size()
                    >= 6;
            if (full) {
                this.selectedPattern.set(0);
            } else {
                this.selectedPattern.set(((ItemDescriptionEntry) bannerStack.getItem()).getDescriptor().ordinal());
            }
        }

        // Both steps run whichever branch was taken, so the output and the synced values are
        // always refreshed.
        this.updatePattern();
        this.broadcastChanges();
    }

    private void updatePattern() {
        // With no selection the output is left as it is; the clearing happens in onContentChanged.
        if (this.selectedPattern.get() > 0) {
            ItemStack dyeStack = this.dyeSlot.getItem();
            ItemStack patternStack = this.patternSlot.getItem();
            ItemStack result = ItemStack.EMPTY;
            // If either input is empty the result stays EMPTY, which clears the output slot below.
            if (!dyeStack.isEmpty3() && !patternStack.isEmpty3()) {
                // One copy of the banner in the pattern slot. The entry is added to any existing
                // list, so patterns build up.
                result = patternStack.copy();
                result.setCount(1);
                // The selection indexes values() directly, so a selection of 3 means the pattern
                // with ordinal 3.
                BannerPattern pattern = BannerPattern.values()[this.selectedPattern.get()];
                DyeColor color = ((DyeItem) dyeStack.getItem()).getDyeColor();
                CompoundTag tag = result.getOrCreateTagElement("BlockEntityTag");
                ListTag patterns;
                if (tag.contains("Patterns", 9)) {
                    patterns = tag.getList("Patterns", 10);
                } else {
                    patterns = new ListTag();
                    tag.put("Patterns", patterns);
                }

                CompoundTag entry = new CompoundTag();
                entry.putString("Pattern", pattern.getHashname());
                entry.putInt("Color", color.getIndex());
                patterns.add(entry);
            }

            // The output is set only when it differs, which avoids notifying the output inventory
            // and its listener with an identical stack.
            if (!ItemStack.isSameItemSameCountAndTags(result, this.outputSlot.getItem())) {
                this.outputSlot.set(result);
            }
        }
    }

    public LoomScreenHandler(int containerId, DataHolder playerInventory) {
        // Binds the menu to WorldAccess.EMPTY instead of a level and position.
        this(containerId, playerInventory, WorldAccess.EMPTY);
    }

    @Override
    public boolean stillValid(Animal player) {
        // Passes the access's level and position to the shared check against the loom block.
        return stillValid(this.levelAccess, player, Blocks2.loom);
    }

    public Slot getBannerSlot() {
        return this.bannerSlot;
    }

    public LoomScreenHandler(int containerId, DataHolder playerInventory, WorldAccess access) {
        super(MenuType.LOOM, containerId);
        // Created before any slot is added, because the output slot below is backed by it.
        this.slotListener = new Inventory(1) {
            @Override
            public void notifyChanged() {
                super.notifyChanged();
                LoomScreenHandler.this.changeListener.run();
            }
        };
        this.levelAccess = access;
        this.dyeSlot = this.addSlot(
                new Slot(this.inventory, 0, 13, 26) {
                    @Override
                    public boolean isValid(ItemStack stack) {
                        return stack.getItem() instanceof DyeItem;
                    }
                }
        );
        this.patternSlot = this.addSlot(
                new Slot(this.inventory, 1, 33, 26) {
                    @Override
                    public boolean isValid(ItemStack stack) {
                        return stack.getItem() instanceof BannerItem;
                    }
                }
        );
        this.bannerSlot = this.addSlot(
                new Slot(this.inventory, 2, 23, 45) {
                    @Override
                    public boolean isValid(ItemStack stack) {
                        return stack.getItem() instanceof ItemDescriptionEntry;
                    }
                }
        );
        this.outputSlot = this.addSlot(
                new Slot(this.slotListener, 0, 143, 58) {
                    // Rejecting every stack keeps players from placing items into the output.
                    @Override
                    public boolean isValid(ItemStack stack) {
                        return false;
                    }

                    @Override
                    public ItemStack onTake(Animal player, ItemStack stack) {
                        // Each take consumes one dye and one item from the pattern slot, and these
                        // removals trigger onContentChanged through the input inventory.
                        LoomScreenHandler.this.dyeSlot.remove(1);
                        LoomScreenHandler.this.patternSlot.remove(1);
                        // Once either input runs out, the selection resets so no new output is
                        // built.
                        if (!LoomScreenHandler.this.dyeSlot.hasItem() || !LoomScreenHandler.this.patternSlot.hasItem()) {
                            LoomScreenHandler.this.selectedPattern.set(0);
                        }

                        // The sound plays at the loom's position, and no player is passed to
                        // playSound.
                        access.execute((level, pos) -> {
                            long time = level.getSeed();
                            if (LoomScreenHandler.this.lastSoundTime != time) {
                                level.playSound((Animal) null, pos, SoundEvents.UI_LOOM_SELECT_PATTERN, Context.BLOCKS, 1.0F, 1.0F);
                                LoomScreenHandler.this.lastSoundTime = time;
                            }
                        });
                        return super.onTake(player, stack);
                    }
                }
        );

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Maps player inventory indices 9–35 in rows of nine; for example, row 1, column 2
                // is index 20 drawn at (44, 102).
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            // The hotbar, indices 0–8, sits in its own row at y = 142.
            this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // Registers the selection so its value is kept in sync through the menu.
        this.addDataSlot(this.selectedPattern);
    }

    @Override
    public void removed(Animal player) {
        super.removed(player);
        // Only the three input slots are handed to clearContainer; the output inventory is not
        // passed to it.
        this.levelAccess.execute((level, pos) -> this.clearContainer(player, (WorldBase) player.animationValues[26], this.inventory));
    }

    public void setChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    public Slot getOutputSlot() {
        return this.outputSlot;
    }

    public Slot getDyeSlot() {
        return this.dyeSlot;
    }
}

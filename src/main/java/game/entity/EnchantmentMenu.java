/*
 * Runs an enchanting-table menu in which slot 0 holds the item, slot 1 holds lapis and 36
 * player-inventory slots follow. Each change to the table's two-slot inventory calls slotChanged,
 * which counts nearby bookshelves, derives three costs from the shared seed and previews one
 * enchantment per option. enchantItem then rebuilds that option's list from the same seed plus the
 * option index, so the preview and the applied result come from one seeded sequence. Costs, seed,
 * enchantment ids and levels live in int arrays registered as data slots, and closing the menu
 * hands the table's items back through removed.
 */
package game.entity;

import java.util.List;
import java.util.Random;

public class EnchantmentMenu extends ContainerMenu2 {
    /**
     * Read by both the preview and the enchanting step; it is set from the player's enchantment
     * seed at construction and again after each successful enchant, which changes all three
     * offers.
     */
    private final IntAccessor seedHolder;
    /**
     * enchantLevels, enchantTypes and costs are parallel arrays indexed by option 0 to 2; -1 in
     * the first two and 0 in costs mark an option with no offer.
     */
    public final int[] enchantLevels;
    public final int[] enchantTypes;
    public final int[] costs;
    /**
     * Reseeded before every use, so results depend only on the seed and option, never on earlier
     * draws.
     */
    private final Random random;
    private final WorldAccess access;
    private final ItemContainer itemInventory;


    public int getSeed() {
        return this.seedHolder.get();
    }

    private List<ContainerDataSlot> getEnchantmentList(ItemStack pStack, int pEnchantSlot, int pLevel) {
        // Seed plus option index gives each option its own repeatable list; seed 100 uses 100, 101
        // and 102. The int sum is formed before the cast to long.
        this.random.setSeed((long)(this.seedHolder.get() + pEnchantSlot));
        List<ContainerDataSlot> list = EnchantmentHelper.selectEnchantment(this.random, pStack, pLevel, false);
        // For a book with more than one enchantment, one entry is dropped at random, drawn from
        // the same seeded Random, so the drop repeats too.
        if (pStack.getItem() == Items.BOOK && list.size() > 1) {
            list.remove(this.random.nextInt(list.size()));
        }

        return list;
    }

    @Override
    public void removed(Animal pPlayer) {
        super.removed(pPlayer);
        this.access.execute((level, pos) -> {
            updateEnchantCosts(pPlayer, (WorldBase)pPlayer.worldSlots[26], this.itemInventory);
        });
    }

    public EnchantmentMenu(int windowId, DataHolder playerInventory, WorldAccess worldPosCallable) {
        super(MenuType.ENCHANTMENT, windowId);
        // Forwards every change notification to slotChanged, which keeps the offers current as
        // items are placed or removed.
        this.itemInventory = new Inventory(2) {
            @Override
            public void notifyChanged() {
                super.notifyChanged();
                EnchantmentMenu.this.slotChanged(this);
            }
        };
        this.random = new Random();
        this.seedHolder = IntAccessor.ofLocal();
        this.costs = new int[3];
        this.enchantTypes = new int[]{-1, -1, -1};
        this.enchantLevels = new int[]{-1, -1, -1};
        this.access = worldPosCallable;
        // Slot 0 accepts any item but holds at most one; slot 1 accepts only lapis.
        this.addSlot(new Slot(this.itemInventory, 0, 15, 47) {
            @Override
            public boolean isValid(ItemStack pStack) {
                return true;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        this.addSlot(new Slot(this.itemInventory, 1, 35, 47) {
            @Override
            public boolean isValid(ItemStack pStack) {
                return pStack.getItem() == Items.LAPIS_LAZULI;
            }
        });

        int i;
        // Player inventory indices 9 to 35 in three rows of nine, 18 pixels apart from (8, 84);
        // the hotbar, indices 0 to 8, follows at y 142, so menu slots 2 to 37 belong to the
        // player.
        for(i = 0; i < 3; ++i) {
            for(int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for(i = 0; i < 9; ++i) {
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
        }

        // Ten integer data slots in a fixed order: three costs, the seed, three enchantment ids,
        // three levels.
        this.addDataSlot(IntAccessor.ofArray(this.costs, 0));
        this.addDataSlot(IntAccessor.ofArray(this.costs, 1));
        this.addDataSlot(IntAccessor.ofArray(this.costs, 2));
        this.addDataSlot(this.seedHolder).set(((Animal)playerInventory.values[4]).getEnchantmentSeed());
        this.addDataSlot(IntAccessor.ofArray(this.enchantTypes, 0));
        this.addDataSlot(IntAccessor.ofArray(this.enchantTypes, 1));
        this.addDataSlot(IntAccessor.ofArray(this.enchantTypes, 2));
        this.addDataSlot(IntAccessor.ofArray(this.enchantLevels, 0));
        this.addDataSlot(IntAccessor.ofArray(this.enchantLevels, 1));
        this.addDataSlot(IntAccessor.ofArray(this.enchantLevels, 2));
    }

    @Override
    public void slotChanged(ItemContainer pInventory) {
        if (pInventory == this.itemInventory) {
            ItemStack itemstack = pInventory.getItem(0);
            // An empty or non-enchantable item clears all three offers directly, without going
            // through access.
            if (!itemstack.isEmpty3() && itemstack.isEnchantable()) {
                this.access.execute((level, pos) -> {
                    int i = 0;

                    // For each of the eight neighbours of the table, the blocks at table height
                    // and one above must both be empty before shelves behind it count. The shelf
                    // two steps out counts at both heights, and diagonal neighbours also check two
                    // side positions, so at most 8×2 + 4×4 = 32 shelves are counted.
                    for(int j = -1; j <= 1; ++j) {
                        for(int k = -1; k <= 1; ++k) {
                            if ((j != 0 || k != 0) && level.isEmptyBlock(pos.add(k, 0, j)) && level.isEmptyBlock(pos.add(k, 1, j))) {
                                if (level.getBlockState(pos.add(k * 2, 0, j * 2)).is(Blocks2.BOOKSHELF)) {
                                    ++i;
                                }

                                if (level.getBlockState(pos.add(k * 2, 1, j * 2)).is(Blocks2.BOOKSHELF)) {
                                    ++i;
                                }

                                if (k != 0 && j != 0) {
                                    if (level.getBlockState(pos.add(k * 2, 0, j)).is(Blocks2.BOOKSHELF)) {
                                        ++i;
                                    }

                                    if (level.getBlockState(pos.add(k * 2, 1, j)).is(Blocks2.BOOKSHELF)) {
                                        ++i;
                                    }

                                    if (level.getBlockState(pos.add(k, 0, j * 2)).is(Blocks2.BOOKSHELF)) {
                                        ++i;
                                    }

                                    if (level.getBlockState(pos.add(k, 1, j * 2)).is(Blocks2.BOOKSHELF)) {
                                        ++i;
                                    }
                                }
                            }
                        }
                    }

                    // Reseeding before the cost loop gives the same three costs for the same seed
                    // and shelf count.
                    this.random.setSeed((long)this.seedHolder.get());

                    for(int l = 0; l < 3; ++l) {
                        this.costs[l] = EnchantmentHelper.getEnchantmentCost(this.random, l, i, itemstack);
                        this.enchantTypes[l] = -1;
                        this.enchantLevels[l] = -1;
                        // An option whose cost is below its one-based number is disabled; option
                        // index 2 needs at least 3, so a cost of 2 becomes 0.
                        if (this.costs[l] < l + 1) {
                            this.costs[l] = 0;
                        }
                    }

                    for(int i1 = 0; i1 < 3; ++i1) {
                        if (this.costs[i1] > 0) {
                            // getEnchantmentList reseeds the Random, so the pick below uses the
                            // state left after that list was built, and the shown id and level
                            // always come from the list that enchantItem would apply.
                            List<ContainerDataSlot> list = this.getEnchantmentList(itemstack, i1, this.costs[i1]);
                            if (list != null && !list.isEmpty()) {
                                ContainerDataSlot enchantmentinstance = list.get(this.random.nextInt(list.size()));
                                this.enchantTypes[i1] = Registry3.ENCHANTMENT.getId(enchantmentinstance.enchantment);
                                this.enchantLevels[i1] = enchantmentinstance.level;
                            }
                        }
                    }

                    // Sends the updated arrays out once all three options are set.
                    this.broadcastChanges();
                });
            } else {
                for(int i = 0; i < 3; ++i) {
                    this.costs[i] = 0;
                    this.enchantTypes[i] = -1;
                    this.enchantLevels[i] = -1;
                }
            }
        }

    }

    @Override
    public boolean enchantItem(Animal pPlayer, int pId) {
        // Rejects out-of-range option ids before any array is read.
        if (pId < 0 || pId >= this.costs.length) {
            return false;
        }
        ItemStack itemstack = this.itemInventory.getItem(0);
        ItemStack itemstack1 = this.itemInventory.getItem(1);
        // Option index 0 to 2 becomes 1 to 3. That many lapis are consumed, and both that number
        // and the option's cost must not exceed the integer in pPlayer.dataSlots[13]; instabuild
        // skips the lapis and level checks.
        int i = pId + 1;
        if (!itemstack1.isEmpty3() && itemstack1.getCount() >= i || ((ChangeInfo)pPlayer.dataSlots[5]).instabuild) {
            if (this.costs[pId] > 0 && !itemstack.isEmpty3() && (((Integer)pPlayer.dataSlots[13]).intValue() >= i && ((Integer)pPlayer.dataSlots[13]).intValue() >= this.costs[pId] || ((ChangeInfo)pPlayer.dataSlots[5]).instabuild)) {
                // Returns true once the checks pass, while the work itself runs inside access; if
                // the rebuilt list is empty, nothing changes.
                this.access.execute((level, pos) -> {
                    ItemStack itemstack2 = itemstack;
                    List<ContainerDataSlot> list = this.getEnchantmentList(itemstack, pId, this.costs[pId]);
                    if (!list.isEmpty()) {
                        pPlayer.onEnchantmentPerformed(itemstack, i);
                        boolean flag = itemstack.getItem() == Items.BOOK;
                        // A book is replaced with a new enchanted book carrying a copy of its tag,
                        // and its enchantments go in as stored enchantments rather than applied
                        // ones.
                        if (flag) {
                            itemstack2 = new ItemStack(Items.ENCHANTED_BOOK);
                            CompoundTag compoundnbt = itemstack.getTag();
                            if (compoundnbt != null) {
                                itemstack2.setTag(compoundnbt.copy());
                            }

                            this.itemInventory.setItem(0, itemstack2);
                        }

                        for(int j = 0; j < list.size(); ++j) {
                            ContainerDataSlot enchantmentinstance = list.get(j);
                            if (flag) {
                                EnchantedBookFunction.addStoredEnchantment(itemstack2, enchantmentinstance);
                            } else {
                                itemstack2.addEnchantment(enchantmentinstance.enchantment, enchantmentinstance.level);
                            }
                        }

                        if (!((ChangeInfo)pPlayer.dataSlots[5]).instabuild) {
                            // Lapis is consumed only without instabuild, and a stack emptied this
                            // way is replaced with ItemStack.EMPTY.
                            itemstack1.shrink(i);
                            if (itemstack1.isEmpty3()) {
                                this.itemInventory.setItem(1, ItemStack.EMPTY);
                            }
                        }

                        pPlayer.awardStat(StatList.enchantItem);
                        if (pPlayer instanceof Animal) {
                            Triggers.ENCHANTED_ITEM.trigger(pPlayer, itemstack2, i);
                        }

                        // notifyChanged already calls slotChanged with the old seed; the seed is
                        // then refreshed from the player and slotChanged runs again, so the final
                        // offers use the new seed.
                        this.itemInventory.notifyChanged();
                        this.seedHolder.set(pPlayer.getEnchantmentSeed());
                        this.slotChanged(this.itemInventory);
                        level.playSound((Animal)null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, Context.BLOCKS, 1.0F, level.random.nextFloat() * 0.1F + 0.9F);
                    }

                });
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /** Hands the table's stacks back to the player, under the name removed calls. */
    private void updateEnchantCosts(Animal player, WorldBase level, ItemContainer container) {
        this.clearContainer(player, level, container);
    }

    public EnchantmentMenu(int windowId, DataHolder playerInventory) {
        this(windowId, playerInventory, WorldAccess.EMPTY);
    }

    @Override
    public ItemStack quickMoveStack(Animal pPlayer, int pIndex) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(pIndex);
        if (slot != null && slot.mayPickup()) {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();
            // Slots 0 and 1 send their stack into the player range, indices 2 up to but not
            // including 38.
            if (pIndex == 0) {
                if (!this.moveItemStackTo(itemstack1, 2, 38, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (pIndex == 1) {
                if (!this.moveItemStackTo(itemstack1, 2, 38, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (itemstack1.getItem() == Items.LAPIS_LAZULI) {
                if (!this.moveItemStackTo(itemstack1, 1, 2, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Any other item goes to slot 0 one at a time, and only when slot 0's mayPickup is
                // false and it accepts the stack; the rest of the stack stays where it was.
                if (this.slots.get(0).mayPickup() || !this.slots.get(0).isValid(itemstack1)) {
                    return ItemStack.EMPTY;
                }

                ItemStack itemstack2 = itemstack1.copy();
                itemstack2.setCount(1);
                itemstack1.shrink(1);
                this.slots.get(0).set(itemstack2);
            }

            if (itemstack1.isEmpty3()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Returns EMPTY when no item moved.
            if (itemstack1.getCount() == itemstack.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(pPlayer, itemstack1);
        }

        return itemstack;
    }

    @Override
    public boolean stillValid(Animal pPlayer) {
        return stillValid(this.access, pPlayer, Blocks2.ENCHANTING_TABLE);
    }

    /**
     * An empty lapis slot reports 0 whatever count the stack holds.
     */
    public int getLapisCount() {
        ItemStack itemstack = this.itemInventory.getItem(1);
        return itemstack.isEmpty3() ? 0 : itemstack.getCount();
    }
}

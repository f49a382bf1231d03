/*
 * Drives a two-input menu that strips the non-curse enchantments from an item, or joins two items
 * of the same kind into one, and pays out experience when the result is taken. Any change to the
 * two-slot input inventory calls slotsChanged, which runs updateResult. updateResult picks a case,
 * combines durability and enchantments through mergeEnchantments, and writes the output built by
 * buildResult into a one-slot result inventory. Taking the result spawns experience orbs worth the
 * inputs' enchantments and empties both inputs. quickMoveStack relies on the slot order the
 * constructor sets up: inputs 0 and 1, result 2, player inventory 3 to 38.
 */
package game.entity;

import java.util.Map;
import java.util.stream.Collectors;

public class AnvilContainer extends ContainerMenu2
{
    /**
     * World-side work such as spawning orbs or handing inputs back goes through this; the
     * two-argument constructor passes WorldAccess.EMPTY.
     */
    private final WorldAccess access;
    final ItemContainer inputSlots;
    private final ItemContainer resultSlots = new SingleSlotInventory();

    /**
     * Copies the first stack and adds each enchantment of the second to the copy. A curse the copy
     * already has at a non-zero level is skipped, so it is not added twice. The first stack itself
     * is not modified.
     */
    private ItemStack mergeEnchantments(ItemStack first, ItemStack second)
    {
        ItemStack itemstack = first.copy();
        Map<Enchantment, Integer> map = EnchantmentHelper.getEnchantments(second);

        for (Map.Entry<Enchantment, Integer> entry : map.entrySet())
        {
            Enchantment enchantment = entry.getKey();

            if (!enchantment.isCurse() || EnchantmentHelper.getEnchantmentLevel(enchantment, itemstack) == 0)
            {
                itemstack.addEnchantment(enchantment, entry.getValue().intValue());
            }
        }

        return itemstack;
    }

    /**
     * The menu stays valid only while the inherited check against Blocks.grindstone, made through
     * the access, passes.
     */
    @Override
    public boolean stillValid(Animal playerIn)
    {
        return stillValid(this.access, playerIn, Blocks.grindstone);
    }

    /**
     * Recomputes the output from the two inputs, and every exit path calls broadcastChanges. Both
     * inputs empty clears the output. Any stack larger than one gives nothing, as does a lone
     * input that is neither an enchanted book nor enchanted, or two inputs of different items.
     * Otherwise a result is built.
     */
    private void updateResult()
    {
        ItemStack itemstack = this.inputSlots.getItem(0);
        ItemStack itemstack1 = this.inputSlots.getItem(1);
        boolean flag = !itemstack.isEmpty3() || !itemstack1.isEmpty3();
        boolean flag1 = !itemstack.isEmpty3() && !itemstack1.isEmpty3();

        if (!flag)
        {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
        }
        else
        {
            // True when a present input is neither an enchanted book nor enchanted; with only one
            // input this means there is nothing to strip.
            boolean flag2 = !itemstack.isEmpty3() && itemstack.getItem() != Items.ENCHANTED_BOOK && !itemstack.hasEnchantmentTag() || !itemstack1.isEmpty3() && itemstack1.getItem() != Items.ENCHANTED_BOOK && !itemstack1.hasEnchantmentTag();

            if (itemstack.getCount() > 1 || itemstack1.getCount() > 1 || !flag1 && flag2)
            {
                this.resultSlots.setItem(0, ItemStack.EMPTY);
                this.broadcastChanges();
                return;
            }

            int j = 1;
            int i;
            ItemStack itemstack2;

            if (flag1)
            {
                if (itemstack.getItem() != itemstack1.getItem())
                {
                    this.resultSlots.setItem(0, ItemStack.EMPTY);
                    this.broadcastChanges();
                    return;
                }
                else
                {
                    Item item = itemstack.getItem();
                    // Remaining durability of each input. Example: durability 250 with damage 200
                    // and 100 gives k 50 and l 150, and the bonus is 250*5/100 = 12, so i1 is 212.
                    // The result's damage is then 250 - 212 = 38; a sum above 250 clamps to 0.
                    int k = item.getDurability() - itemstack.getDamageValue();
                    int l = item.getDurability() - itemstack1.getDamageValue();
                    // combined remaining durability plus a 5% bonus
                    int i1 = k + l + item.getDurability() * 5 / 100;
                    i = Math.max(item.getDurability() - i1, 0);
                    itemstack2 = this.mergeEnchantments(itemstack, itemstack1);

                    // Items that take no damage only combine when both stacks match exactly in
                    // item, count and tags, and then yield a stack of two.
                    if (!itemstack2.isDamageableItem())
                    {
                        if (!ItemStack.isSameItemSameCountAndTags(itemstack, itemstack1))
                        {
                            this.resultSlots.setItem(0, ItemStack.EMPTY);
                            this.broadcastChanges();
                            return;
                        }

                        j = 2;
                    }
                }
            }
            else
            {
                boolean flag3 = !itemstack.isEmpty3();
                // A single input keeps its own damage; only its enchantments change.
                i = flag3 ? itemstack.getDamageValue() : itemstack1.getDamageValue();
                itemstack2 = flag3 ? itemstack : itemstack1;
            }

            this.resultSlots.setItem(0, this.buildResult(itemstack2, i, j));
        }

        this.broadcastChanges();
    }

    /**
     * Builds the output from a copy of stack. It drops the enchantment tags, sets the damage (or
     * removes its tag when the damage is zero or less), sets the count, and writes back only the
     * curses. The curses are read from the original stack, because the copy has already lost its
     * enchantments at this point.
     */
    private ItemStack buildResult(ItemStack stack, int resultDamage, int amountFromSecondItem)
    {
        ItemStack itemstack = stack.copy();
        itemstack.removeTagKey("Enchantments");
        itemstack.removeTagKey("StoredEnchantments");

        if (resultDamage > 0)
        {
            itemstack.setDamageValue(resultDamage);
        }
        else
        {
            itemstack.removeTagKey("Damage");
        }

        itemstack.setCount(amountFromSecondItem);
        Map<Enchantment, Integer> map = EnchantmentHelper.getEnchantments(stack).entrySet().stream().filter((entry) ->
        {
            return entry.getKey().isCurse();
        }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        EnchantmentHelper.setEnchantments(map, itemstack);
        itemstack.setRepairCost(0);

        // An enchanted book left with no curses turns into a plain book that carries over a custom
        // name.
        if (itemstack.getItem() == Items.ENCHANTED_BOOK && map.size() == 0)
        {
            itemstack = new ItemStack(Items.BOOK);

            if (stack.hasCustomName())
            {
                itemstack.setHoverName(stack.getHoverName());
            }
        }

        // Repair cost starts at 0 and goes through AnvilMenu.doubleValue once per kept curse.
        for (int i = 0; i < map.size(); ++i)
        {
            itemstack.setRepairCost(AnvilMenu.doubleValue(itemstack.getRepairCost()));
        }

        return itemstack;
    }

    @Override
    public void removed(Animal playerIn)
    {
        super.removed(playerIn);
        this.access.execute((world, pos) ->
        {
            this.clearContainer(playerIn, world, this.inputSlots);
        });
    }

    @Override
    public void slotsChanged(ItemContainer inventoryIn)
    {
        super.slotsChanged(inventoryIn);

        if (inventoryIn == this.inputSlots)
        {
            this.updateResult();
        }
    }

    public AnvilContainer(int id, DataHolder inventory)
    {
        this(id, inventory, WorldAccess.EMPTY);
    }

    public AnvilContainer(int id, DataHolder inventory, final WorldAccess worldAccess)
    {
        super(MenuType.ANVIL, id);
        // This input inventory reports every change back to the menu, which keeps the output in
        // step with the inputs. It is assigned before any slot is added.
        this.inputSlots = new Inventory(2)
        {
            @Override
            public void notifyChanged()
            {
                super.notifyChanged();
                AnvilContainer.this.slotsChanged(this);
            }
        };
        this.access = worldAccess;
        // Either input accepts a damageable item, an enchanted book or any enchanted stack.
        this.addSlot(new Slot(this.inputSlots, 0, 49, 19)
        {
            @Override
            public boolean isValid(ItemStack stack)
            {
                return stack.isDamageableItem() || stack.getItem() == Items.ENCHANTED_BOOK || stack.hasEnchantmentTag();
            }
        });
        this.addSlot(new Slot(this.inputSlots, 1, 49, 40)
        {
            @Override
            public boolean isValid(ItemStack stack)
            {
                return stack.isDamageableItem() || stack.getItem() == Items.ENCHANTED_BOOK || stack.hasEnchantmentTag();
            }
        });
        // Output slot; isValid rejects every stack, so nothing can be placed in it.
        this.addSlot(new Slot(this.resultSlots, 2, 129, 34)
        {
            @Override
            public boolean isValid(ItemStack stack)
            {
                return false;
            }

            @Override
            public ItemStack onTake(Animal thePlayer, ItemStack stack)
            {
                // calcXpCost reads the inputs, which are emptied just after this call.
                worldAccess.execute((world, pos) ->
                {
                    int i = this.calcXpCost(world);

                    // Splits the experience total into orbs sized by ExperienceOrb.getSplitValue,
                    // spawned at the block's position offset by half a block on y and z.
                    while (i > 0)
                    {
                        int j = ExperienceOrb.getSplitValue(i);
                        i -= j;
                        world.addFreshEntity(new ExperienceOrb(world, pos.getX(), pos.getY() + 0.5D, pos.getZ() + 0.5D, j));
                    }

                    world.broadcastLevelEvent(1042, pos, 0);
                });
                AnvilContainer.this.inputSlots.setItem(0, ItemStack.EMPTY);
                AnvilContainer.this.inputSlots.setItem(1, ItemStack.EMPTY);
                return stack;
            }

            // Returns half the total non-curse cost of both inputs, rounded up, plus a random
            // extra below that half. A total of 7 gives 4 plus 0 to 3, so 4 to 7. A total of 0
            // gives 0.
            private int calcXpCost(WorldBase world)
            {
                int i = 0;
                i = i + this.sumEnchantCost(AnvilContainer.this.inputSlots.getItem(0));
                i = i + this.sumEnchantCost(AnvilContainer.this.inputSlots.getItem(1));

                if (i > 0)
                {
                    int j = (int)Math.ceil(i / 2.0D);
                    return j + world.random.nextInt(j);
                }
                else
                {
                    return 0;
                }
            }

            // Sums getMinCostBase over each non-curse enchantment at its level; curses add
            // nothing.
            private int sumEnchantCost(ItemStack stackIn)
            {
                int i = 0;
                Map<Enchantment, Integer> map = EnchantmentHelper.getEnchantments(stackIn);

                for (Map.Entry<Enchantment, Integer> entry : map.entrySet())
                {
                    Enchantment enchantment = entry.getKey();
                    Integer integer = entry.getValue();

                    if (!enchantment.isCurse())
                    {
                        i += enchantment.getMinCostBase(integer.intValue());
                    }
                }

                return i;
            }
        });

        // Player inventory indices 9 to 35 go to menu slots 3 to 29, and the hotbar indices 0 to 8
        // go to slots 30 to 38.
        for (int i = 0; i < 3; ++i)
        {
            for (int j = 0; j < 9; ++j)
            {
                this.addSlot(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for (int k = 0; k < 9; ++k)
        {
            this.addSlot(new Slot(inventory, k, 8 + k * 18, 142));
        }
    }

    /**
     * Shift-click transfer. The result goes to slots 3 to 38, and an input also goes back to 3 to
     * 38. An inventory item goes to the inputs, or, when both inputs are full, moves between main
     * inventory (3 to 29) and hotbar (30 to 38).
     */
    @Override
    public ItemStack quickMoveStack(Animal playerIn, int index)
    {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.mayPickup())
        {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();
            ItemStack itemstack2 = this.inputSlots.getItem(0);
            ItemStack itemstack3 = this.inputSlots.getItem(1);

            if (index == 2)
            {
                if (!this.moveItemStackTo(itemstack1, 3, 39, true))
                {
                    return ItemStack.EMPTY;
                }

                slot.checkTakeAchievements(itemstack1, itemstack);
            }
            else if (index != 0 && index != 1)
            {
                if (!itemstack2.isEmpty3() && !itemstack3.isEmpty3())
                {
                    if (index >= 3 && index < 30)
                    {
                        if (!this.moveItemStackTo(itemstack1, 30, 39, false))
                        {
                            return ItemStack.EMPTY;
                        }
                    }
                    else if (index >= 30 && index < 39 && !this.moveItemStackTo(itemstack1, 3, 30, false))
                    {
                        return ItemStack.EMPTY;
                    }
                }
                else if (!this.moveItemStackTo(itemstack1, 0, 2, false))
                {
                    return ItemStack.EMPTY;
                }
            }
            else if (!this.moveItemStackTo(itemstack1, 3, 39, false))
            {
                return ItemStack.EMPTY;
            }

            if (itemstack1.isEmpty3())
            {
                slot.set(ItemStack.EMPTY);
            }
            else
            {
                slot.setChanged();
            }

            // When no items moved at all, EMPTY is returned instead of the copy.
            if (itemstack1.getCount() == itemstack.getCount())
            {
                return ItemStack.EMPTY;
            }

            // For the result slot this is the overridden onTake, so shift-clicking the result also
            // pays out experience and clears the inputs.
            slot.onTake(playerIn, itemstack1);
        }

        return itemstack;
    }
}

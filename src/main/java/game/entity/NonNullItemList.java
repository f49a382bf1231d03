/*
 * Fixed-size list of item stacks backed by a DefaultValueList, saved to and loaded from an NbtList
 * slot by slot.
 */
package game.entity;

import com.google.common.collect.ForwardingList;

import java.util.List;

public class NonNullItemList extends ForwardingList<ItemStack>
{
    /**
     * The list has a fixed size taken from DataHolder.getSelectionSize(), and every slot starts as
     * ItemStack.EMPTY.
     */
    private final DefaultValueList<ItemStack> items = DefaultValueList.filled(DataHolder.getSelectionSize(), ItemStack.EMPTY);

    @Override
    public boolean isEmpty()
    {
        // Empty here means every slot holds a stack whose isEmpty3 is true, whatever the list's
        // size.
        for (ItemStack itemstack : this.delegate())
        {
            if (!itemstack.isEmpty3())
            {
                return false;
            }
        }

        return true;
    }

    public NbtList toNbt()
    {
        NbtList listnbt = new NbtList();

        // Empty slots are saved too, so each tag index equals its slot number.
        for (ItemStack itemstack : this.delegate())
        {
            listnbt.add(itemstack.save(new CompoundTag()));
        }

        return listnbt;
    }

    public void fromNbt(NbtList tag)
    {
        List<ItemStack> list = this.delegate();

        // The loop runs over this list's size, not the tag's, and overwrites every slot.
        for (int i = 0; i < list.size(); ++i)
        {
            list.set(i, ItemStack.fromTag(tag.getCompound(i)));
        }
    }

    @Override
    protected List<ItemStack> delegate()
    {
        return this.items;
    }
}

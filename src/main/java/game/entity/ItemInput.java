/*
 * Holds the item and tag that ItemArgument parses. createItemStack builds a stack, attaches a copy
 * of the tag so stacks do not share the stored tag object, and then enforces the item's stack
 * limit. The too-big error puts that limit into a translatable message.
 */
package game.entity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

/**
 * An item named in a command, with the tag that the command gave it.
 */
public class ItemInput {
   private static final DynamicCommandExceptionType ERROR_STACK_TOO_BIG = new DynamicCommandExceptionType((max) -> {
      return new TranslatableText("arguments.item.overstacked", max);
   });
   private final Item item;
   private final CompoundTag tag;

   public ItemInput(Item item, CompoundTag tag) {
      this.item = item;
      this.tag = tag;
   }

   public Item getItem() {
      return this.item;
   }

   /**
    * A stack of count of the item with a copy of the tag; more than a stack holds is refused
    * unless allowOversize.
    */
   public ItemStack createItemStack(int count, boolean allowOversize) throws CommandSyntaxException {
      ItemStack stack = new ItemStack(this.item, count);
      if (this.tag != null) {
         stack.setTag(this.tag.copy());
      }

      // The stack is built before the check so its maximum stack size can be read; for example,
      // 100 of an item limited to 64 throws unless allowOversize is true.
      if (allowOversize || count <= stack.getMaxStackSize()) {
         return stack;
      } else {
         throw ERROR_STACK_TOO_BIG.create(stack.getMaxStackSize());
      }
   }
}

/*
 * Crafting rule that needs exactly one BaseItem stack plus at least one AddonItem stack in the
 * grid and nothing else. matches and assemble scan the grid the same way, so any grid that matches
 * also assembles; assemble hands a copy of the base stack and the collected add-on items to
 * BaseItem.assemble.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

public class ItemPairRecipe extends BaseRule
{
   @Override
   public boolean isValidSlot(int width, int height)
   {
      // A 1x1 grid gives 1 and is rejected; 2x1 gives 2 and is accepted.
      return width * height >= 2;
   }

   @Override
   public RecipeSerializer<?> getMenuType()
   {
      return RecipeSerializer.ITEM_PAIR;
   }

   public ItemPairRecipe(ResourceLocation id)
   {
      super(id);
   }

   @Override
   public ItemStack assemble(CraftingContainer inventory)
   {
      List<AddonItem> list = Lists.newArrayList();
      ItemStack itemstack = ItemStack.EMPTY;

      for(int i = 0; i < inventory.getSize(); ++i)
      {
         ItemStack itemstack1 = inventory.getItem(i);
         if (!itemstack1.isEmpty3())
         {
            Item item = itemstack1.getItem();
            if (item instanceof BaseItem)
            {
               // A second BaseItem stack fails at once: one base and two add-ons build, two bases
               // give EMPTY.
               if (!itemstack.isEmpty3())
               {
                  return ItemStack.EMPTY;
               }

               itemstack = itemstack1.copy();
            }
            else
            {
               if (!(item instanceof AddonItem))
               {
                  return ItemStack.EMPTY;
               }

               // Added once per occupied slot, not per count, so a stack of five add-ons adds one
               // entry.
               list.add((AddonItem)item);
            }
         }
      }

      // A lone base or lone add-ons give EMPTY.
      return !itemstack.isEmpty3() && !list.isEmpty() ? BaseItem.assemble(itemstack, list) : ItemStack.EMPTY;
   }

   @Override
   public boolean matches(CraftingContainer inventory, WorldBase level)
   {
      ItemStack itemstack = ItemStack.EMPTY;
      List<ItemStack> list = Lists.newArrayList();

      for(int i = 0; i < inventory.getSize(); ++i)
      {
         ItemStack itemstack1 = inventory.getItem(i);
         if (!itemstack1.isEmpty3())
         {
            if (itemstack1.getItem() instanceof BaseItem)
            {
               if (!itemstack.isEmpty3())
               {
                  return false;
               }

               itemstack = itemstack1;
            }
            else
            {
               if (!(itemstack1.getItem() instanceof AddonItem))
               {
                  return false;
               }

               list.add(itemstack1);
            }
         }
      }

      // Same outcome as assemble's final test, without building anything.
      return !itemstack.isEmpty3() && !list.isEmpty();
   }
}

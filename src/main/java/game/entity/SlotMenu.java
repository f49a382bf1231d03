/*
 * Inventory with 27 slots, tied to an optional chest tile entity. Set the lock before opening:
 * onOpen tells the lock a player opened it, onChange tells it the player left and then drops it,
 * and canPlace lets the lock refuse a player. readItems and saveItems convert the contents to and
 * from a list of slot-tagged compounds.
 */
package game.entity;

public class SlotMenu extends Inventory
{
   private AnimatedChestTileEntity lock;

   public void setLock(AnimatedChestTileEntity lock)
   {
      this.lock = lock;
   }

   @Override
   public void onOpen(Animal player)
   {
      if (this.lock != null)
      {
         this.lock.playerOpened();
      }

      super.onOpen(player);
   }

   @Override
   public void readItems(NbtList list)
   {
      // Clears every slot first, so slots missing from the list end up empty.
      for(int i = 0; i < this.getSize(); ++i)
      {
         this.setItem(i, ItemStack.EMPTY);
      }

      for(int j = 0; j < list.size(); ++j)
      {
         CompoundTag compoundnbt = list.getCompound(j);
         // The & 255 turns negative bytes into 128 to 255, which then fail the bound check for 27
         // slots and are skipped.
         int k = compoundnbt.getByte("Slot") & 255;
         if (k >= 0 && k < this.getSize())
         {
            this.setItem(k, ItemStack.fromTag(compoundnbt));
         }
      }
   }

   @Override
   public boolean canPlace(Animal player)
   {
      // With no lock, or a lock that accepts the player, the decision goes to super.
      return this.lock != null && !this.lock.isUsableByPlayer(player) ? false : super.canPlace(player);
   }

   public SlotMenu()
   {
      super(27);
   }

   @Override
   public void onChange(Animal player)
   {
      if (this.lock != null)
      {
         this.lock.playerClosed();
      }

      super.onChange(player);
      // Cleared after super so later calls never reach the old tile entity.
      this.lock = null;
   }

   @Override
   public NbtList saveItems()
   {
      NbtList listnbt = new NbtList();

      for(int i = 0; i < this.getSize(); ++i)
      {
         ItemStack itemstack = this.getItem(i);
         // Empty slots are not written, so readItems relies on clearing first.
         if (!itemstack.isEmpty3())
         {
            CompoundTag compoundnbt = new CompoundTag();
            compoundnbt.putByte("Slot", (byte)i);
            itemstack.save(compoundnbt);
            listnbt.add(compoundnbt);
         }
      }

      return listnbt;
   }
}

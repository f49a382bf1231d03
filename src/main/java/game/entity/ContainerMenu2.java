/*
 * Holds the slots of one open menu and keeps watchers up to date. addSlot and addDataSlot register
 * slots and int values, and broadcastChanges compares each slot with the copy it last sent and
 * each value with its accessor, then tells every ValueSink what changed. The four-argument clicked
 * applies one player click to the slots and the carried stack. Drag clicks pass through
 * quickCraft, which keeps its stage and collected slots in fields across calls, so the start, add
 * and end clicks must arrive in that order. The overridable hooks are chains of one-line forwards
 * ending in a default. The static helpers check sizes and distance and turn a container's fullness
 * into a 0 to 15 signal.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The server and client side of an open container screen: its slots, the int values it keeps in
 * step (progress bars, costs), the stack the player carries with the cursor, and the handling of
 * clicks on the slots. Subclasses override the hooks under the names they use; each hook hands on
 * to the next name, so whichever one a subclass overrides is reached.
 */
public abstract class ContainerMenu2 {
   /**
    * The index in this list is the slotId used by clicked, setItem and the broadcasts; slots is
    * the same list object under a second name, so adding through either shows in both.
    */
   public final List<Slot> menuSlots = Lists.newArrayList();
   public final List<Slot> slots = this.menuSlots;
   /**
    * One entry per slot, kept the same length as menuSlots by addSlot; each holds a copy of the
    * stack last reported, which broadcastChanges compares against.
    */
   private final List<ItemStack> lastSlots = Lists.newArrayList();
   /**
    * The position in this list is the id used by setData and onResize and passed to onBlockUpdate.
    */
   private final List<IntAccessor> dataSlots = Lists.newArrayList();
   private final List<ValueSink> listeners = Lists.newArrayList();
   /**
    * Slots collected during a drag; as a set, a slot passed over twice counts once, and its size
    * is the divisor when the drag spreads evenly.
    */
   private final Set<Slot> quickcraftSlots = Sets.newHashSet();
   /**
    * Players absent from this set count as synched, so every player starts synched.
    */
   private final Set<Animal> unSynchedPlayers = Sets.newHashSet();
   private final MenuType<?> menuType;
   /**
    * containerId, windowId and contents all hold the constructor's id.
    */
   public final int containerId;
   public final int windowId;
   public final int contents;
   private ItemStack carried = ItemStack.EMPTY;
   /**
    * Incremented by getStateId; as a short it wraps from 32767 to -32768.
    */
   private short stateId;
   /**
    * The drag kind from getQuickcraftType, -1 before any drag has started; quickcraftStatus is the
    * drag stage, 0 while idle or starting and 1 while collecting slots.
    */
   private int quickcraftType = -1;
   private int quickcraftStatus;

   protected ContainerMenu2(MenuType<?> menuType, int containerId) {
      this.menuType = menuType;
      this.containerId = containerId;
      this.windowId = containerId;
      this.contents = containerId;
   }

   protected Slot addSlot(Slot slot) {
      // The slot gets its position before it is appended, so activeIndex equals its index in
      // menuSlots.
      slot.activeIndex = this.menuSlots.size();
      this.menuSlots.add(slot);
      // Starts as EMPTY, so the first broadcastChanges reports every slot that already holds
      // something.
      this.lastSlots.add(ItemStack.EMPTY);
      return slot;
   }

   /**
    * The player's main inventory in three rows from y 84, then the hotbar at y 142, in the menu's
    * next slots.
    */
   protected void addPlayerInventorySlots(DataHolder inventory) {
      // The inventory index is column + row * 9 + 9. Row 0, column 0 is index 9 at (8, 84), and
      // row 2, column 8 is index 35 at (152, 120). Hotbar indexes 0 to 8 are added after these 27,
      // so they get the last nine of the 36 new slot ids.
      for (int row = 0; row < 3; ++row) {
         for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
         }
      }

      for (int column = 0; column < 9; ++column) {
         this.addSlot(new Slot(inventory, column, 8 + column * 18, 142));
      }
   }

   protected IntAccessor addDataSlot(IntAccessor data) {
      this.dataSlots.add(data);
      return data;
   }

   protected void addDataSlots(IndexedStore data) {
      for (int i = 0; i < data.getSize(); ++i) {
         // One accessor per store index, appended after any data slots already registered, so the
         // ids run on from the current end of the list.
         this.addDataSlot(IntAccessor.ofField(data, i));
      }
   }

   public void setItem(int slot, ItemStack stack) {
      this.setStackInSlot(slot, stack);
   }

   /** Sets the stack of one slot, as the server tells it. */
   public void setStackInSlot(int slot, ItemStack stack) {
      this.getSlot(slot).set(stack);
   }

   /** Sets the stacks of the slots in order, as the server sends them. */
   public void updateSlotStacks(List<ItemStack> stacks) {
      // Stack i goes to slot i; a list longer than the menu fails in getSlot with an index error,
      // and a shorter one leaves the remaining slots untouched.
      for (int i = 0; i < stacks.size(); ++i) {
         this.getSlot(i).set(stacks.get(i));
      }
   }

   public Slot getSlot(int index) {
      return this.menuSlots.get(index);
   }

   public ItemStack getCarried() {
      return this.carried;
   }

   public void setCarried(ItemStack stack) {
      this.carried = stack;
   }

   /** Counts the transactions of this menu; each call hands out the next number. */
   public short getStateId(DataHolder inventory) {
      // Pre-increment, so the first call returns 1.
      ++this.stateId;
      return this.stateId;
   }

   public DefaultValueList<ItemStack> getItems() {
      // Filled with EMPTY first so that set can address every index; the result lists each slot's
      // current stack by slot id.
      DefaultValueList<ItemStack> items = DefaultValueList.filled(this.menuSlots.size(), ItemStack.EMPTY);
      for (int i = 0; i < this.menuSlots.size(); ++i) {
         items.set(i, this.menuSlots.get(i).getItem());
      }
      return items;
   }

   public void addSlotListener(ValueSink listener) {
      // A listener already present is ignored; a new one first gets the whole contents, then
      // broadcastChanges sends every listener any changes still pending.
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
         listener.onPaletteUpdate(this, this.getItems());
         this.broadcastChanges();
      }
   }

   public void removeSlotListener(ValueSink listener) {
      this.listeners.remove(listener);
   }

   /** The listener under the name the screens add it by. */
   public void addListener(ValueSink listener) {
      this.addSlotListener(listener);
   }

   public void removeListener(ValueSink listener) {
      this.removeSlotListener(listener);
   }

   /** Tells the listeners of every slot and value that changed since the last call. */
   public void broadcastChanges() {
      for (int i = 0; i < this.menuSlots.size(); ++i) {
         ItemStack current = this.menuSlots.get(i).getItem();
         // Compares item, count and tags with the copy reported last time.
         if (!ItemStack.isSameItemSameCountAndTags(this.lastSlots.get(i), current)) {
            // A copy is stored and sent, so later in-place changes to the slot's stack still
            // differ from it and are reported on the next call; all listeners receive the same
            // copy.
            ItemStack copy = current.copy();
            this.lastSlots.set(i, copy);
            for (ValueSink listener : this.listeners) {
               listener.onBlockStateChange(this, i, copy);
            }
         }
      }

      for (int i = 0; i < this.dataSlots.size(); ++i) {
         IntAccessor data = this.dataSlots.get(i);
         // update reports whether the value differs from the one last seen; only then are
         // listeners told, with the data slot's index as id.
         if (data.update()) {
            for (ValueSink listener : this.listeners) {
               listener.onBlockUpdate(this, i, data.get());
            }
         }
      }
   }

   /**
    * stillValid, canInteractWith, canAccept and canInteract forward in that order, so overriding
    * any one of them takes effect for callers of the earlier names; the end of the chain accepts
    * every player.
    */
   public boolean stillValid(Animal player) {
      return this.canInteractWith(player);
   }

   public boolean canInteractWith(Animal player) {
      return this.canAccept(player);
   }

   public boolean canAccept(Animal player) {
      return this.canInteract(player);
   }

   public boolean canInteract(Animal player) {
      return true;
   }

   /**
    * The same chain for shift-click moves; the default returns EMPTY, which ends the repeat loop
    * in clicked after one call.
    */
   public ItemStack quickMoveStack(Animal player, int index) {
      return this.transferStackInSlot(player, index);
   }

   public ItemStack transferStackInSlot(Animal player, int index) {
      return this.quickMove(player, index);
   }

   public ItemStack quickMove(Animal player, int index) {
      return ItemStack.EMPTY;
   }

   /**
    * Whether the player's client is known to show this menu as the server holds it.
    */
   public boolean isSynched(Animal player) {
      return !this.unSynchedPlayers.contains(player);
   }

   public void setSynched(Animal player, boolean synched) {
      if (synched) {
         this.unSynchedPlayers.remove(player);
      } else {
         this.unSynchedPlayers.add(player);
      }
   }

   /**
    * Button clicks end in enchantItem, which by default reports the click as not handled.
    */
   public boolean clickMenuButton(Animal player, int id) {
      return this.onButtonClick(player, id);
   }

   public boolean onButtonClick(Animal player, int id) {
      return this.enchantItem(player, id);
   }

   public boolean enchantItem(Animal player, int id) {
      return false;
   }

   /**
    * setData ends in onResize; an id not registered through addDataSlot makes dataSlots.get throw.
    */
   public void setData(int id, int value) {
      this.onResize(id, value);
   }

   public void onResize(int id, int value) {
      this.dataSlots.get(id).set(value);
   }

   public void onOpen(Animal player) {
   }

   /**
    * Content changes run through slotChanged, onContentChanged and updateResult into
    * clicked(Container), which only broadcasts the changes.
    */
   public void slotsChanged(ItemContainer container) {
      this.slotChanged(container);
   }

   public void slotChanged(ItemContainer container) {
      this.onContentChanged(container);
   }

   public void onContentChanged(ItemContainer container) {
      this.updateResult(container);
   }

   public void updateResult(ItemContainer container) {
      this.clicked(container);
   }

   public void clicked(Container container) {
      this.broadcastChanges();
   }

   public void onContentsChanged() {
      this.broadcastChanges();
   }

   /** Closing the menu: the carried stack is dropped. */
   public void removed(Animal player) {
      this.onContainerClosed(player);
   }

   public void onContainerClosed(Animal player) {
      this.onClosed(player);
   }

   /** The same step of closing under the name some menus override. */
   public void onClosed(Animal player) {
      this.onContentsChanged(player);
   }

   public void onContentsChanged(Animal player) {
      // Whatever the cursor held is dropped at the player and the cursor is cleared, so no stack
      // stays on a closed menu.
      if (!this.carried.isEmpty3()) {
         player.drop(this.carried, false);
         this.carried = ItemStack.EMPTY;
      }
   }

   /** Hands the container's stacks back to the player, or drops them when the player is gone. */
   protected void clearContainer(Animal player, WorldBase level, ItemContainer container) {
      // takeItem is called for every slot, empty or not. A player who is dead or disconnected gets
      // the non-empty stacks dropped; otherwise each stack goes to placeItemBack on the DataHolder
      // read from playerFields[21].
      for (int i = 0; i < container.getSize(); ++i) {
         ItemStack stack = container.takeItem(i);
         if (!player.isAlive() || player.hasDisconnected()) {
            if (!stack.isEmpty3()) {
               player.drop(stack, false);
            }
         } else {
            ((DataHolder) player.playerFields[21]).placeItemBack(level, stack);
         }
      }
   }

   /**
    * Pick-all checks end in mayPickup, which allows every slot by default.
    */
   public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
      return this.mayPickup(stack, slot);
   }

   public boolean mayPickup(ItemStack stack, Slot slot) {
      return true;
   }

   public boolean canDragTo(Slot slot) {
      return true;
   }

   /**
    * Merges the stack into the slots from start (inclusive) to end (exclusive), first onto equal
    * stacks, then into empty slots; in reverse order when asked. True when anything moved.
    */
   protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
      boolean moved = false;
      // First pass, only for stackable stacks: top up equal stacks until the stack is used up or
      // the range ends. Example: moving 40 onto a slot holding 50 of the same item with a limit of
      // 64 gives a total of 90, over 64, so 14 move, the slot holds 64 and 26 go on to the next
      // slot.
      if (stack.isStackable()) {
         int i = reverse ? end - 1 : start;
         while (!stack.isEmpty3() && (reverse ? i >= start : i < end)) {
            Slot slot = this.menuSlots.get(i);
            ItemStack target = slot.getItem();
            if (!target.isEmpty3() && target.isSameItemSameTags(stack)) {
               int total = target.getCount() + stack.getCount();
               int max = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize());
               if (total <= max) {
                  stack.setCount(0);
                  target.setCount(total);
                  slot.setChanged();
                  moved = true;
               } else if (target.getCount() < max) {
                  stack.shrink(max - target.getCount());
                  target.setCount(max);
                  slot.setChanged();
                  moved = true;
               }
            }
            i += reverse ? -1 : 1;
         }
      }

      // Second pass: the first empty slot that accepts the stack takes up to its limit and the
      // loop stops, so a remainder larger than one slot's limit stays in the stack.
      if (!stack.isEmpty3()) {
         int i = reverse ? end - 1 : start;
         while (reverse ? i >= start : i < end) {
            Slot slot = this.menuSlots.get(i);
            if (slot.getItem().isEmpty3() && slot.isValid(stack)) {
               int max = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize());
               slot.set(stack.split(Math.min(stack.getCount(), max)));
               moved = true;
               break;
            }
            i += reverse ? -1 : 1;
         }
      }
      return moved;
   }

   /**
    * A click of the player on a slot (-999 is outside the menu): picks up, puts down, swaps with
    * the hotbar, throws, drags over several slots or gathers all equal stacks. Returns the stack
    * of the clicked slot before the click where the click type gives one.
    */
   public ItemStack clicked(int slotId, int button, ContainerClickType type, Animal player) {
      // Stays EMPTY except for quick moves and plain pickups, where it becomes a copy of a slot's
      // stack.
      ItemStack result = ItemStack.EMPTY;
      // Drag clicks are handled before anything else; any other kind of click during a drag only
      // cancels the drag.
      if (type == ContainerClickType.QUICK_CRAFT) {
         this.quickCraft(slotId, button, player);
      } else if (this.quickcraftStatus != 0) {
         this.resetQuickCraft();
      } else if ((type == ContainerClickType.PICKUP || type == ContainerClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
         // Outside the menu, button 0 drops the whole carried stack; button 1 splits one item off
         // and drops it, leaving the rest carried.
         if (slotId == -999) {
            if (!this.carried.isEmpty3()) {
               player.drop(button == 0 ? this.carried : this.carried.split(1), true);
               if (button == 0) {
                  this.carried = ItemStack.EMPTY;
               }
            }
         } else if (type == ContainerClickType.QUICK_MOVE) {
            if (slotId < 0) {
               return ItemStack.EMPTY;
            }
            Slot slot = this.menuSlots.get(slotId);
            if (!slot.mayPickup()) {
               return ItemStack.EMPTY;
            }
            // quickMoveStack is repeated while it returns a stack and the slot still holds the
            // same item, so one shift-click can move a slot's contents in several parts; result is
            // a copy of the last stack moved.
            for (ItemStack moved = this.quickMoveStack(player, slotId); !moved.isEmpty3() && slot.getItem().isSameItem(moved); moved = this.quickMoveStack(player, slotId)) {
               result = moved.copy();
            }
         } else {
            if (slotId < 0) {
               return ItemStack.EMPTY;
            }
            Slot slot = this.menuSlots.get(slotId);
            ItemStack inSlot = slot.getItem();
            if (!inSlot.isEmpty3()) {
               result = inSlot.copy();
            }
            if (inSlot.isEmpty3()) {
               if (!this.carried.isEmpty3() && slot.isValid(this.carried)) {
                  // Placing into an empty slot: button 0 offers the whole carried stack and button
                  // 1 one item, capped by the slot's limit for that stack.
                  int count = button == 0 ? this.carried.getCount() : 1;
                  slot.set(this.carried.split(Math.min(count, slot.getMaxItemStack(this.carried))));
               }
            } else if (slot.mayPickup()) {
               if (this.carried.isEmpty3()) {
                  // Button 1 takes half, rounded up: from 5 it takes 3 and leaves 2.
                  int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                  this.carried = slot.remove(count);
                  slot.onTake(player, this.carried);
               } else if (slot.isValid(this.carried)) {
                  if (inSlot.isSameItemSameTags(this.carried)) {
                     int count = button == 0 ? this.carried.getCount() : 1;
                     // Room is the lower of the slot limit and the item limit, less what the slot
                     // holds; with 60 in a slot of limit 64 and 10 carried, button 0 moves 4.
                     count = Math.min(count, Math.min(slot.getMaxItemStack(this.carried), this.carried.getMaxStackSize()) - inSlot.getCount());
                     if (count > 0) {
                        this.carried.shrink(count);
                        inSlot.grow(count);
                     }
                  } else if (this.carried.getCount() <= slot.getMaxItemStack(this.carried)) {
                     slot.set(this.carried);
                     this.carried = inSlot;
                  }
               } else if (inSlot.isSameItemSameTags(this.carried) && this.carried.getMaxStackSize() > 1) {
                  int count = inSlot.getCount();
                  if (count + this.carried.getCount() <= this.carried.getMaxStackSize()) {
                     this.carried.grow(count);
                     inSlot = slot.remove(count);
                     slot.onTake(player, this.carried);
                  }
               }
            }
            // Marks the slot changed after every pickup-type click on a valid slot, whether or not
            // anything moved.
            slot.setChanged();
         }
      } else if (type == ContainerClickType.SWAP && slotId >= 0 && button >= 0 && button < 9) {
         Slot slot = this.menuSlots.get(slotId);
         DataHolder inventory = (DataHolder) player.playerFields[21];
         ItemStack hotbar = inventory.getItem(button);
         ItemStack inSlot = slot.getItem();
         if (!hotbar.isEmpty3() || !inSlot.isEmpty3()) {
            if (hotbar.isEmpty3()) {
               if (slot.mayPickup()) {
                  inventory.setItem(button, inSlot);
                  slot.set(ItemStack.EMPTY);
                  slot.onTake(player, inSlot);
               }
            } else if (inSlot.isEmpty3()) {
               if (slot.isValid(hotbar)) {
                  int max = slot.getMaxItemStack(hotbar);
                  // A hotbar stack over the slot's limit moves only split(max) and the hotbar
                  // entry stays set, so 64 against a limit of 16 puts 16 in the slot; a whole
                  // stack moves and the hotbar entry is cleared.
                  boolean whole = hotbar.getCount() <= max;
                  slot.set(!whole ? hotbar.split(max) : hotbar);
                  if (whole) {
                     inventory.setItem(button, ItemStack.EMPTY);
                  }
               }
            } else if (slot.mayPickup() && slot.isValid(hotbar) && hotbar.getCount() <= slot.getMaxItemStack(hotbar)) {
               slot.set(hotbar);
               inventory.setItem(button, inSlot);
               slot.onTake(player, inSlot);
            }
         }
      } else if (type == ContainerClickType.CLONE && player.getAbilities().instabuild && this.carried.isEmpty3() && slotId >= 0) {
         Slot slot = this.menuSlots.get(slotId);
         if (slot.hasItem()) {
            ItemStack copy = slot.getItem().copy();
            copy.setCount(copy.getMaxStackSize());
            this.carried = copy;
         }
      } else if (type == ContainerClickType.THROW && this.carried.isEmpty3() && slotId >= 0) {
         Slot slot = this.menuSlots.get(slotId);
         if (slot.hasItem() && slot.mayPickup()) {
            // Throw drops one item for button 0 and the whole slot for any other button.
            ItemStack thrown = slot.remove(button == 0 ? 1 : slot.getItem().getCount());
            slot.onTake(player, thrown);
            player.drop(thrown, true);
         }
      } else if (type == ContainerClickType.PICKUP_ALL && slotId >= 0) {
         Slot clicked = this.menuSlots.get(slotId);
         // Gathering runs only with something carried and a clicked slot that is empty or can't be
         // picked from; button 0 scans from the first slot, other buttons from the last.
         if (!this.carried.isEmpty3() && (!clicked.hasItem() || !clicked.mayPickup())) {
            int start = button == 0 ? 0 : this.menuSlots.size() - 1;
            int step = button == 0 ? 1 : -1;
            for (int pass = 0; pass < 2; ++pass) {
               for (int i = start; i >= 0 && i < this.menuSlots.size() && this.carried.getCount() < this.carried.getMaxStackSize(); i += step) {
                  Slot slot = this.menuSlots.get(i);
                  if (slot.hasItem() && canItemQuickReplace(slot, this.carried, true) && slot.mayPickup() && this.canTakeItemForPickAll(this.carried, slot)) {
                     ItemStack inSlot = slot.getItem();
                     // The first pass skips full stacks and the second takes from them too, so
                     // partial stacks are used up first; both stop once the cursor reaches its
                     // stack limit.
                     if (pass != 0 || inSlot.getCount() != inSlot.getMaxStackSize()) {
                        int count = Math.min(this.carried.getMaxStackSize() - this.carried.getCount(), inSlot.getCount());
                        ItemStack taken = slot.remove(count);
                        this.carried.grow(count);
                        slot.onTake(player, taken);
                     }
                  }
               }
            }
         }
         this.broadcastChanges();
      }
      return result;
   }

   private void quickCraft(int slotId, int button, Animal player) {
      int previous = this.quickcraftStatus;
      // The low two bits of the button give the stage. A stage that neither repeats the previous
      // one nor goes from 1 to 2 resets the drag, and so does an empty cursor; the start click
      // itself moves the stage to 1.
      this.quickcraftStatus = button & 3;
      if ((previous != 1 || this.quickcraftStatus != 2) && previous != this.quickcraftStatus) {
         this.resetQuickCraft();
      } else if (this.carried.isEmpty3()) {
         this.resetQuickCraft();
      } else if (this.quickcraftStatus == 0) {
         this.quickcraftType = getQuickcraftType(button);
         // Kinds 0 and 1 are open to every player and kind 2 only with instabuild; any other kind
         // resets.
         if (this.quickcraftType == 0 || this.quickcraftType == 1 || this.quickcraftType == 2 && player.getAbilities().instabuild) {
            this.quickcraftStatus = 1;
            this.quickcraftSlots.clear();
         } else {
            this.resetQuickCraft();
         }
      } else if (this.quickcraftStatus == 1) {
         Slot slot = this.menuSlots.get(slotId);
         // A slot joins only if the carried stack could go onto it and, for kinds 0 and 1, more
         // items are carried than slots already collected, so each slot can get at least one.
         if (canItemQuickReplace(slot, this.carried, true) && slot.isValid(this.carried)
               && (this.quickcraftType == 2 || this.carried.getCount() > this.quickcraftSlots.size()) && this.canDragTo(slot)) {
            this.quickcraftSlots.add(slot);
         }
      } else if (this.quickcraftStatus == 2) {
         if (!this.quickcraftSlots.isEmpty()) {
            // left starts as the full carried stack and is never reduced in the loop, so every
            // slot's share is worked out from the original count; remaining tracks what is
            // actually handed out.
            ItemStack left = this.carried.copy();
            int remaining = this.carried.getCount();
            for (Slot slot : this.quickcraftSlots) {
               if (slot != null && canItemQuickReplace(slot, this.carried, true) && slot.isValid(this.carried)
                     && (this.quickcraftType == 2 || this.carried.getCount() >= this.quickcraftSlots.size()) && this.canDragTo(slot)) {
                  ItemStack placed = left.copy();
                  int already = slot.hasItem() ? slot.getItem().getCount() : 0;
                  // Share plus what the slot already holds, capped at the lower of the item and
                  // slot limits. Example: 10 carried over 3 slots with kind 0 gives each slot 3
                  // and leaves 1 on the cursor; a slot already holding 62 with a limit of 64 gets
                  // only 2.
                  int count = getQuickCraftPlaceCount(this.quickcraftSlots, this.quickcraftType, placed) + already;
                  int max = Math.min(placed.getMaxStackSize(), slot.getMaxItemStack(placed));
                  if (count > max) {
                     count = max;
                  }
                  remaining -= count - already;
                  placed.setCount(count);
                  slot.set(placed);
               }
            }
            left.setCount(remaining);
            this.carried = left;
         }
         this.resetQuickCraft();
      } else {
         this.resetQuickCraft();
      }
   }

   private static int getQuickCraftPlaceCount(Set<Slot> slots, int type, ItemStack stack) {
      switch (type) {
         case 0:
            // Kind 0 divides the count by the number of slots, rounding down.
            return stack.getCount() / slots.size();
         case 1:
            return 1;
         case 2:
            return stack.getMaxStackSize();
         default:
            return stack.getCount();
      }
   }

   private void resetQuickCraft() {
      this.quickcraftStatus = 0;
      this.quickcraftSlots.clear();
   }

   /** The button of a drag click: the stage (0 start, 1 add a slot, 2 end) and the drag kind. */
   public static int getQuickCraftMask(int stage, int type) {
      // Stage in bits 0-1, kind in bits 2-3: stage 1 with kind 0 gives 1, stage 2 with kind 1
      // gives 6, and getQuickcraftType(6) returns 1.
      return stage & 3 | (type & 3) << 2;
   }

   /** Sets the stack to what one slot of the drag receives, on top of what the slot holds. */
   public static void applyQuickCraftCount(Set<Slot> slots, int type, ItemStack stack, int already) {
      stack.setCount(getQuickCraftPlaceCount(slots, type, stack) + already);
   }

   /** The drag kind of a drag click: 0 spreads evenly, 1 puts one in each slot, 2 fills each. */
   public static int getQuickcraftType(int button) {
      return button >> 2 & 3;
   }

   /** Whether the stack may go onto the slot: an empty slot, or one with the same item and room. */
   public static boolean canItemQuickReplace(Slot slot, ItemStack stack, boolean ignoreSize) {
      // A null slot counts as empty and is accepted.
      boolean empty = slot == null || !slot.hasItem();
      if (!empty && stack.isSameItemSameTags(slot.getItem())) {
         // With ignoreSize the stack's own count is left out, so a slot already full at the stack
         // limit still passes; with it false, 60 in the slot plus 10 offered fails against a limit
         // of 64.
         return slot.getItem().getCount() + (ignoreSize ? 0 : stack.getCount()) <= stack.getMaxStackSize();
      }
      return empty;
   }

   /**
    * A menu of a block stays usable while that block is still in its place and the player stands
    * within eight blocks of its centre; a menu with no place stays usable.
    */
   protected static boolean stillValid(WorldAccess access, Animal player, Block block) {
      return stillValid(access, player, (state) -> state.is(block));
   }

   /** The same, for a menu that belongs to any block whose state passes the test. */
   protected static boolean stillValid(WorldAccess access, Animal player, Predicate<BlockStateImpl> block) {
      // The state test runs first, then the squared distance to the block's centre is compared
      // with 64, which is eight squared.
      return access.applyOrElse((level, pos) -> block.test(level.getBlockState(pos)) && player.distanceToSqr((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D) <= 64.0D, true);
   }

   /**
    * A menu shows values from a data store of at least this size.
    */
   protected static void checkContainerSize(IndexedStore data, int minSize) {
      if (data.getSize() < minSize) {
         throw new IllegalArgumentException("Container data count " + data.getSize() + " is smaller than expected " + minSize);
      }
   }

   /**
    * A menu lays its slots over a container of at least this size.
    */
   protected static void checkContainerSize(ItemContainer container, int minSize) {
      if (container.getSize() < minSize) {
         throw new IllegalArgumentException("Container size " + container.getSize() + " is smaller than expected " + minSize);
      }
   }

   /**
    * Same test and message as the IndexedStore form of checkContainerSize.
    */
   protected static void checkContainerDataCount(IndexedStore data, int minCount) {
      if (data.getSize() < minCount) {
         throw new IllegalArgumentException("Container data count " + data.getSize() + " is smaller than expected " + minCount);
      }
   }

   protected static void checkDataCount(IndexedStore data, int minCount) {
      checkContainerDataCount(data, minCount);
   }

   public static int getRedstoneSignalFromBlockEntity(BlockEntity blockEntity) {
      return calculateRedstoneSignal(blockEntity);
   }

   public static int calculateComparatorOutputSignal(BlockEntity blockEntity) {
      return calculateRedstoneSignal(blockEntity);
   }

   public static int calculateRedstoneSignal(BlockEntity blockEntity) {
      // Anything that isn't an ItemContainer gives 0.
      return blockEntity instanceof ItemContainer ? getRedstoneSignalFromContainer((ItemContainer) blockEntity) : 0;
   }

   /** 0 for an empty or missing container, else 1 to 15 after how full its slots are. */
   public static int getRedstoneSignalFromContainer(ItemContainer container) {
      if (container == null) {
         return 0;
      }
      int filled = 0;
      float fullness = 0.0F;
      for (int i = 0; i < container.getSize(); ++i) {
         ItemStack stack = container.getItem(i);
         if (!stack.isEmpty3()) {
            // Each non-empty slot adds its fill fraction, measured against the lower of the
            // container and item limits; the sum is then averaged over all slots, empty ones
            // included.
            fullness += (float) stack.getCount() / (float) Math.min(container.getMaxStackSize(), stack.getMaxStackSize());
            ++filled;
         }
      }
      fullness = fullness / (float) container.getSize();
      // Example: 9 slots with one holding 32 of 64 gives 0.5 / 9 ≈ 0.056; times 14 floors to 0,
      // plus 1 for a filled slot gives 1. All slots full gives 14 + 1 = 15. A container of size 0
      // divides 0 by 0, and the resulting NaN casts to 0.
      return (int) Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
   }
}

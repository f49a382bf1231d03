/*
 * Holds two editable lists of ListItems taken from a ListSource. The visible list starts as the
 * source's visible items reversed, and the hidden list holds every other item. EntryView wrappers
 * let callers reorder an item within its list or move it to the other list, and onChanged runs
 * after each such change. applyChanges writes the visible list back in source order and then calls
 * onApply. refresh reloads the source and rebuilds the hidden list around the current visible
 * order.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

public class ReorderableList {
   public final ListSource source;
   /**
    * Maps an item to the ResourceLocation that getDisplayItem returns.
    */
   final Function<ListItem, ResourceLocation> entryFactory;
   final List<ListItem> visibleItems;
   public final Consumer<ListSource> onApply;
   /**
    * This field is public and not final, so it can be swapped. It runs after every move or list
    * transfer.
    */
   public Runnable onChanged;
   final List<ListItem> hiddenItems;

   /**
    * A new wrapper is made per item on each call. Wrappers hold the item rather than an index, so
    * they stay usable after reordering.
    */
   public Stream<ReorderableList.EntryView> streamVisibleItems() {
      return this.visibleItems.stream().map((item) -> {
         return new ReorderableList.VisibleEntry(item);
      });
   }

   public void applyChanges() {
      // Reversing undoes the constructor's reversal. For example, source order [a,b,c] is held as
      // [c,b,a] and written back as [a,b,c].
      this.source.setVisibleItems(Lists.reverse(this.visibleItems).stream().map(ListItem::getValue).collect(ImmutableList.toImmutableList()));
      this.onApply.accept(this.source);
   }

   public Stream<ReorderableList.EntryView> streamHiddenItems() {
      return this.hiddenItems.stream().map((item) -> {
         return new ReorderableList.HiddenEntry(item);
      });
   }

   public void refresh() {
      this.source.reload();
      // The visible list keeps its order but drops items the reloaded source no longer has. Newly
      // added items land in the hidden list.
      this.visibleItems.retainAll(this.source.getAllItems());
      this.hiddenItems.clear();
      this.hiddenItems.addAll(this.source.getAllItems());
      this.hiddenItems.removeAll(this.visibleItems);
   }

   public ReorderableList(Runnable onChanged, Function<ListItem, ResourceLocation> entryFactory, ListSource source, Consumer<ListSource> onApply) {
      this.onChanged = onChanged;
      this.entryFactory = entryFactory;
      this.source = source;
      this.visibleItems = Lists.newArrayList(source.getVisibleItems());
      // The visible list is kept in the reverse of the source's order.
      Collections.reverse(this.visibleItems);
      this.hiddenItems = Lists.newArrayList(source.getAllItems());
      // The hidden list keeps the source's order of all items, minus anything visible.
      this.hiddenItems.removeAll(this.visibleItems);
      this.onApply = onApply;
   }

   abstract class AbstractEntry implements ReorderableList.EntryView {
      private final ListItem item;

      /**
       * The item is removed and then reinserted at the old index plus the offset. Callers must
       * check canMoveUp or canMoveDown first, because an out-of-range target throws. For example,
       * moving b in [a,b,c] with offset 1 gives [a,c,b].
       */
      protected void shiftBy(int offset) {
         List<ListItem> list = this.getSourceList();
         int i = list.indexOf(this.item);
         list.remove(i);
         list.add(i + offset, this.item);
         ReorderableList.this.onChanged.run();
      }

      @Override
      public void moveDown() {
         this.shiftBy(1);
      }

      @Override
      public ResourceLocation getDisplayItem() {
         return ReorderableList.this.entryFactory.apply(this.item);
      }

      protected abstract List<ListItem> getTargetList();

      public AbstractEntry(ListItem item) {
         this.item = item;
      }

      @Override
      public void moveUp() {
         this.shiftBy(-1);
      }

      @Override
      public boolean isSelectable() {
         return this.item.isSelectable();
      }

      @Override
      public TextComponent getIconItem() {
         return this.item.getIcon();
      }

      @Override
      public TextComponent getItem() {
         return this.item.getDisplayName();
      }

      @Override
      public TextComponent getTitle() {
         return this.item.getTitle();
      }

      @Override
      public TextComponent getFileName() {
         return this.item.getFileName();
      }

      @Override
      public boolean canMoveUp() {
         List<ListItem> list = this.getSourceList();
         int i = list.indexOf(this.item);
         // An item can only move up past a neighbour whose isSelectable is false.
         return i > 0 && !list.get(i - 1).isSelectable();
      }

      @Override
      public Tooltip getTooltip() {
         return this.item.getTooltip();
      }

      @Override
      public boolean canMoveDown() {
         List<ListItem> list = this.getSourceList();
         int i = list.indexOf(this.item);
         // The check i >= 0 covers an item that is absent from the list, and the last item can
         // never move down.
         return i >= 0 && i < list.size() - 1 && !list.get(i + 1).isSelectable();
      }

      protected void moveToOtherList() {
         this.getSourceList().remove(this.item);
         // The item's owner decides where in the target list the item is inserted.
         this.item.getOwner().insert(this.getTargetList(), this.item, Function.identity(), true);
         ReorderableList.this.onChanged.run();
      }

      protected abstract List<ListItem> getSourceList();

      @Override
      public boolean isLocked() {
         return this.item.isLocked();
      }

      @Override
      public EntryKind getKind() {
         return this.item.getKind();
      }
   }

   class HiddenEntry extends ReorderableList.AbstractEntry {
      @Override
      public boolean isVisible() {
         return false;
      }

      /**
       * Hiding an entry that is already hidden does nothing.
       */
      @Override
      public void hide() {
      }

      @Override
      public void show() {
         this.moveToOtherList();
      }

      @Override
      protected List<ListItem> getTargetList() {
         return ReorderableList.this.visibleItems;
      }

      @Override
      protected List<ListItem> getSourceList() {
         return ReorderableList.this.hiddenItems;
      }

      public HiddenEntry(ListItem item) {
         super(item);
      }
   }

   public interface EntryView {
      TextComponent getItem();

      TextComponent getTitle();

      TextComponent getFileName();

      /**
       * True only for visible entries that are not locked.
       */
      default boolean isVisibleUnlocked() {
         return this.isVisible() && !this.isLocked();
      }

      boolean canMoveUp();

      void show();

      boolean isVisible();

      void moveUp();

      void moveDown();

      TextComponent getIconItem();

      default boolean isHidden() {
         return !this.isVisible();
      }

      boolean isLocked();

      EntryKind getKind();

      boolean isSelectable();

      ResourceLocation getDisplayItem();

      void hide();

      Tooltip getTooltip();

      boolean canMoveDown();

      /**
       * The entry's kind wraps the plain icon.
       */
      default TextComponent getDecoratedIcon() {
         return this.getKind().decorate(this.getIconItem());
      }
   }

   class VisibleEntry extends ReorderableList.AbstractEntry {
      @Override
      public boolean isVisible() {
         return true;
      }

      @Override
      public void hide() {
         this.moveToOtherList();
      }

      @Override
      protected List<ListItem> getTargetList() {
         return ReorderableList.this.hiddenItems;
      }

      @Override
      protected List<ListItem> getSourceList() {
         return ReorderableList.this.visibleItems;
      }

      /**
       * Showing an entry that is already visible does nothing.
       */
      @Override
      public void show() {
      }

      public VisibleEntry(ListItem item) {
         super(item);
      }
   }
}

/*
 * Holds the single book on a lectern together with its current page and page count, and saves and
 * loads them through tags. A one-slot container view and a one-cell page store share the book and
 * page fields, and createMenu passes both to the menu it builds. Page changes are clamped to the
 * book's pages; when the page differs, the entity is marked changed and LecternBlock.removeBook is
 * called. Taking the book, or splitting it down to empty, resets page state and unpowers the
 * block. A comparator signal is derived from the page position.
 */
package game.entity;

public class LecternBlockEntity extends BlockEntity implements Clearable, ShapeHolder {
   /**
    * Exposes the book as a one-slot container; canInsert refuses and setItem and clearContent do
    * nothing, so the book only leaves through getItemAt or takeItem.
    */
   private final ItemContainer container = new ItemContainer() {
      @Override
      public int getSize() {
         return 1;
      }

      @Override
      public boolean isEmpty() {
         return LecternBlockEntity.this.book.isEmpty();
      }

      @Override
      public ItemStack getItemAt(int index, int count) {
         if (index == 0) {
            // Splits count items off the book; if that empties it, page state is reset and the
            // block unpowered.
            ItemStack itemstack = LecternBlockEntity.this.book.split(count);
            if (LecternBlockEntity.this.book.isEmpty()) {
               LecternBlockEntity.this.clearBook();
            }

            return itemstack;
         } else {
            return ItemStack.EMPTY;
         }
      }

      @Override
      public ItemStack getItem(int index) {
         return index == 0 ? LecternBlockEntity.this.book : ItemStack.EMPTY;
      }

      @Override
      public ItemStack takeItem(int index) {
         if (index == 0) {
            // Returns the stored stack itself and sets the field to EMPTY before resetting page
            // state.
            ItemStack itemstack = LecternBlockEntity.this.book;
            LecternBlockEntity.this.book = ItemStack.EMPTY;
            LecternBlockEntity.this.clearBook();
            return itemstack;
         } else {
            return ItemStack.EMPTY;
         }
      }

      @Override
      public void setItem(int index, ItemStack stack) {
      }

      @Override
      public int getMaxStackSize() {
         return 1;
      }

      @Override
      public void clearContent() {
      }

      @Override
      public boolean canPlace(Animal player) {
         // Usable only while this entity is still the one at its position, the player is within 8
         // blocks of the block centre (64 is 8 squared), and the book is writable or written.
         if (LecternBlockEntity.this.world.getTileEntity(LecternBlockEntity.this.pos) != LecternBlockEntity.this) {
            return false;
         } else {
            return player.distanceToSqr((double)LecternBlockEntity.this.pos.getX() + 0.5D, (double)LecternBlockEntity.this.pos.getY() + 0.5D, (double)LecternBlockEntity.this.pos.getZ() + 0.5D) > 64.0D ? false : LecternBlockEntity.this.hasBook();
         }
      }

      @Override
      public boolean canInsert(int index, ItemStack stack) {
         return false;
      }

      @Override
      public void setChanged() {
         LecternBlockEntity.this.setChanged();
      }

      @Override
      public boolean allSlotsEmpty() {
         return this.isEmpty();
      }

      @Override
      public void notifyChanged() {
         this.setChanged();
      }
   };
   /**
    * One-cell page store: index 0 reads the page and writes through setPage, so values from a menu
    * are clamped; other indices read 0 and their writes are dropped.
    */
   private final IndexedStore pageData = new IndexedStore() {
      @Override
      public int getCell(int index) {
         return index == 0 ? LecternBlockEntity.this.page : 0;
      }

      @Override
      public void setCell(int index, int value) {
         if (index == 0) {
            LecternBlockEntity.this.setPage(value);
         }

      }

      @Override
      public int getSize() {
         return 1;
      }
   };
   ItemStack book = ItemStack.EMPTY;
   int page;
   private int pageCount;

   public LecternBlockEntity() {
      super(BlockEntityType.LECTERN);
   }

   @Override
   public void load(BlockStateImpl state, CompoundTag tag) {
      super.load(state, tag);
      // Only a Book entry of tag type 10 is read; otherwise the lectern loads empty.
      if (tag.contains("Book", 10)) {
         this.book = this.prepareBook(ItemStack.fromTag(tag.getCompound("Book")), (Animal)null);
      } else {
         this.book = ItemStack.EMPTY;
      }

      this.pageCount = WrittenBookItem.getPageCount(this.book);
      // Clamps the saved page to the book: with 5 pages, a stored 9 becomes 4.
      this.page = MathHelper.clamp(tag.getInt("Page"), 0, this.pageCount - 1);
   }

   @Override
   public CompoundTag save(CompoundTag tag) {
      super.save(tag);
      // Book and page are written only when a book is present, so an empty lectern saves no Page
      // entry.
      if (!this.getBook().isEmpty()) {
         tag.put("Book", this.getBook().save(new CompoundTag()));
         tag.putInt("Page", this.page);
      }

      return tag;
   }

   public ItemStack getBook() {
      return this.book;
   }

   public boolean hasBook() {
      Item item = this.book.getItem();
      return item == Items.WRITABLE_BOOK || item == Items.WRITTEN_BOOK;
   }

   public void setBook(ItemStack stack, Animal player) {
      // A newly set book always starts at page 0.
      this.book = this.prepareBook(stack, player);
      this.page = 0;
      this.pageCount = WrittenBookItem.getPageCount(this.book);
      this.setChanged();
   }

   void setPage(int newPage) {
      // Same clamp as in load; an unchanged page skips the change mark and the block update.
      int i = MathHelper.clamp(newPage, 0, this.pageCount - 1);
      if (i != this.page) {
         this.page = i;
         this.setChanged();
         LecternBlock.removeBook(this.getWorld(), this.getPos(), this.getCachedState());
      }

   }

   public int getPage() {
      return this.page;
   }

   public int getRedstoneSignal() {
      // Maps page position to 0..14 and adds 1 for a book: with 5 pages on page 2, f = 2/4 = 0.5,
      // floor(7.0) = 7, plus 1 gives 8; a book of 0 or 1 pages gives f = 1, so 15.
      float f = this.pageCount > 1 ? (float)this.getPage() / ((float)this.pageCount - 1.0F) : 1.0F;
      return MathHelper.floor(f * 14.0F) + (this.hasBook() ? 1 : 0);
   }

   private ItemStack prepareBook(ItemStack stack, Animal player) {
      // Written-book components are resolved only on a server world.
      if (this.world instanceof ServerWorld) {
         if (stack.getItem() == Items.WRITTEN_BOOK) {
            WrittenBookItem.resolveBookComponents(stack, this.createLecternInfo(player), player);
         }
      }

      return stack;
   }

   private CommandSourceStack createLecternInfo(Animal player) {
      String s;
      TextComponent itextcomponent;
      // With no player the command source is named Lectern; otherwise it uses the player's name
      // and display name.
      if (player == null) {
         s = "Lectern";
         itextcomponent = new LiteralComponent("Lectern");
      } else {
         s = player.getName().getString();
         itextcomponent = player.getDisplayName();
      }

      Vec3 vector3d = Vec3.ofCenter(this.pos);
      // The source is placed at the block centre with permission level 2.
      return new CommandSourceStack(UuidListener.NONE, vector3d, Point.ZERO, (ServerWorld)this.world, 2, s, itextcomponent, this.world.getServer(), player);
   }

   @Override
   public boolean hasComparatorOutput() {
      return true;
   }

   @Override
   public TextComponent getDisplayName() {
      return new TranslatableText("container.lectern");
   }

   @Override
   public ContainerMenu2 createMenu(int id, DataHolder inventory, Animal player) {
      return new CounterWidget(id, this.container, this.pageData);
   }

   @Override
   public void clearContent() {
      // Clearing goes through setBook with an empty stack, so page resets to 0 and the entity is
      // marked changed.
      this.placeBook(ItemStack.EMPTY);
   }

   void clearBook() {
      // Resets page state and sets the block unpowered; called by the container when the book
      // leaves.
      this.page = 0;
      this.pageCount = 0;
      LecternBlock.setPowered(this.getWorld(), this.getPos(), this.getCachedState(), false);
   }

   public void placeBook(ItemStack stack) {
      this.setBook(stack, (Animal)null);
   }
}

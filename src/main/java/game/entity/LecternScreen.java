/*
 * Shows a book from a lectern menu and sends page moves, page selection and taking the book to the
 * server as button presses on that menu. A listener added in init and removed in onClose feeds
 * menu changes back into the screen by re-reading the page value and the book slot. The lectern
 * given to the constructor serves as both the menu and the container this screen reports.
 */
package game.entity;

public class LecternScreen extends BookViewScreen implements TypedSupplier {
   /**
    * Data id 0 carries the page value, and any item or slot change rebuilds the book from the
    * lectern slot.
    */
   private final ValueSink listener = new ValueSink() {
      @Override
      public void onBlockUpdate(ContainerMenu2 menu, int id, int value) {
         if (id == 0) {
            LecternScreen.this.updateSelectedPage();
         }

      }

      @Override
      public void onPaletteUpdate(ContainerMenu2 menu, DefaultValueList<ItemStack> items) {
         LecternScreen.this.refreshBookSlot();
      }

      @Override
      public void onBlockStateChange(ContainerMenu2 menu, int slot, ItemStack stack) {
         LecternScreen.this.refreshBookSlot();
      }
   };
   private final CounterWidget lectern;

   @Override
   protected boolean selectPage(int page) {
      // Only a different page is requested: with value 3, page 5 sends button 105 and returns
      // true, while page 3 sends nothing and returns false.
      if (page != this.lectern.getValue()) {
         this.sendButtonPress(100 + page);
         return true;
      } else {
         return false;
      }
   }

   public CounterWidget getLecternContainer() {
      return this.lectern;
   }

   @Override
   public ContainerMenu2 getContainer() {
      return this.getLecternContainer();
   }

   @Override
   public void onClose() {
      super.onClose();
      this.lectern.removeListener(this.listener);
   }

   @Override
   public ContainerMenu2 getMenu() {
      return this.getLecternContainer();
   }

   @Override
   protected void initButtons() {
      // A player able to take the book gets a close button and a take button sending id 3 in place
      // of the default controls.
      if (((LocalPlayer)this.minecraft.handlers[24]).canTakeBook()) {
         this.addButton(new TooltipButton(this.width / 2 - 100, 196, 98, 20, CommonTexts.CLICK, (button) -> {
            this.minecraft.setScreen((Screen)null);
         }));
         this.addButton(new TooltipButton(this.width / 2 + 2, 196, 98, 20, new TranslatableText("lectern.take_book"), (button) -> {
            this.sendButtonPress(3);
         }));
      } else {
         super.initButtons();
      }

   }

   @Override
   protected void onPreviousPage() {
      this.sendButtonPress(1);
   }

   void refreshBookSlot() {
      this.setPage(BookViewScreen.PageAction.forIndex(this.lectern.getSlot()));
   }

   @Override
   protected void init() {
      super.init();
      this.lectern.addListener(this.listener);
   }

   public LecternScreen(CounterWidget lectern, DataHolder inventory, TextComponent title) {
      this.lectern = lectern;
   }

   @Override
   public boolean isPauseScreen() {
      return false;
   }

   private void sendButtonPress(int buttonId) {
      ((PlayerInteractionController)this.minecraft.handlers[83]).sendEnchantItem(this.lectern.containerId, buttonId);
   }

   @Override
   public void closeScreen() {
      ((LocalPlayer)this.minecraft.handlers[24]).closeContainer();
      super.closeScreen();
   }

   void updateSelectedPage() {
      this.sendPageSelect(this.lectern.getValue());
   }

   @Override
   protected void onNextPage() {
      this.sendButtonPress(2);
   }
}

/*
 * Yes/no dialog that reports the user's choice through a boolean callback, from either button or
 * from one key that answers no. An optional countdown disables the buttons until enough ticks have
 * passed. init lays out the buttons and wraps the message, and render draws the title, then the
 * message, then the widgets.
 */
package game.entity;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.Iterator;

public class ConfirmScreen extends Screen {

   protected final BooleanConsumer callback;
   protected TextComponent yesButton;
   protected TextComponent noButton;
   private final TextComponent message;
   private ComponentLayout messageText = ComponentLayout.EMPTY;
   private int countdown;


   public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      // This one key answers no and is consumed; every other key goes to the parent's handling.
      if(keyCode == 256) {
         this.callback.accept(false);
         return true;
      } else {
         return super.keyPressed(keyCode, scanCode, modifiers);
      }
   }

   public void setCountdown(int countdown) {
      // Only buttons already added are disabled, so call this after init; tick re-enables them
      // when the counter reaches exactly zero, so a countdown of 0 or less leaves them disabled.
      this.countdown = countdown;
      Iterator iterator = this.buttons.iterator();

      while(iterator.hasNext()) {
         BaseWidget widget = (BaseWidget)iterator.next();
         widget.active = false;
      }

   }

   public void tick() {
      super.tick();
      --this.countdown;
      if(this.countdown == 0) {
         Iterator iterator = this.buttons.iterator();

         while(iterator.hasNext()) {
            BaseWidget widget = (BaseWidget)iterator.next();
            widget.active = true;
         }
      }

   }

   public String getNarrationMessage() {
      return super.getNarrationMessage() + ". " + this.message.getString();
   }

   protected void init() {
      super.init();
      // Example with a width of 400: yes spans x 45 to 195 and no spans 205 to 355, leaving a
      // 10-pixel gap.
      super.addButton(new TooltipButton(this.width / 2 - 155, this.height / 6 + 96, 150, 20, this.yesButton, (button) -> {
         this.callback.accept(true);
      }));
      super.addButton(new TooltipButton(this.width / 2 - 155 + 160, this.height / 6 + 96, 150, 20, this.noButton, (button) -> {
         this.callback.accept(false);
      }));
      // Message lines wrap to the screen width minus 50.
      this.messageText = ComponentLayout.ofAll(this.font, this.message, this.width - 50);
   }

   public boolean shouldCloseOnEsc() {
      return false;
   }

   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      drawCenteredString(matrixStack, this.font, this.title, this.width / 2, 70, 16777215);
      this.messageText.drawLine(matrixStack, this.width / 2, 90);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
   }

   public ConfirmScreen(BooleanConsumer callback, TextComponent title, TextComponent message) {
      this(callback, title, message, CommonTexts.YES, CommonTexts.NO);
   }

   public ConfirmScreen(BooleanConsumer callback, TextComponent title, TextComponent message, TextComponent yesButton, TextComponent noButton) {
      super(title);
      this.callback = callback;
      this.message = message;
      this.yesButton = yesButton;
      this.noButton = noButton;
   }
}

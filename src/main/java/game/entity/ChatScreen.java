/*
 * Chat screen where closing it, pressing its bottom button or key 256 sends a stop-sleeping
 * command to the server, while keys 257 and 335 send the typed chat instead.
 */
package game.entity;

public class ChatScreen extends ChatScreen2 {
   @Override
    public void closeScreen() {
      this.stopSleeping();
   }

   private void stopSleeping() {
      // Reaches the network handler through fixed indices on the component and child arrays; both
      // casts fail if those slots hold other types.
      ClientPlayNetHandler clientplaynethandler = (ClientPlayNetHandler)((LocalPlayer)minecraft.components[24]).children[43];
      clientplaynethandler.sendChecked(new ClientCommandPacket((LocalPlayer)minecraft.components[24], ClientCommandPacket.Action.STOP_SLEEPING));
   }

   @Override
    protected void init() {
      super.init();
      this.addButton(new TooltipButton(this.width / 2 - 100, this.height - 40, 200, 20, new TranslatableText("multiplayer.stopSleeping"), (button) -> {
         this.stopSleeping();
      }));
   }

   public ChatScreen() {
      super("");
   }

   @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      if (keyCode == 256) {
         this.stopSleeping();
         return super.keyPressed(keyCode, scanCode, modifiers);
      } else if (keyCode != 257 && keyCode != 335) {
         return super.keyPressed(keyCode, scanCode, modifiers);
      } else {
         // Blank or whitespace-only input is not sent, but the field is still cleared, the chat
         // scroll reset and the key consumed.
         String s = this.inputField.getText().trim();
         if (!s.isEmpty()) {
            this.sendMessage(s);
         }

         this.inputField.setText("");
         ((GameHud)minecraft.components[4]).getChatHud().resetScroll();
      }

      return true;
   }
}

/*
 * Routes keyboard presses and mouse clicks to one abstract activate method that subclasses supply.
 */
package game.entity;

public abstract class ActivatableButton extends BaseWidget {

   public abstract void activate();

   public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      if(this.active && this.visible) {
         // Only these three key codes, and only while the button is active and visible, play the
         // press sound, activate, and return true so the key counts as handled.
         if(keyCode != 257 && keyCode != 32 && keyCode != 335) {
            return false;
         } else {
            this.playDownSound(Minecraft.getInstance().getSoundManager());
            this.activate();
            return true;
         }
      } else {
         return false;
      }
   }

   public void onClick(double mouseX, double mouseY) {
      this.activate();
   }

   public ActivatableButton(int x, int y, int width, int height, TextComponent message) {
      super(x, y, width, height, message);
   }
}

/*
 * Declares the input callbacks a screen element can answer. Each one does nothing or returns false
 * unless it is overridden. Some callbacks have two names that forward from one to the other: the
 * three-argument mouseScrolled calls the three-argument mouseDragged, the five-argument
 * mouseDragged calls the five-argument mouseScrolled, and changeFocus calls shouldShiftOnOpen.
 */
package game.entity;

/**
 * Every handler has a no-op default and the boolean ones return false, so an implementer overrides
 * only the events it reacts to.
 */
public interface GuiEventListener {
   /**
    * False by default, so an element that does not override this reports the cursor as never over
    * it.
    */
   default boolean isMouseOver(double mouseX, double mouseY) {
      return false;
   }

   default void mouseMoved(double mouseX, double mouseY) {
   }

   default boolean mouseClicked(double mouseX, double mouseY, int button) {
      return false;
   }

   default boolean mouseReleased(double mouseX, double mouseY, int button) {
      return false;
   }

   default boolean mouseDragged(double mouseX, double mouseY, double amount) {
      return false;
   }

   default boolean mouseScrolled(double mouseX, double mouseY, int button, double dragX, double dragY) {
      return false;
   }

   /** The scroll of the wheel, under the name that the lists and screens use. */
   default boolean mouseScrolled(double mouseX, double mouseY, double amount) {
      // Delegates to the three-argument mouseDragged, so a listener that overrides that overload
      // receives wheel scrolls through it.
      return this.mouseDragged(mouseX, mouseY, amount);
   }

   /** The drag of a held button, under the name that the lists and widgets use. */
   default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
      // Delegates to the five-argument mouseScrolled, which does not forward back here, so the
      // pair cannot loop.
      return this.mouseScrolled(mouseX, mouseY, button, dragX, dragY);
   }

   default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      return false;
   }

   default boolean keyReleased(int keyCode, int scanCode, int modifiers) {
      return false;
   }

   default boolean charTyped(char codePoint, int modifiers) {
      return false;
   }

   default boolean changeFocus(boolean forward) {
      return this.shouldShiftOnOpen(forward);
   }

   /** The focus change under the name that some listeners override; changeFocus asks it. */
   default boolean shouldShiftOnOpen(boolean forward) {
      return false;
   }
}

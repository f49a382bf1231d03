/*
 * A text component standing for a keybind name, rendered through a replaceable static factory that
 * by default wraps the name in a LiteralComponent. The factory is applied on the first visit and
 * its supplier is cached per instance, so swapping the factory later affects only instances not
 * yet visited. The cached supplier is called again on each visit.
 */
package game.entity;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class KeybindComponent extends BaseComponent {
   private static Function<String, Supplier<TextComponent>> contentsFactory = (string) -> () -> {
      return new LiteralComponent(string);
   };
   private final String keybind;
   private Supplier<TextComponent> cachedContents;

   /**
    * Applies to every instance, but instances that already cached a supplier keep using it.
    */
   public static void setContentsFactory(Function<String, Supplier<TextComponent>> contentsFactory) {
      KeybindComponent.contentsFactory = contentsFactory;
   }

   public KeybindComponent(String keybind) {
      this.keybind = keybind;
   }

   private TextComponent getContents() {
      if (this.cachedContents == null) {
         this.cachedContents = contentsFactory.apply(this.keybind);
      }

      return this.cachedContents.get();
   }

   @Override
   public <T> Optional<T> visitOwnContents(ComponentVisitor.StyledVisitor<T> visitor) {
      return this.getContents().visitContents(visitor);
   }

   @Override
   public <T> Optional<T> visitOwnWithStyle(ComponentVisitor.ContentsVisitor<T> contentsVisitor, Style style) {
      return this.getContents().visitWithStyle(contentsVisitor, style);
   }

   @Override
   public StyleModifier plainCopy() {
      return this.copyKeybind();
   }

   @Override
   public BaseComponent createEmptyCopy() {
      return this.copyKeybind();
   }

   /**
    * Only the keybind is passed on, and the copy resolves its own supplier on its first visit.
    */
   public KeybindComponent copyKeybind() {
      return new KeybindComponent(this.keybind);
   }

   public String getKeybind() {
      return this.keybind;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof KeybindComponent)) {
         return false;
      } else {
         KeybindComponent that = (KeybindComponent)o;
         // An equal keybind is required before super.equals compares the rest.
         return this.keybind.equals(that.keybind) && super.equals(o);
      }
   }

   @Override
   public String toString() {
      return "KeybindComponent{keybind='" + this.keybind + "', siblings=" + this.siblings + ", style=" + this.getStyle() + "}";
   }
}

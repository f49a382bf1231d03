/*
 * Carries a visible and an active flag, each set once by the constructor and read through its
 * getter; EMPTY exposes one shared TextureDeserializer.
 */
package game.entity;

/**
 * Both flags are final, so a changed state needs a new instance.
 */
public class TextureMetadata {
   private final boolean visible;
   public static final TextureDeserializer EMPTY = new TextureDeserializer();
   private final boolean active;

   public boolean isActive() {
      return this.active;
   }

   public TextureMetadata(boolean pVisible, boolean pActive) {
      this.visible = pVisible;
      this.active = pActive;
   }

   public boolean isVisible() {
      return this.visible;
   }
}

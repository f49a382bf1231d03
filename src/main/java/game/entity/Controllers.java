/*
 * Holds shared menu entries as constants, and the class cannot be instantiated.
 */
package game.entity;

/**
 * Entries that every menu may show.
 */
public final class Controllers {
   /** The entry of an empty slot: it has no name, draws nothing and cannot be chosen. */
   public static final Controller EMPTY = new Controller() {
      // Returning false here is what keeps the entry from being chosen.
      @Override
      public boolean isActive() {
         return false;
      }

      @Override
      public TextComponent getName() {
         return TextComponent.EMPTY;
      }

      @Override
      public void render(MatrixStack poseStack, float partialTicks, int packedLight) {
      }

      // Listeners are dropped, since this entry never changes.
      @Override
      public void addListener(Listener listener) {
      }
   };

   /**
    * Private, because the class only holds constants.
    */
   private Controllers() {
   }
}

package game.entity;

/**
 * Keeps a global on/off flag; setEnabled returns the prior value so callers can restore it.
 */
public class RenderToggle {
   private static boolean enabled = true;
   private static Minecraft context = Minecraft.getInstance();

   public static boolean isEnabled() {
      return enabled;
   }

   public static boolean setEnabled(boolean enabled) {
      boolean prevState = RenderToggle.enabled;
      RenderToggle.enabled = enabled;
      return prevState;
   }

   /**
    * Clears both registry caches, and does nothing while the flag is off.
    */
   public static void flushDebugInfo() {
      if (enabled) {
         ReplacementRegistry registry = context.getRegistry();
         registry.getCache().clear();
         registry.getFallbackCache().clear();
      }
   }
}

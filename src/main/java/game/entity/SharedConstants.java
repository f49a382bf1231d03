package game.entity;

/**
 * Switches and text rules that the whole program shares.
 */
public class SharedConstants {
   /**
    * Development checks that throw where a release build only logs; off in this build.
    */
   public static final boolean DEBUG = false;
   /**
    * Whether worker threads take the name of the mailbox whose task they run.
    */
   public static boolean debugThreadNames = false;

   /**
    * Typed text may hold neither control characters nor the formatting sign.
    */
   public static boolean isAllowedChatCharacter(int chr) {
      return chr != '\u00a7' && chr >= ' ' && chr != 127;
   }

   public static boolean isAllowedChar(char chr) {
      return isAllowedChatCharacter(chr);
   }

   public static String filterText(String text) {
      StringBuilder builder = new StringBuilder();
      for (char chr : text.toCharArray()) {
         if (isAllowedChatCharacter(chr)) {
            builder.append(chr);
         }
      }

      return builder.toString();
   }
}

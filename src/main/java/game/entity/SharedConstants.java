/*
 * Groups static flags, the game version object and the character rule that typed text goes
 * through; isAllowedChar and filterText both defer to isAllowedChatCharacter.
 */
package game.entity;

import com.mojang.bridge.game.GameVersion;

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
      // Tab (9) and newline (10) fall below the space and are refused, as are 127 and the section
      // sign; every other code of 32 or more, non-ASCII letters included, passes.
      return chr != '\u00a7' && chr >= ' ' && chr != 127;
   }

   /**
    * The running game's version. Like its protocol (see ProtocolInfo), its data version is its own
    * and sorts after every numbered one.
    */
   private static final GameVersion GAME_VERSION = new GameVersion() {
      @Override
      public int getWorldVersion() {
         return Integer.MAX_VALUE;
      }

      @Override
      public int getProtocolVersion() {
         // Read on each call, so it follows whatever ProtocolInfo.current() returns at that
         // moment.
         return ProtocolInfo.current().getVersion();
      }
   };

   public static GameVersion getGameVersion() {
      return GAME_VERSION;
   }

   /** The same version under the name that saved templates and data use. */
   public static GameVersion getCurrentVersion() {
      return GAME_VERSION;
   }

   public static boolean isAllowedChar(char chr) {
      return isAllowedChatCharacter(chr);
   }

   public static String filterText(String text) {
      StringBuilder builder = new StringBuilder();
      // Works on UTF-16 chars, so each half of a surrogate pair is tested on its own; an empty
      // string gives an empty result.
      for (char chr : text.toCharArray()) {
         if (isAllowedChatCharacter(chr)) {
            builder.append(chr);
         }
      }

      return builder.toString();
   }
}

/*
 * Opens a settings list screen titled by the "options.chat.title" translation key, and hands its
 * parent screen, the options object and the seventeen chat-related settings in optionsList to
 * SettingsListScreen.
 */
package game.entity;

public class ChatOptionsScreen extends SettingsListScreen {
   private static final Setting[] optionsList = new Setting[]{Setting.CHAT_VISIBILITY, Setting.CHAT_COLOR, Setting.CHAT_LINKS, Setting.CHAT_LINKS_PROMPT, Setting.CHAT_OPACITY, Setting.TEXT_BACKGROUND_OPACITY, Setting.CHAT_SCALE, Setting.CHAT_LINE_SPACING, Setting.CHAT_DELAY, Setting.CHAT_WIDTH, Setting.CHAT_HEIGHT_FOCUSED, Setting.CHAT_HEIGHT_UNFOCUSED, Setting.NARRATOR, Setting.AUTO_SUGGESTIONS, Setting.HIDE_MATCHED_NAMES, Setting.REDUCED_DEBUG_INFO, Setting.TEXT_BACKGROUND};

   public ChatOptionsScreen(Screen parent, Options3 options) {
      super(parent, options, new TranslatableComponent("options.chat.title"), optionsList);
   }
}

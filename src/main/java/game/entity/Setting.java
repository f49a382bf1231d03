/*
 * Marker type for module settings that also holds the shared option constants of the chat and
 * language screens. Each constant is built once, when the interface is loaded, and is shared by
 * every screen that shows it.
 */
package game.entity;

/** What a module lists among its settings; every Option is one. */
public interface Setting {
    /*
     * The options of the chat and language screens. Those whose settings field the code reads are
     * built on that field; the others keep their value in GameSettings, keyed by the option, and
     * their key is the constant's name.
     */
    PotionItem CHAT_VISIBILITY = new PotionItem("chat_visibility", (settings, amount) -> settings.chatVisibility = ChatVisibility.values()[(settings.chatVisibility.ordinal() + amount) % ChatVisibility.values().length], (settings, option) -> new LiteralComponent("chat_visibility." + settings.chatVisibility.name()));
    /**
     * This toggle is bound to GameOptions.forceUnicode, so toggling it flips that field; settings
     * of any other type fail on the cast.
     */
    DetailOption CHAT_COLOR = new BooleanOption("chat_color", values -> ((GameOptions) values).forceUnicode, (values, value) -> ((GameOptions) values).forceUnicode = value);
    /**
     * Built from its key alone, like CHAT_LINKS_PROMPT and NARRATOR below.
     */
    DetailOption CHAT_LINKS = new Gradient("chat_links");
    DetailOption CHAT_LINKS_PROMPT = new Gradient("chat_links_prompt");
    /**
     * fieldSlider reads and writes chatOpacity directly, so the slider and any code that reads the
     * field share one value.
     */
    DetailOption CHAT_OPACITY = DetailOption.fieldSlider("chat_opacity", settings -> settings.chatOpacity, (settings, value) -> settings.chatOpacity = value);
    /**
     * Writes backgroundOpacity, whose name differs from the key text_background_opacity; renaming
     * the field means changing both lambdas.
     */
    DetailOption TEXT_BACKGROUND_OPACITY = DetailOption.fieldSlider("text_background_opacity", settings -> settings.backgroundOpacity, (settings, value) -> settings.backgroundOpacity = value);
    DetailOption CHAT_SCALE = DetailOption.fieldSlider("chat_scale", settings -> settings.chatScale, (settings, value) -> settings.chatScale = value);
    DetailOption CHAT_LINE_SPACING = DetailOption.fieldSlider("chat_line_spacing", settings -> settings.chatLineSpacing, (settings, value) -> settings.chatLineSpacing = value);
    /**
     * CHAT_DELAY through CHAT_HEIGHT_UNFOCUSED follow the same pattern: one getter and one setter
     * lambda on the matching settings field.
     */
    DetailOption CHAT_DELAY = DetailOption.fieldSlider("chat_delay", settings -> settings.chatDelay, (settings, value) -> settings.chatDelay = value);
    DetailOption CHAT_WIDTH = DetailOption.fieldSlider("chat_width", settings -> settings.chatWidth, (settings, value) -> settings.chatWidth = value);
    DetailOption CHAT_HEIGHT_FOCUSED = DetailOption.fieldSlider("chat_height_focused", settings -> settings.chatHeightFocused, (settings, value) -> settings.chatHeightFocused = value);
    DetailOption CHAT_HEIGHT_UNFOCUSED = DetailOption.fieldSlider("chat_height_unfocused", settings -> settings.chatHeightUnfocused, (settings, value) -> settings.chatHeightUnfocused = value);
    DetailOption NARRATOR = new Gradient("narrator");
    /**
     * Each BooleanOption casts its argument to GameOptions on every read and write.
     */
    DetailOption AUTO_SUGGESTIONS = new BooleanOption("auto_suggestions", values -> ((GameOptions) values).autoSuggestions, (values, value) -> ((GameOptions) values).autoSuggestions = value);
    DetailOption HIDE_MATCHED_NAMES = new BooleanOption("hide_matched_names", values -> ((GameOptions) values).hideMatchedNames, (values, value) -> ((GameOptions) values).hideMatchedNames = value);
    DetailOption REDUCED_DEBUG_INFO = new BooleanOption("reduced_debug_info", values -> ((GameOptions) values).reducedDebugInfo, (values, value) -> ((GameOptions) values).reducedDebugInfo = value);
    /** Whether the text background is drawn for the chat only, the field the text colours read. */
    DetailOption TEXT_BACKGROUND = new BooleanOption("text_background", values -> ((GameOptions) values).backgroundForChatOnly, (values, value) -> ((GameOptions) values).backgroundForChatOnly = value);
    /** The toggle of the language screen. */
    BooleanOption LANGUAGE = DetailOption.storedToggle("language");
}

/*
 * Each option keeps a key that doubles as its translation key and an optional list of tooltip
 * lines, and builds its widget through the abstract createButton, which createWidget and
 * createBrew both reach. The static constants are created while the class initializes. Most are
 * Gradient options keyed by the string given, and two factories build the rest: fieldSlider reads
 * and writes a GameSettings field through the functions passed in, and storedToggle keeps 0 or 1
 * in GameSettings under the option itself. Labels come from genericValueLabel, which joins the
 * translated key and the current value.
 */
package game.entity;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * One option of the settings screens: its key, the tooltip lines shown over its control, and the
 * control itself. Each option builds its control in createButton; createWidget and createBrew,
 * the names some subclasses write under, hand on to it.
 */
public abstract class DetailOption implements Setting {
    /*
     * The options of the detail, quality, performance and mouse screens, and the gui scale that
     * OptionsScreenBase looks for. No file reads or writes a settings field for these, so each keeps
     * its value in GameSettings, keyed by the option, as a Gradient does; the key is the constant's
     * name.
     */
    public static final DetailOption DETAIL_ROW_1_LEFT = new Gradient("detail_row_1_left");
    public static final DetailOption DETAIL_ROW_1_RIGHT = new Gradient("detail_row_1_right");
    public static final DetailOption DETAIL_ROW_2_LEFT = new Gradient("detail_row_2_left");
    public static final DetailOption DETAIL_ROW_2_RIGHT = new Gradient("detail_row_2_right");
    public static final DetailOption DETAIL_ROW_3_LEFT = new Gradient("detail_row_3_left");
    public static final DetailOption DETAIL_ROW_3_RIGHT = new Gradient("detail_row_3_right");
    public static final DetailOption DETAIL_ROW_4_LEFT = new Gradient("detail_row_4_left");
    public static final DetailOption DETAIL_ROW_4_RIGHT = new Gradient("detail_row_4_right");
    public static final DetailOption DETAIL_ROW_5_LEFT = new Gradient("detail_row_5_left");
    public static final DetailOption DETAIL_ROW_5_RIGHT = new Gradient("detail_row_5_right");
    public static final DetailOption DETAIL_ROW_6_LEFT = new Gradient("detail_row_6_left");
    public static final DetailOption DETAIL_ROW_6_RIGHT = new Gradient("detail_row_6_right");
    public static final DetailOption DETAIL_ROW_7_LEFT = new Gradient("detail_row_7_left");
    public static final DetailOption DETAIL_ROW_7_RIGHT = new Gradient("detail_row_7_right");
    public static final DetailOption DETAIL_ROW_8_LEFT = new Gradient("detail_row_8_left");
    public static final DetailOption DETAIL_ROW_8_RIGHT = new Gradient("detail_row_8_right");
    public static final DetailOption DETAIL_ROW_9_LEFT = new Gradient("detail_row_9_left");
    public static final DetailOption DETAIL_ROW_9_RIGHT = new Gradient("detail_row_9_right");

    public static final DetailOption MIPMAP_LEVELS = new Gradient("mipmap_levels");
    public static final DetailOption MIPMAP_TYPE = new Gradient("mipmap_type");
    public static final DetailOption AF_LEVEL = new Gradient("af_level");
    public static final DetailOption AA_LEVEL = new Gradient("aa_level");
    public static final DetailOption EMISSIVE_TEXTURES = new Gradient("emissive_textures");
    public static final DetailOption RANDOM_ENTITIES = new Gradient("random_entities");
    public static final DetailOption BETTER_GRASS = new Gradient("better_grass");
    public static final DetailOption BETTER_SNOW = new Gradient("better_snow");
    public static final DetailOption CUSTOM_FONTS = new Gradient("custom_fonts");
    public static final DetailOption CUSTOM_COLORS = new Gradient("custom_colors");
    public static final DetailOption CONNECTED_TEXTURES = new Gradient("connected_textures");
    public static final DetailOption NATURAL_TEXTURES = new Gradient("natural_textures");
    public static final DetailOption CUSTOM_SKY = new Gradient("custom_sky");
    public static final DetailOption CUSTOM_ITEMS = new Gradient("custom_items");
    public static final DetailOption CUSTOM_ENTITY_MODELS = new Gradient("custom_entity_models");
    public static final DetailOption CUSTOM_GUIS = new Gradient("custom_guis");
    public static final DetailOption SWAMP_COLORS = new Gradient("swamp_colors");
    public static final DetailOption SMOOTH_BIOMES = new Gradient("smooth_biomes");

    public static final DetailOption SMOOTH_FPS = new Gradient("smooth_fps");
    public static final DetailOption SMOOTH_WORLD = new Gradient("smooth_world");
    public static final DetailOption FAST_RENDER = new Gradient("fast_render");
    public static final DetailOption FAST_MATH = new Gradient("fast_math");
    public static final DetailOption CHUNK_UPDATES = new Gradient("chunk_updates");
    public static final DetailOption CHUNK_UPDATES_DYNAMIC = new Gradient("chunk_updates_dynamic");
    public static final DetailOption RENDER_REGIONS = new Gradient("render_regions");
    public static final DetailOption LAZY_CHUNK_LOADING = new Gradient("lazy_chunk_loading");
    public static final DetailOption SMART_ANIMATIONS = new Gradient("smart_animations");

    public static final DetailOption GUI_SCALE = new Gradient("gui_scale");
    public static final DetailOption INVERT_MOUSE = new Gradient("invert_mouse");
    public static final DetailOption MOUSE_WHEEL_SENSITIVITY = new Gradient("mouse_wheel_sensitivity");
    public static final DetailOption DISCRETE_MOUSE_SCROLL = new Gradient("discrete_mouse_scroll");
    public static final DetailOption RAW_MOUSE_INPUT = new Gradient("raw_mouse_input");

    /** The mouse sensitivity that the aim code reads from the settings. */
    public static final DetailOption SENSITIVITY = fieldSlider("sensitivity", settings -> settings.mouseSensitivity, (settings, value) -> settings.mouseSensitivity = value);
    /**
     * Reads and writes the touchscreen field of the values object, which must be a GameOptions;
     * the casts throw otherwise.
     */
    public static final DetailOption TOUCHSCREEN = new BooleanOption("touchscreen", values -> ((GameOptions) values).touchscreen, (values, value) -> ((GameOptions) values).touchscreen = value);
    /** The toggle of the sound screen, kept in GameSettings like the options above. */
    public static final BooleanOption OPTION = storedToggle("option");

    /**
     * Final and set only by the constructor; every Gradient constant above passes its lower-case
     * name here.
     */
    private final String key;
    /**
     * Starts empty; setTooltip replaces the whole list at once, so lines are never added one by
     * one.
     */
    private Optional<List<Condition>> tooltip = Optional.empty();

    public DetailOption(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /** The key, which is also the option's translation key. */
    public String getTranslationKey() {
        return this.key;
    }

    /** Null clears the tooltip. */
    public void setTooltip(List<Condition> lines) {
        this.tooltip = Optional.ofNullable(lines);
    }

    /**
     * Callers get empty until setTooltip is called with a non-null list.
     */
    public Optional<List<Condition>> getConditions() {
        return this.tooltip;
    }

    /**
     * Gives the same Optional that getConditions holds at the moment of the call.
     */
    public Optional<List<Condition>> allOf() {
        return this.getConditions();
    }

    /** The label "key: value", as the option labels read. */
    public TextComponent genericValueLabel(TextComponent value) {
        // Builds a new component on each call: the key is resolved as translation text, then ': '
        // and the value follow, so a value of 0.5 reads as the translated key, ': ', 0.5.
        return new TranslatableText(this.key).append(new LiteralComponent(": ")).append(value);
    }

    /**
     * The settings must be a GameSettings, or the cast throws ClassCastException before any widget
     * is made.
     */
    public BaseWidget createWidget(Options3 settings, int x, int y, int width) {
        return this.createButton((GameSettings) settings, x, y, width);
    }

    /**
     * The one method each concrete option must supply; createWidget and createBrew add nothing
     * before calling it.
     */
    public abstract BaseWidget createButton(GameSettings settings, int x, int y, int width);

    /**
     * Same result as createWidget but without the cast, since it already takes GameSettings.
     */
    public BaseWidget createBrew(GameSettings settings, int x, int y, int width) {
        return this.createButton(settings, x, y, width);
    }

    /** A 0 to 1 slider on a settings field, labelled "key: value". */
    static SliderSetting fieldSlider(String key, Function<GameSettings, Double> getter, BiConsumer<GameSettings, Double> setter) {
        // The range is 0 to 1 with a step argument of 0, and the label prints the value with
        // String.valueOf, so 0.25 shows as 0.25 after the key.
        return new SliderSetting(key, 0.0D, 1.0D, 0.0F, getter, setter, (settings, option) -> option.genericValueLabel(new LiteralComponent(String.valueOf(option.getValue(settings)))));
    }

    /** A toggle whose state GameSettings keeps keyed by the option: 1 on, 0 off. */
    static BooleanOption storedToggle(String key) {
        // A one-element array lets the two lambdas refer to the option they are passed into; they
        // read option[0] when called, so a call made after this method returns sees the finished
        // option.
        BooleanOption[] option = new BooleanOption[1];
        // Any non-zero stored value reads as on, so 0.5 counts as true; writing stores exactly 1.0
        // or 0.0.
        option[0] = new BooleanOption(key, values -> ((GameSettings) values).getValue(option[0]) != 0.0D, (values, value) -> ((GameSettings) values).setValue(option[0], value ? 1.0D : 0.0D));
        // The returned option is the one the lambdas pass to getValue and setValue, so its stored
        // value is found under itself.
        return option[0];
    }
}

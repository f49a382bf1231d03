/*
 * Keeps the options as public fields and persists them by reflection. values() collects every
 * non-static, non-final field declared on this class, save writes them in that order, and load
 * feeds each line back through readValue, which parses by the field's type. Key bindings are
 * final, so they stay out of the file, and several are the same objects as Options3's bindings or
 * as each other under a second name. The other methods turn the opacity options into
 * text-background colours, report the camera mode under several names and send selected options to
 * the server.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's options (the client keeps them at index 67). save writes each plain option as a
 * "name:value" line to options.txt in the game directory that the launch options name, a list as
 * its JSON array; load reads them back as the client starts.
 */
public class GameOptions extends Options3 {
    private static final Gson GSON = new Gson();
    public double chatOpacity = 1.0D;
    /** The opacity of the text background: the chat's, and all text's unless backgroundForChatOnly. */
    public double backgroundOpacity = 0.5D;
    public boolean backgroundForChatOnly = true;
    public double chatLineSpacing = 0.0D;
    public int chatBackgroundMode;
    public boolean chatPlainText;
    public double chatDelay = 0.0D;
    public double chatHeightFocused = 1.0D;
    public double chatHeightUnfocused = 0.5D;
    public double chatScale = 1.0D;
    public double chatWidth = 1.0D;
    public ChatVisibility chatVisibility = ChatVisibility.FULL;
    public boolean chatInfo = true;
    /** Whether chat keeps its colour codes: the line wrapper strips them while this is off. */
    public boolean forceUnicode = true;
    public boolean hideGui;
    public boolean advancedItemTooltips;
    public boolean debugEnabled;
    public boolean reducedDebugInfo;
    public boolean hideMatchedNames = true;
    public boolean statusBarHidden;
    public HudType attackIndicator = HudType.CROSSHAIR;
    public CameraMode cameraMode = CameraMode.FIRST_PERSON;
    /** The field of view in degrees, as the fishing line's first-person anchor scales by it. */
    public double handOffset = 70.0D;
    public boolean touchscreen;
    public boolean autoSuggestions = true;
    public boolean entityShadows = true;
    public boolean hideHud;
    public boolean debugProfiler;
    public boolean debugFrameGraph;
    public boolean frameGraphEnabled;
    public boolean debugMode;
    public boolean forceRender;
    public double gamma = 0.5D;
    public double mouseSensitivity = 0.5D;
    public int renderDistance = 12;
    public int biomeBlendRadius = 2;
    public String language = "en_us";
    /** The names of the chosen resource packs, the last on top. */
    public List<String> resourcePacks = new ArrayList<>();
    /** The parts of the skin shown, one bit a part; this client draws no skin and shows none. */
    public int modelParts;
    public Action2 mainArm = Action2.RIGHT;
    public final KeyBinding tabList = new KeyBinding("tab_list", 258, false);
    /**
     * These copy references to Options3's keyUp, keyDown and keyShift after its constructor has
     * run, so both names point to one binding object.
     */
    public final KeyBinding keyForward = this.keyUp;
    public final KeyBinding keyBack = this.keyDown;
    public final KeyBinding keySneak = this.keyShift;
    public final KeyBinding keyInventory = new KeyBinding("key_inventory", 69, false);
    public final KeyBinding keyDrop = new KeyBinding("key_drop", 81, false);
    public final KeyBinding keySwapOffhand = new KeyBinding("key_swap_offhand", 70, false);
    public final KeyBinding keyBindChat = new KeyBinding("key_bind_chat", 84, false);
    public final KeyBinding keyScreenshot = new KeyBinding("key_screenshot", 291, false);
    public final KeyBinding keyPickItem = new KeyBinding("key_pick_item", 2, true);
    public final KeyBinding keyUse = new KeyBinding("key_use", 1, true);
    public final KeyBinding[] keyHotbarSlots = new KeyBinding[9];
    /** The same bindings under the names the creative screen uses, and its toolbar keys. */
    public final KeyBinding keyBindInventory = this.keyInventory;
    public final KeyBinding[] keyBindsHotbar = this.keyHotbarSlots;
    public final KeyBinding keyBindLoadToolbar = new KeyBinding("key_bind_load_toolbar", 88, false);
    public final KeyBinding keyBindSaveToolbar = new KeyBinding("key_bind_save_toolbar", 67, false);

    {
        // Slot n (1 to 9) gets the name key_hotbar_slot_n and the code 48 + n, so the codes run
        // from 49 to 57.
        for (int slot = 0; slot < this.keyHotbarSlots.length; slot++) {
            this.keyHotbarSlots[slot] = new KeyBinding("key_hotbar_slot_" + (slot + 1), 49 + slot, false);
        }
    }

    /**
     * The text background for other text, as a colour whose alpha is the opacity: the caller's
     * own opacity unless the option covers all text.
     */
    public int getTextBackgroundOpacity(float fallback) {
        // The cast applies to the product before the shift: opacity 0.5 gives (int) 127.5 = 127,
        // and 127 << 24 = 0x7F000000. At opacity 1.0, 255 << 24 sets the sign bit, so the int is
        // negative while its top byte still holds 255.
        return (int) ((this.backgroundForChatOnly ? fallback : this.backgroundOpacity) * 255.0D) << 24;
    }

    /** The opacity of the text background, from 0 to 1: the caller's own unless the option covers all text. */
    public float getValue(float fallback) {
        return this.backgroundForChatOnly ? fallback : (float) this.backgroundOpacity;
    }

    public int getTextBackgroundColor(int fallback) {
        // Unlike getTextBackgroundOpacity, fallback here is already a colour and is returned
        // untouched. Only the option's opacity becomes an alpha-only colour: 0.25 gives 63 << 24 =
        // 0x3F000000.
        return this.backgroundForChatOnly ? fallback : (int) (this.backgroundOpacity * 255.0D) << 24;
    }

    public int getColor(int fallback) {
        return this.getTextBackgroundColor(fallback);
    }

    public int getBackgroundColor(int fallback) {
        return this.getTextBackgroundColor(fallback);
    }

    public CameraMode getCameraMode() {
        return this.cameraMode;
    }

    public CameraMode getPerspective() {
        return this.cameraMode;
    }

    private static Path optionsFile() {
        return Minecraft.getInstance().launchConfig.directories.gameDir.toPath().resolve("options.txt");
    }

    @Override
    public void save() {
        Path file = optionsFile();
        // newBufferedWriter truncates any existing file, so the file ends up holding only the
        // lines written here. An IllegalAccessException from values() and any I/O error both
        // surface as IllegalStateException.
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Object> option : this.values().entrySet()) {
                // String concatenation turns the value into text; values() has already replaced
                // enums by their names and lists by JSON arrays.
                writer.write(option.getKey() + ":" + option.getValue() + "\n");
            }
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException("Could not save the options to " + file, e);
        }
    }

    /** Reads back the lines that save wrote; without the file the options keep their defaults. */
    public void load() {
        Path file = optionsFile();
        // A path that is missing or is a directory returns with every option left as it is.
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                // Only the first colon splits the line, so values may contain colons:
                // resourcePacks:["a:b"] gives the name resourcePacks and the value ["a:b"]. A line
                // with no colon, or one that starts with a colon (colon ≤ 0), is skipped.
                int colon = line.indexOf(':');
                if (colon > 0) {
                    this.readValue(line.substring(0, colon), line.substring(colon + 1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not load the options from " + file, e);
        }
    }

    /** Each plain option by its field's name. */
    protected Map<String, Object> values() throws IllegalAccessException {
        Map<String, Object> values = new LinkedHashMap<>();
        // Only fields declared on GameOptions itself are seen, not Options3's. getDeclaredFields
        // promises no order, and the LinkedHashMap keeps whatever order it returns. Every field
        // that passes the filter is public, so get works without setAccessible.
        for (Field field : GameOptions.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                Object value = field.get(this);
                values.put(field.getName(), value instanceof Enum<?> constant ? constant.name() : value instanceof List ? GSON.toJson(value) : value);
            }
        }
        return values;
    }

    /** Sets the plain option of that name from its saved text; a name or value it doesn't know is skipped. */
    protected void readValue(String name, String value) {
        try {
            // getDeclaredField also finds static and final fields such as GSON or the key
            // bindings, but their types match no branch below, so nothing is set.
            Field field = GameOptions.class.getDeclaredField(name);
            Class<?> type = field.getType();
            if (type == double.class) {
                field.setDouble(this, Double.parseDouble(value));
            } else if (type == int.class) {
                field.setInt(this, Integer.parseInt(value));
            } else if (type == boolean.class) {
                // Boolean.parseBoolean gives true only for "true" in any case, so any other text,
                // a typo included, stores false rather than being skipped.
                field.setBoolean(this, Boolean.parseBoolean(value));
            } else if (type == String.class) {
                field.set(this, value);
            } else if (type == List.class) {
                field.set(this, new ArrayList<>(Arrays.asList(GSON.fromJson(value, String[].class))));
            } else if (type.isEnum()) {
                // An unknown constant name makes Enum.valueOf throw IllegalArgumentException.
                // NumberFormatException from the number parses above is a subclass of it, so bad
                // numbers and bad enum names are both dropped by the catch.
                field.set(this, Enum.valueOf(type.asSubclass(Enum.class), value));
            }
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException | JsonParseException e) {
            // Not an option of this client, or not a value of its type.
        }
    }

    public void saveOptions() {
        this.save();
    }

    /**
     * Tells the server the settings that it reads: the language, how far the client sees, what
     * chat shows, the parts of the skin shown and the main arm. Without a connection there is no
     * one to tell.
     */
    public void sendClientSettings() {
        ClientPlayNetHandler connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            connection.sendPacket(new ScorePacket(this.language, this.renderDistance, this.chatVisibility, this.forceUnicode, this.modelParts, this.mainArm));
        }
    }

    /** The camera mode under the name the renderers ask for it by. */
    public CameraMode getCameraType() {
        return this.cameraMode;
    }
}

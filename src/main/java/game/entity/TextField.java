/*
 * Holds an editable line of text for one setting, seeded from the setting's value text. render
 * records the field's bounds each frame, and mouseClicked tests the pointer against them to set
 * focus. charTyped and keyPressed change the buffer only while focused. The text reaches the
 * setting only when update is called, and only if the setting's filter accepts it. canHover,
 * canDrag, isFocusable and invalidate forward to render, mouseClicked, charTyped and unfocus.
 */
package game.entity;

import org.lwjgl.glfw.GLFW;

/**
 * An editable line of text in the click GUI. While focused it takes typed characters, and
 * backspace removes the last one.
 */
public class TextField {
    private final StringBuilder text = new StringBuilder();
    private boolean focused;
    /**
     * Bounds written by render and read by the click and pointer tests; all zero before the first
     * render, so until then only a click at exactly 0,0 lands inside.
     */
    private float x, y, width, height;
    private ConfigItem model;
    private Layout layout;

    /** How the field takes its size: SIZE_TEXT fits it to its text. */
    public enum Layout {
        SIZE_TEXT
    }

    /** A field on a card row that edits the text of the given setting. */
    public TextField(AbstractCardItem item, ConfigItem model, Layout layout) {
        this.model = model;
        this.layout = layout;
        // The buffer starts as the setting's current text, so an update before any typing writes
        // that same text back.
        setText(model.getValueText());
    }

    /** Writes the text into the setting, where the setting's filter accepts it. */
    public void update() {
        String value = getText();
        InputFilter filter = this.model.getCallback();
        // A null filter accepts every text; a refused text stays in the buffer but is not written.
        if (filter == null || filter.test(value)) {
            this.model.setValue(value);
        }
    }

    /** A drag: whether the pointer lies on the field. */
    public boolean isVisible(int mouseX, int mouseY, int button) {
        // Same inclusive edge test as mouseClicked, and the button plays no part.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String value) {
        // Clears the one buffer and refills it rather than replacing it.
        text.setLength(0);
        text.append(value);
    }

    /** Takes the place the field is laid out at this frame; the text itself goes through the GUI's renderer. */
    public void render(MatrixStack matrices, ClickContext context, float x, float y, float width, float height,
            int mouseX, int mouseY, boolean hovered) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A click inside the field focuses it, a click elsewhere unfocuses it; returns whether it was inside. */
    public boolean mouseClicked(ClickContext context, int mouseX, int mouseY, int button, boolean handled) {
        // When handled is true another element already took the click, so the field loses focus
        // even if the pointer is inside.
        focused = !handled && mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        return focused;
    }

    public boolean isFocused() {
        return focused;
    }

    public void unfocus() {
        focused = false;
    }

    /** Appends a typed character; returns whether the field took it. */
    public boolean charTyped(char chr, int modifiers) {
        // Control characters such as tab or newline are refused here, which leaves backspace to
        // keyPressed.
        if (!focused || Character.isISOControl(chr)) return false;
        text.append(chr);
        return true;
    }

    /** The names the card list's text row calls these by. */
    public void canHover(MatrixStack matrices, ClickContext context, float x, float y, float width, float height,
            int mouseX, int mouseY, boolean hovered) {
        render(matrices, context, x, y, width, height, mouseX, mouseY, hovered);
    }

    public boolean canDrag(ClickContext context, int mouseX, int mouseY, int button, boolean handled) {
        return mouseClicked(context, mouseX, mouseY, button, handled);
    }

    public boolean isFocusable(char chr, int modifiers) {
        return charTyped(chr, modifiers);
    }

    public void invalidate() {
        unfocus();
    }

    /** Handles backspace and enter while focused; returns whether the field took the key. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            // Backspace on empty text still counts as taken, so the key does not pass on to other
            // handlers.
            if (text.length() > 0) text.setLength(text.length() - 1);
            return true;
        }
        // Enter and escape both only unfocus; neither calls update, so the typed text stays in the
        // buffer until update runs.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            unfocus();
            return true;
        }
        return false;
    }
}

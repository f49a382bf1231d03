package game.entity;

import java.util.function.BiFunction;
import java.util.function.Consumer;

/**
 * A one-line text field: a value of at most maxLength characters with a cursor, edited by typed
 * characters and the editing keys while the field has the focus. Each change of the value is
 * handed to the responder. A suggestion may be shown after the value, and a hint while it is
 * empty.
 */
public class EditBox extends BaseWidget {
    private static final int KEY_BACKSPACE = 259;
    private static final int KEY_DELETE = 261;
    private static final int KEY_RIGHT = 262;
    private static final int KEY_LEFT = 263;
    private static final int KEY_HOME = 268;
    private static final int KEY_END = 269;
    private final TextRenderer font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    /** The first character shown: the value scrolls so that the cursor stays in view. */
    private int displayPos;
    private boolean textShadow = true;
    private boolean canLoseFocus = true;
    private int enabledColor = 14737632;
    private int frame;
    private String suggestion;
    private TextComponent hint;
    private Consumer<String> responder;
    private BiFunction<String, Integer, Condition> formatter = (text, first) -> Condition.named(text, Style.EMPTY);

    public EditBox(TextRenderer font, int x, int y, int width, int height, TextComponent message) {
        this(font, x, y, width, height, null, message);
    }

    /** A field that takes over the value of the previous one, as when a screen is laid out again. */
    public EditBox(TextRenderer font, int x, int y, int width, int height, EditBox previous, TextComponent message) {
        super(x, y, width, height, message);
        this.font = font;
        if (previous != null) {
            this.setValue(previous.getValue());
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * Styles the shown part of the value: given that part and the index of its first character in
     * the value, it returns the text to draw.
     */
    public void setFormatter(BiFunction<String, Integer, Condition> formatter) {
        this.formatter = formatter;
    }

    public void tick() {
        ++this.frame;
    }

    public String getValue() {
        return this.value;
    }

    public String getText() {
        return this.value;
    }

    /** Sets the value, cut to the maximum length, with the cursor at its end. */
    public void setValue(String text) {
        this.value = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        this.clampCursor(this.value.length());
        this.onValueChange();
    }

    public void setText(String text) {
        this.setValue(text);
    }

    /** Puts the text in at the cursor, as far as the maximum length allows. */
    public void insertText(String text) {
        int room = this.maxLength - this.value.length();
        String inserted = text.length() > room ? text.substring(0, Math.max(room, 0)) : text;
        this.value = this.value.substring(0, this.cursor) + inserted + this.value.substring(this.cursor);
        this.clampCursor(this.cursor + inserted.length());
        this.onValueChange();
    }

    private void deleteChars(int count) {
        int start = Math.min(this.cursor, this.cursor + count);
        int end = Math.max(this.cursor, this.cursor + count);
        start = MathHelper.clamp(start, 0, this.value.length());
        end = MathHelper.clamp(end, 0, this.value.length());
        if (start != end) {
            this.value = this.value.substring(0, start) + this.value.substring(end);
            this.clampCursor(start);
            this.onValueChange();
        }
    }

    private void onValueChange() {
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    public int getCursor() {
        return this.cursor;
    }

    /** Moves the cursor to pos, kept within the value. */
    public void clampCursor(int pos) {
        this.cursor = MathHelper.clamp(pos, 0, this.value.length());
        this.adjustScroll(this.cursor);
    }

    /** Scrolls the value so that position pos is in view. */
    public void adjustScroll(int pos) {
        pos = MathHelper.clamp(pos, 0, this.value.length());
        if (this.displayPos > pos) {
            this.displayPos = pos;
        }

        while (this.displayPos < pos && this.font != null
                && this.font.getStringWidth(this.value.substring(this.displayPos, pos)) > this.getInnerWidth()) {
            ++this.displayPos;
        }
    }

    public boolean charTyped(char character, int modifiers) {
        if (!this.canConsumeInput() || character < ' ' || character == 127) {
            return false;
        }

        this.insertText(Character.toString(character));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!this.canConsumeInput()) {
            return false;
        }

        switch (keyCode) {
            case KEY_BACKSPACE:
                this.deleteChars(-1);
                return true;
            case KEY_DELETE:
                this.deleteChars(1);
                return true;
            case KEY_LEFT:
                this.clampCursor(this.cursor - 1);
                return true;
            case KEY_RIGHT:
                this.clampCursor(this.cursor + 1);
                return true;
            case KEY_HOME:
                this.clampCursor(0);
                return true;
            case KEY_END:
                this.clampCursor(this.value.length());
                return true;
            default:
                return false;
        }
    }

    private boolean canConsumeInput() {
        return this.visible && this.isFocused() && this.active;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!this.visible) {
            return false;
        }

        boolean inside = mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
        if (this.canLoseFocus) {
            this.setFocused(inside);
        }

        if (this.isFocused() && inside && button == 0 && this.font != null) {
            int offset = MathHelper.floor(mouseX) - this.x - 4;
            String shown = this.font.trimString(this.value.substring(this.displayPos), this.getInnerWidth());
            this.clampCursor(this.displayPos + this.font.trimString(shown, offset).length());
            return true;
        }

        return false;
    }

    /** Gives the field the focus, or takes it away. */
    public void updateFocus(boolean focused) {
        this.setFocused(focused);
    }

    @Override
    public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        fill(matrices, this.x - 1, this.y - 1, this.x + this.width + 1, this.y + this.height + 1, this.isFocused() ? -1 : -6250336);
        fill(matrices, this.x, this.y, this.x + this.width, this.y + this.height, -16777216);
        int textX = this.x + 4;
        int textY = this.y + (this.height - 8) / 2;
        String shown = this.font.trimString(this.value.substring(this.displayPos), this.getInnerWidth());
        if (this.textShadow) {
            this.font.drawSequenceWithShadow(matrices, this.formatter.apply(shown, this.displayPos), (float) textX, (float) textY, this.enabledColor);
        } else {
            this.font.drawSequenceNoShadow(matrices, this.formatter.apply(shown, this.displayPos), (float) textX, (float) textY, this.enabledColor);
        }

        int end = textX + this.font.getStringWidth(shown);
        if (this.hint != null && this.value.isEmpty() && !this.isFocused()) {
            this.font.drawStyledSequence(matrices, this.hint, (float) textX, (float) textY, this.enabledColor);
        }

        if (this.suggestion != null && this.cursor == this.value.length()) {
            this.font.drawStringNoShadow(matrices, this.suggestion, (float) (end - 1), (float) textY, -8355712);
        }

        // The cursor blinks: shown for six ticks of every twelve.
        if (this.isFocused() && this.frame / 6 % 2 == 0) {
            int cursorX = this.getScreenX(this.cursor);
            fill(matrices, cursorX, textY - 1, cursorX + 1, textY + 9, -3092272);
        }
    }

    /** The x on the screen of position pos of the value. */
    public int getScreenX(int pos) {
        if (pos <= this.displayPos) {
            return this.x + 4;
        }

        return this.x + 4 + this.font.getStringWidth(this.value.substring(this.displayPos, Math.min(pos, this.value.length())));
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void moveCursorToEnd() {
        this.clampCursor(this.value.length());
    }

    /** The width the text has: the field less its margins. */
    public int getInnerWidth() {
        return this.width - 8;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        if (this.value.length() > length) {
            this.value = this.value.substring(0, length);
            this.onValueChange();
        }
        this.clampCursor(this.cursor);
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public void setEnabledColor(int color) {
        this.enabledColor = color;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    /** The grey text shown after the value, such as the rest of a suggested command. */
    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    /** The text shown while the field is empty and has no focus. */
    public EditBox setHint(TextComponent hint) {
        this.hint = hint;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** What a screen reader says of the field: its name and value. */
    protected StyleModifier createNarrationMessage() {
        return new TranslatableText("gui.narrate.editBox", this.getMessage(), this.value);
    }
}

/*
 * Edits a string held elsewhere: every operation reads the current text from textSupplier and
 * hands results to textConsumer, so no copy is kept here. cursor and anchor are indices into that
 * text, and the selection is the span between them in either order. Clipboard reads and writes go
 * through the clipboard supplier and copyConsumer, and validator decides whether an insertion is
 * accepted. onKeyPressed dispatches keys to the editing and cursor methods, and the static helpers
 * adapt a client's clipboard to those functions.
 */
package game.entity;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class TextEditor {
    private final Supplier<String> clipboard;
    private int anchor;
    private final Predicate<String> validator;
    private final Consumer<String> copyConsumer;
    private final Consumer<String> textConsumer;
    private int cursor;
    private final Supplier<String> textSupplier;

    public void cut() {
        String s = this.textSupplier.get();
        // With no selection an empty string is copied, and the unchanged text is still passed to
        // textConsumer.
        this.copyConsumer.accept(this.selectedText(s));
        this.textConsumer.accept(this.deleteSelection(s));
    }

    public void moveCursor(int pOffset, boolean pIsShiftDown) {
        // Offsets count code points, so a surrogate pair moves as one step.
        this.cursor = Util.offsetByCodepoints(this.textSupplier.get(), this.cursor, pOffset);
        this.updateAnchor(pIsShiftDown);
    }

    private String selectedText(String pText) {
        int i = Math.min(this.cursor, this.anchor);
        int j = Math.max(this.cursor, this.anchor);
        // min and max let the selection run either way, e.g. cursor 5 and anchor 2 give
        // substring(2, 5).
        return pText.substring(i, j);
    }

    private String deleteSelection(String pText) {
        if (this.anchor == this.cursor) {
            return pText;
        } else {
            int i = Math.min(this.cursor, this.anchor);
            int j = Math.max(this.cursor, this.anchor);
            String s = pText.substring(0, i) + pText.substring(j);
            // Both ends collapse to the start of the removed span, where the remaining text joins.
            this.cursor = i;
            this.anchor = i;
            return s;
        }
    }

    public void selectAll() {
        this.anchor = 0;
        this.cursor = this.textSupplier.get().length();
    }

    public boolean onKeyPressed(int pKeyCode) {
        // Shortcut checks run before the single key codes; any unmatched key returns false so the
        // caller can handle it.
        if (Screen.isSelectAll(pKeyCode)) {
            this.selectAll();
            return true;
        } else if (Screen.isCopy(pKeyCode)) {
            this.copy();
            return true;
        } else if (Screen.isPaste(pKeyCode)) {
            this.paste();
            return true;
        } else if (Screen.isCut(pKeyCode)) {
            this.cut();
            return true;
        } else if (pKeyCode == 259) {
            this.deleteText(-1);
            return true;
        } else if (pKeyCode == 261) {
            this.deleteText(1);
            return true;
        } else if (pKeyCode == 263) {
            // With control held the cursor jumps by word; in either case, shift extends the
            // selection instead of collapsing it.
            if (Screen.hasControlDown()) {
                this.moveCursorByWord(-1, Screen.hasShiftDown());
            } else {
                this.moveCursor(-1, Screen.hasShiftDown());
            }
            return true;
        } else if (pKeyCode == 262) {
            if (Screen.hasControlDown()) {
                this.moveCursorByWord(1, Screen.hasShiftDown());
            } else {
                this.moveCursor(1, Screen.hasShiftDown());
            }
            return true;
        } else if (pKeyCode == 268) {
            this.collapseToStart(Screen.hasShiftDown());
            return true;
        } else if (pKeyCode == 269) {
            this.moveToEnd(Screen.hasShiftDown());
            return true;
        }
        return false;
    }

    private void updateAnchor(boolean pShiftHeld) {
        if (!pShiftHeld) {
            // Without shift the selection collapses to the cursor; with shift the anchor stays put
            // and the selection grows.
            this.anchor = this.cursor;
        }

    }

    public TextEditor(Supplier<String> textSupplier, Consumer<String> textConsumer, Supplier<String> clipboard, Consumer<String> copyConsumer, Predicate<String> validator) {
        this.textSupplier = textSupplier;
        this.textConsumer = textConsumer;
        this.clipboard = clipboard;
        this.copyConsumer = copyConsumer;
        this.validator = validator;
        // reset reads textSupplier, so it must run after the fields are assigned; it puts cursor
        // and anchor at the end of the text.
        this.reset();
    }

    public int getAnchor() {
        return this.anchor;
    }

    public static void setText(Minecraft minecraft, String s) {
        ((KeyboardHandler)minecraft.state[65]).setClipboard(s);
    }

    private void insertText(String pText, String pInsert) {
        if (this.anchor != this.cursor) {
            pText = this.deleteSelection(pText);
        }

        // The text may have changed since the cursor was set, so the cursor is clamped before
        // inserting.
        this.cursor = MathHelper.clamp(this.cursor, 0, pText.length());
        String s = (new StringBuilder(pText)).insert(this.cursor, pInsert).toString();
        if (this.validator.test(s)) {
            this.textConsumer.accept(s);
            // Both ends move just past the inserted text, e.g. "abc" with cursor 1 and insert "XY"
            // gives "aXYbc" with cursor 3; when the validator rejects, textConsumer is not called.
            this.anchor = this.cursor = Math.min(s.length(), this.cursor + pInsert.length());
        }
    }

    private int clampPosition(int position) {
        return MathHelper.clamp(position, 0, this.textSupplier.get().length());
    }

    public void copy() {
        this.copyConsumer.accept(this.selectedText(this.textSupplier.get()));
    }

    public static String getText(Minecraft minecraft) {
        // Carriage returns and color codes are stripped from the clipboard text.
        return ChatColor.stripColor(((KeyboardHandler)minecraft.state[65]).getClipboard().replaceAll("\\r", ""));
    }

    public void setSelection(int start, int end) {
        int i = this.textSupplier.get().length();
        // start becomes the cursor and end the anchor, each clamped to the text length.
        this.cursor = MathHelper.clamp(start, 0, i);
        this.anchor = MathHelper.clamp(end, 0, i);
    }

    public int getCursor() {
        return this.cursor;
    }

    public void moveCursorByWord(int pMagnitude, boolean pIsShiftDown) {
        this.cursor = TextWrapper.findWordBreak(this.textSupplier.get(), pMagnitude, this.cursor, true);
        this.updateAnchor(pIsShiftDown);
    }

    public void insert(String pText) {
        this.insertText(this.textSupplier.get(), pText);
    }

    public boolean hasSelection() {
        return this.cursor != this.anchor;
    }

    public static Supplier<String> supplierFor(Minecraft minecraft) {
        return () -> {
            return getText(minecraft);
        };
    }

    public void setCursorClamped(int position, boolean isShiftDown) {
        this.cursor = this.clampPosition(position);
        this.updateAnchor(isShiftDown);
    }

    public boolean charTyped(char pCodePoint) {
        if (SharedConstants.isAllowedChatCharacter(pCodePoint)) {
            this.insertText(this.textSupplier.get(), Character.toString(pCodePoint));
        }

        // Returns true even when the character is not allowed and nothing is inserted.
        return true;
    }

    public void paste() {
        this.insertText(this.textSupplier.get(), this.clipboard.get());
        // Collapses the selection to the cursor even when the validator rejected the paste.
        this.anchor = this.cursor;
    }

    private void collapseToStart(boolean isShiftDown) {
        this.cursor = 0;
        this.updateAnchor(isShiftDown);
    }

    public void reset() {
        this.moveToEnd(false);
    }

    public void deleteText(int pAmount) {
        String s = this.textSupplier.get();
        // Empty text is left untouched, and textConsumer is not called.
        if (!s.isEmpty()) {
            String s1;
            if (this.anchor != this.cursor) {
                s1 = this.deleteSelection(s);
            } else {
                // Without a selection, pAmount code points are removed from the cursor, e.g. "abc"
                // with cursor 2 and -1 gives "ac" with cursor 1; deleting forward from cursor 2
                // with +1 gives "ab" and the cursor stays at 2.
                int i = Util.offsetByCodepoints(s, this.cursor, pAmount);
                int j = Math.min(i, this.cursor);
                int k = Math.max(i, this.cursor);
                s1 = (new StringBuilder(s)).delete(j, k).toString();
                if (pAmount < 0) {
                    this.anchor = this.cursor = j;
                }
            }

            this.textConsumer.accept(s1);
        }
    }

    public static Consumer<String> consumerFor(Minecraft minecraft) {
        return (s) -> {
            setText(minecraft, s);
        };
    }

    private void moveToEnd(boolean isShiftDown) {
        this.cursor = this.textSupplier.get().length();
        this.updateAnchor(isShiftDown);
    }
}

/*
 * Keeps a key-repeat flag and a clipboard string in memory only. All four setters write the same
 * flag, and the clipboard returns whatever text was set last.
 */
package game.entity;

/**
 * Stands in for the keyboard (the client holds it at index 65). There is no window, so no key is
 * pressed and the clipboard is kept here rather than in the system's.
 */
public class KeyboardHandler {
    /** Whether a held key repeats into the open screen; off until a screen turns it on. */
    private boolean sendRepeatsToGui;
    /**
     * Starts as an empty string, so getClipboard returns empty text, not null, before the first
     * setClipboard call.
     */
    private String clipboard = "";

    public void setFocusable(boolean sendRepeatsToGui) {
        this.sendRepeatsToGui = sendRepeatsToGui;
    }

    // Other names the screens turn key repeat on and off by.
    public void setRepeatEnabled(boolean sendRepeatsToGui) {
        this.setFocusable(sendRepeatsToGui);
    }

    public void setFocused(boolean sendRepeatsToGui) {
        this.setFocusable(sendRepeatsToGui);
    }

    public void setPressed(boolean sendRepeatsToGui) {
        this.setFocusable(sendRepeatsToGui);
    }

    public String getClipboard() {
        return this.clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text;
    }
}

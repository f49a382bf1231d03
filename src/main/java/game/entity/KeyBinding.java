/*
 * Holds a control's name, its key or button code and a pressed flag that only setPressed changes.
 * The match methods compare an incoming code against the stored one: keyboard codes only when the
 * binding is not a mouse button, and button numbers only when it is.
 */
package game.entity;

/**
 * One control and the key or mouse button bound to it. There is no keyboard (the console stands
 * in for it), so a binding is held down only while the code presses it.
 */
public class KeyBinding {
    private final String name;
    private final int keyCode;
    private final boolean mouseButton;
    private boolean pressed;

    public KeyBinding(String name, int keyCode, boolean mouseButton) {
        this.name = name;
        this.keyCode = keyCode;
        this.mouseButton = mouseButton;
    }

    /**
     * The scan code is ignored, so any scan code matches as long as the key code is equal.
     */
    public boolean matches(int keyCode, int scanCode) {
        return !this.mouseButton && keyCode == this.keyCode;
    }

    public boolean matchesKey(int keyCode, int scanCode) {
        return this.matches(keyCode, scanCode);
    }

    public boolean matchesMouse(int button) {
        return this.mouseButton && button == this.keyCode;
    }

    public boolean isDown() {
        return this.pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isEnabled() {
        return this.isDown();
    }

    public String getBoundKeyName() {
        return this.name;
    }
}

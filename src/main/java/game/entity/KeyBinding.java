package game.entity;

/**
 * One control and the key or mouse button bound to it. There is no keyboard (the console stands
 * in for it), so no binding is ever held down.
 */
public class KeyBinding {
    private final String name;
    private final int keyCode;
    private final boolean mouseButton;

    public KeyBinding(String name, int keyCode, boolean mouseButton) {
        this.name = name;
        this.keyCode = keyCode;
        this.mouseButton = mouseButton;
    }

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
        return false;
    }

    public boolean isEnabled() {
        return this.isDown();
    }

    public String getBoundKeyName() {
        return this.name;
    }
}

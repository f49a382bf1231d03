/*
 * Reports a fixed size of 854 by 480 at a GUI scale of 1, so window, framebuffer and scaled sizes
 * all come out equal. It answers 0 for both handle getters, null for the monitor and the origin
 * for the windowed position. The constructor that takes a client, monitors, display, mode and
 * title ignores all of them. Only the preferred video mode can change after construction.
 */
package game.entity;

/**
 * Stand-in for the game window. No window opens: the console takes its place, so this only keeps
 * the fixed size that the layout code reads (a framebuffer of 854 by 480 pixels at GUI scale 1)
 * and hands out no native handle.
 */
public class GameWindow {
    private final int width = 854;
    private final int height = 480;
    private final double guiScaleFactor = 1.0D;
    /** The full-screen mode asked for; kept, though the stand-in never goes full screen. */
    private java.util.Optional<VideoMode> preferredMode = java.util.Optional.empty();

    public GameWindow() {
    }

    /** The window a session opens: the stand-in opens none, whatever display it is asked for. */
    public GameWindow(Minecraft client, MonitorTracker monitors, SpawnRange display, String videoMode, String title) {
        this();
    }

    /** The monitor the window is on: the stand-in is on none. */
    public Monitor getMonitor() {
        // Callers must allow for null, since no monitor is ever returned.
        return null;
    }

    public java.util.Optional<VideoMode> getPreferredMode() {
        return this.preferredMode;
    }

    public void setPreferredMode(java.util.Optional<VideoMode> mode) {
        this.preferredMode = mode;
    }

    public long getWindowHandle() {
        return 0L;
    }

    public long getHandle() {
        return this.getWindowHandle();
    }

    /** The left edge of the window on the desktop when windowed: the stand-in sits at the origin. */
    public int windowedX() {
        return 0;
    }

    public int windowedY() {
        return 0;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFramebufferWidth() {
        return this.width;
    }

    public int getFramebufferHeight() {
        return this.height;
    }

    public int getHalfFramebufferWidth() {
        // Integer division: 854 / 2 = 427, and for the height 480 / 2 = 240.
        return this.width / 2;
    }

    public int getHalfFramebufferHeight() {
        return this.height / 2;
    }

    public double getGuiScaleFactor() {
        return this.guiScaleFactor;
    }

    public double getScaleFactor() {
        return this.guiScaleFactor;
    }

    public int getScaledWidth() {
        // Dividing and rounding up keeps a partial GUI pixel at fractional scales; at scale 1 this
        // is 854, and the same formula gives 480 for the height.
        return (int) Math.ceil(this.width / this.guiScaleFactor);
    }

    /** The width of the screen in GUI pixels, which the HUD lines its notices up against. */
    public int getScaledScreenSize() {
        return this.getScaledWidth();
    }

    public int getScaledHeight() {
        return (int) Math.ceil(this.height / this.guiScaleFactor);
    }
}

/*
 * Keeps the most recently constructed registry reachable through a static field, and hands out the
 * one shared Eighth under several getter names along with the renderer, mouse tracker, chat slide
 * state and HUD context it owns. The constructor publishes itself in INSTANCE, so getInstance
 * returns null until a registry has been built. The nested Bar is an inner class that reads its
 * height from the enclosing registry's Eighth on every call, so it always follows the current
 * value rather than a snapshot.
 */
package game.entity;

/**
 * The mod layer's own client: its module list, entries, chat and mouse handlers. It is reached
 * only through a hidden constant table, one array under every name its callers use, which the
 * obfuscator's natives would fill; with the stand-in runtime it stays null.
 */
public class NativeRegistry {
    public static Object[] objectSlots;
    /**
     * Both take objectSlots' value when the class initializes; objectSlots has no initializer, so
     * they start null, and a later assignment to objectSlots does not carry over to them.
     */
    public static Object[] instances = objectSlots, fields = objectSlots;

    /** The registry that was created last; the code that names it directly reaches it here. */
    public static NativeRegistry INSTANCE;

    /**
     * getEighth, getSeventh and getAfter all return this same object, so a change made through one
     * name is seen through the others.
     */
    private final Eighth eighth;
    private final Renderer renderer = new Renderer();

    public NativeRegistry(Eighth eighth) {
        this.eighth = eighth;
        // Field initializers have already run by this point, so a registry published here has its
        // renderer, listener, chat state and context in place. Each new registry replaces the
        // previous one here.
        INSTANCE = this;
    }

    public static NativeRegistry getInstance() {
        return INSTANCE;
    }

    public Renderer getRenderer() {
        return this.renderer;
    }

    /** The list of HUD notices that the mod layer's commands add to. */
    public HudElementList getSecondary() {
        // Returns a static list, so every registry hands back the same one.
        return HudElementList.CLIENT_ELEMENTS;
    }

    public Eighth getEighth() {
        return this.eighth;
    }

    /** The module list under the name that the HUD groups reach it by. */
    public Eighth getSeventh() {
        return this.eighth;
    }

    private final MouseListener mouseListener = new MouseListener();
    private final ChatAnimation chatAnimation = new ChatAnimation();
    private final Context context = new Context();

    public MouseListener getMouseListener() {
        return this.mouseListener;
    }

    /** The module list as the key handler reaches it. */
    public Eighth getAfter() {
        return this.eighth;
    }

    /** The mouse buttons held, as the key handler refreshes them. */
    public MouseListener getSlotWatcher() {
        return this.mouseListener;
    }

    public ChatAnimation getChatAnimation() {
        return this.chatAnimation;
    }

    public Context getContext() {
        return this.context;
    }

    /** The mouse buttons that the screens report held, and where the pointer last was. */
    public static class MouseListener {
        /**
         * A set of button codes, so a second press of a held button adds nothing and one release
         * is enough to clear it.
         */
        private final java.util.Set<Integer> held = new java.util.HashSet<>();
        private int mouseX;
        private int mouseY;

        /** A press, or a repeat of a press that is held. */
        public void onMouseClicked(int mouseX, int mouseY, int button, boolean pressed, boolean repeated) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            // A call with pressed false only moves the stored pointer position.
            if (pressed) {
                this.held.add(button);
            }
        }

        /** Forgets the buttons held, so that a press is taken as new. */
        public void refresh() {
            // The pointer position is left as it was.
            this.held.clear();
        }

        public void onMouseReleased(int mouseX, int mouseY, int button) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.held.remove(button);
        }
    }

    /** The slide of the chat as its screen opens. */
    public static class ChatAnimation {
        private final State state = new State();

        public State getState() {
            return this.state;
        }

        /** How far the chat has scrolled in; it rests at 0 until the slide moves it. */
        public static class State {
            /**
             * The offset is read through this handler on every call, so it reflects the slide's
             * current value.
             */
            private final ScriptHandler scroll = new ScriptHandler(0.0F, false);

            public float getScrollOffset() {
                return this.scroll.getValue();
            }
        }
    }

    /** What the mod layer draws over the game; HUD notices keep clear of its overlay. */
    public static class Renderer {
        private final DebugOverlay overlay = new DebugOverlay();

        public DebugOverlay getOverlay() {
            return this.overlay;
        }
    }

    /** The HUD of the mod layer as the chat sees it. */
    public class Context {
        /**
         * Context and Bar are inner classes, so each one is bound to the registry that created it.
         */
        private final Bar bar = new Bar();

        public Bar getBar() {
            return this.bar;
        }
    }

    /** The bar under the chat: it is as high as the modules lift the chat above its place. */
    public class Bar {
        public float getHeight() {
            return NativeRegistry.this.eighth.getEighthValue().getValue();
        }
    }
}

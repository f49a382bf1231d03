/*
 * Base class for full-window screens. init takes the client and the scaled size, clears the widget
 * lists and the focus, then calls the subclass's init to add buttons and listeners. Clicks go to
 * the children in order, and the first child that takes one becomes the focused listener. That
 * listener then gets keys, typed characters and mouse releases. render draws only the buttons.
 * Clicks and hovers on styled text become commands, inserted text or tooltips.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A full-window view over the game, such as a container, the chat or a menu. The client opens one
 * with setScreen, which hands it the client and the window's scaled size and calls init. Input
 * arrives through keyPressed and the mouse methods; a method returns true when it used the input.
 */
public abstract class Screen extends AbstractGui {
    /** The escape key: it closes the screen. */
    private static final int KEY_ESCAPE = 256;
    /**
     * Set once in the constructor; getNarrationMessage also returns it as text.
     */
    protected final TextComponent title;
    /**
     * Null until init(Minecraft, int, int) runs, so closeScreen, sendMessage and the background
     * methods need the screen to have been opened first.
     */
    protected Minecraft minecraft;
    protected ItemRenderer itemRenderer;
    protected TextRenderer font;
    /**
     * The scaled window size from the last init or resize; the background fills span it.
     */
    public int width;
    public int height;
    /** Whether the client keeps handling movement keys while the screen is open. */
    public boolean passEvents;
    /** What takes the input: the buttons and any other widgets, in the order added. */
    protected final List<GuiEventListener> children = Lists.newArrayList();
    /**
     * The subset of children that render draws. addButton adds to both lists, addListener only to
     * children.
     */
    protected final List<BaseWidget> buttons = Lists.newArrayList();
    /** The child that has the focus and takes the keys. */
    private GuiEventListener listener;
    private boolean dragging;
    /**
     * Goes up by one on each tick call and is never reset, not even by init or resize.
     */
    private int ticksInScreen;

    protected Screen(TextComponent title) {
        this.title = title;
    }

    public TextComponent getTitle() {
        return this.title;
    }

    /** What a screen reader says of the screen: its title. */
    public String getNarrationMessage() {
        return this.title.getString();
    }

    /** Takes the client and the scaled window size, then lays the screen out anew. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.itemRenderer = minecraft.getItemRenderer();
        // The renderers are read again on each init, so a resize fetches them afresh.
        this.font = (TextRenderer) minecraft.fields[15];
        this.width = width;
        this.height = height;
        // Clearing both lists and the focus before init() lets a resize rebuild the layout without
        // duplicate widgets or focus left on a removed child.
        this.buttons.clear();
        this.children.clear();
        this.setListener(null);
        this.init();
    }

    /** Lays the screen out for the current width and height. */
    protected void init() {
    }

    /** Lays the screen out again for a new window size. */
    public void resize(Minecraft minecraft, int width, int height) {
        // A resize is a full re-init: widgets are made anew, so state kept only in the old widgets
        // is lost unless the subclass restores it.
        this.init(minecraft, width, height);
    }

    /** Puts text into the screen's input, if it has one, replacing what is there when override. */
    protected void insertText(String text, boolean override) {
    }

    /** Adds a button, which is drawn and takes the input from now on. */
    protected <T extends BaseWidget> T addButton(T button) {
        // Added to both lists, so it is drawn and gets clicks. Click priority follows the order
        // widgets were added.
        this.buttons.add(button);
        this.children.add(button);
        return button;
    }

    public GuiEventListener getListener() {
        return this.listener;
    }

    public void setListener(GuiEventListener listener) {
        this.listener = listener;
    }

    /** Whether a button is held since a click on the screen; the option screens clear it on release. */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** Gives the child the focus as the screen opens. */
    public void setInitialFocus(GuiEventListener listener) {
        this.setListener(listener);
        // Also tells the child it has the focus. A null listener throws here, whereas setListener
        // accepts null.
        listener.changeFocus(true);
    }

    /** Draws the buttons. */
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        for (BaseWidget button : this.buttons) {
            button.render(matrices, mouseX, mouseY, partialTicks);
        }
    }

    /** Counts the ticks since the screen opened. */
    public void tick() {
        ++this.ticksInScreen;
    }

    public int getTicksInScreen() {
        return this.ticksInScreen;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape is handled before the focused child sees it, so no child can take it while
        // shouldCloseOnEsc returns true.
        if (keyCode == KEY_ESCAPE && this.shouldCloseOnEsc()) {
            this.closeScreen();
            return true;
        }

        // With no focused child, keys go nowhere and the method returns false.
        return this.listener != null && this.listener.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return this.listener != null && this.listener.keyReleased(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char character, int modifiers) {
        return this.listener != null && this.listener.charTyped(character, modifiers);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    /** The first child that takes the click gets the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Children are tried in the order they were added; the first one to return true wins, and
        // later ones never see the click. Focus only changes when a click is taken, so a click on
        // empty space keeps the old listener.
        for (GuiEventListener child : this.children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                this.setListener(child);
                return true;
            }
        }

        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A release goes only to the focused child, which may not be the one under the mouse.
        return this.listener != null && this.listener.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // Scrolling and dragging are ignored here; subclasses override these methods to use them.
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** Sends a line as the player typed it: it joins the chat's sent lines, then goes out as chat. */
    public void sendMessage(String text) {
        ((GameHud) this.minecraft.fields[4]).getChatHud().addToSentHistory(text);
        ((LocalPlayer) this.minecraft.fields[24]).chat(text);
    }

    /** Leaves the screen: the client shows the game again. */
    public void closeScreen() {
        this.minecraft.setScreen(null);
    }

    /** Called when the client replaces this screen. */
    public void onClose() {
    }

    /** Whether a game without a server of its own pauses while the screen is open. */
    public boolean isPauseScreen() {
        return true;
    }

    /** Darkens the game behind the screen, or fills the window when no level is shown. */
    public void renderBackground(MatrixStack matrices) {
        // A non-null entry in slot 16 of the client's fields picks the two-colour fill; otherwise
        // the dirt texture is drawn.
        if (this.minecraft.fields[16] != null) {
            this.fillGradient(matrices, 0, 0, this.width, this.height, -1072689136, -804253680);
        } else {
            this.renderDirtBackground(0);
        }
    }

    public void renderDirtBackground(int offset) {
        this.minecraft.getTextureManager().bindTexture(BACKGROUND_LOCATION);
        blit(new MatrixStack(), 0, 0, 0.0F, (float) offset, this.width, this.height, 32, 32);
    }

    /** Fills the rectangle with a gradient from colorFrom at the top to colorTo at the bottom. */
    protected void fillGradient(MatrixStack matrices, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // Splits at the vertical midpoint using integer division. Example: y1 0 and y2 240 fill 0
        // to 120 with colorFrom and 120 to 240 with colorTo.
        fill(matrices, x1, y1, x2, (y1 + y2) / 2, colorFrom);
        fill(matrices, x1, (y1 + y2) / 2, x2, y2, colorTo);
    }

    /**
     * Acts on a click on text: a command it carries is sent, and a click of the client's own runs
     * its handler. True when the click did something.
     */
    public boolean handleComponentClicked(Style style) {
        // A null style and a style with no click event both return false.
        ChatClickEvent click = style == null ? null : style.getClickEvent();
        if (click == null) {
            return false;
        } else if (click.getAction() == ChatClickEvent.Action.RUN_COMMAND) {
            this.sendMessage(click.getValue());
            return true;
        } else if (click.getAction() == ChatClickEvent.Action.SUGGEST_COMMAND) {
            // A suggested command replaces the current input text instead of running.
            this.insertText(click.getValue(), true);
            return true;
        } else if (click.getAction() == ChatClickEvent.Action.OPEN_FILE) {
            // OPEN_FILE runs the click event's own handler, not anything in this screen.
            click.run();
            return true;
        }

        // Any action not tested above counts as not handled.
        return false;
    }

    /** Shows the text that the style shows on hover, next to the mouse. */
    public void renderComponentHoverEffect(MatrixStack matrices, Style style, int mouseX, int mouseY) {
        // Only a SHOW_TEXT hover gives a tooltip; with no style or no hover event, nothing is
        // drawn.
        TextComponent text = style == null || style.getHoverEvent() == null ? null : style.getHoverEvent().getValue(HoverEvent.Action.SHOW_TEXT);
        if (text != null) {
            this.renderTooltip(matrices, text, mouseX, mouseY);
        }
    }

    /** Shows the text next to the mouse. */
    public void renderTooltip(MatrixStack matrices, TextComponent text, int mouseX, int mouseY) {
        // Drawn 12 pixels right of and 12 pixels above the cursor.
        this.font.drawStyledSequence(matrices, text, (float) (mouseX + 12), (float) (mouseY - 12), -1);
    }

    /** Shows the formatted lines next to the mouse, one under another. */
    public void renderTooltip(MatrixStack matrices, List<? extends Condition> lines, int mouseX, int mouseY) {
        // Lines start 12 pixels above the cursor and step down 10 pixels each, with no wrapping
        // and no background.
        int y = mouseY - 12;
        for (Condition line : lines) {
            this.font.drawSequenceNoShadow(matrices, line, (float) (mouseX + 12), (float) y, -1);
            y += 10;
        }
    }

    /** Adds a part that takes the input but is not a button. */
    protected <T extends GuiEventListener> T addListener(T listener) {
        // Goes only into children, so it gets clicks but render never draws it.
        this.children.add(listener);
        return listener;
    }

    /** Shows the tooltip lines of the stack next to the mouse. */
    protected void renderTooltip(MatrixStack matrices, ItemStack stack, int mouseX, int mouseY) {
        this.renderTextTooltip(matrices, this.getTooltipFromItem(stack), mouseX, mouseY);
    }

    /** Shows the lines next to the mouse, one under another. */
    public void renderTextTooltip(MatrixStack matrices, List<TextComponent> lines, int mouseX, int mouseY) {
        int y = mouseY - 12;
        for (TextComponent line : lines) {
            this.font.drawStyledSequence(matrices, line, (float) (mouseX + 12), (float) y, -1);
            y += 10;
        }
    }

    /** The tooltip lines of the stack, as the options ask for them. */
    public List<TextComponent> getTooltipFromItem(ItemStack stack) {
        // The advancedItemTooltips setting picks ADVANCED or NORMAL tooltip lines.
        return stack.getTooltipLines((Animal) this.minecraft.fields[24],
                ((GameSettings) this.minecraft.fields[67]).advancedItemTooltips ? ModeFlag.Mode.ADVANCED : ModeFlag.Mode.NORMAL);
    }

    /** Draws the text with a shadow, centred on x. */
    public static void drawCenteredString(MatrixStack matrixStack, TextRenderer font, TextComponent text, int x, int y, int color) {
        // The width is halved with integer division. Example: a text 41 pixels wide at x 100
        // starts at 80.
        font.drawStyledSequence(matrixStack, text, (float) (x - font.getWidth(text) / 2), (float) y, color);
    }

    public static void drawCenteredString(MatrixStack matrixStack, TextRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(matrixStack, text, (float) (x - font.getStringWidth(text) / 2), (float) y, color);
    }

    public static boolean hasControlDown() {
        long window = Minecraft.getInstance().getWindow().getWindowHandle();
        // Checks two key codes and returns true if either one is held.
        return FlagUtils.isKeyDown(window, 341) || FlagUtils.isKeyDown(window, 345);
    }

    public static boolean hasAltDown() {
        long window = Minecraft.getInstance().getWindow().getWindowHandle();
        return FlagUtils.isKeyDown(window, 342) || FlagUtils.isKeyDown(window, 346);
    }

    /** Control with the key alone, without shift or alt: the editing shortcuts. */
    private static boolean isControlled(int keyCode, int key) {
        // Needs the exact chord: the key plus control, with shift and alt both up, so a shifted or
        // alt combination does not count as the shortcut.
        return keyCode == key && hasControlDown() && !hasShiftDown() && !hasAltDown();
    }

    public static boolean isCut(int keyCode) {
        return isControlled(keyCode, 88);
    }

    public static boolean isCopy(int keyCode) {
        return isControlled(keyCode, 67);
    }

    public static boolean isPaste(int keyCode) {
        return isControlled(keyCode, 86);
    }

    public static boolean isSelectAll(int keyCode) {
        return isControlled(keyCode, 65);
    }

    public static boolean hasShiftDown() {
        long window = Minecraft.getInstance().getWindow().getWindowHandle();
        return FlagUtils.isKeyDown(window, 340) || FlagUtils.isKeyDown(window, 344);
    }
}

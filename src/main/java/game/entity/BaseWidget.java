/*
 * Provides the base rectangle widget for screens. render recomputes the hover state and then draws
 * through renderButton, which picks a texture row from the active and hover or focus state.
 * mouseClicked takes a left click only inside an active, visible widget. There it plays the click
 * through playDownSound and calls onClick. Releases and drags of the left button always go to
 * onRelease and onDrag. changeFocus toggles the keyboard focus, which is drawn like a hover.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * A widget of a screen: a rectangle at (x, y) with a message, drawn as a button from the widgets
 * texture. An active, visible widget takes clicks of the left button inside it; a click plays the
 * click sound and calls onClick, and the release and drags that follow go to onRelease and onDrag.
 */
public abstract class BaseWidget extends AbstractGui implements GuiEventListener {
    public static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("textures/gui/widgets.png");
    public int x;
    public int y;
    protected int width;
    protected int height;
    protected float alpha = 1.0F;
    public boolean active = true;
    public boolean visible = true;
    protected boolean hovered;
    private boolean focused;
    private TextComponent message;

    public BaseWidget(int x, int y, int width, int height, TextComponent message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        if (this.visible) {
            // The bounds are half-open, so a widget at x with width w covers x up to x + w - 1. A
            // hidden widget keeps whatever hover value it last had.
            this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
            this.renderButton(matrices, mouseX, mouseY, partialTicks);
        }
    }

    /** Draws the button: its two halves from the widgets texture, then its message centred. */
    public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getTextureManager().bindTexture(WIDGETS_LOCATION);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.alpha);
        int row = this.getYImage(this.isHovered());
        // The texture rows start at v = 46 + row * 20, so rows 0, 1 and 2 begin at v = 46, 66 and
        // 86.
        this.blit(matrices, this.x, this.y, 0, 46 + row * 20, this.width / 2, this.height);
        // The right half is taken from the texture's right end at u = 200, so both rounded ends
        // are drawn. Example: width 150 takes u 0 to 75 and u 125 to 200.
        this.blit(matrices, this.x + this.width / 2, this.y, 200 - this.width / 2, 46 + row * 20, this.width / 2, this.height);
        this.renderBg(matrices, minecraft, mouseX, mouseY);
        TextRenderer font = (TextRenderer) minecraft.fields[15];
        // Inactive widgets draw their text in a different colour from active ones.
        int color = this.active ? 16777215 : 10526880;
        // The text is centred. Example: width 200 with text 50 wide starts at x + 75, and height
        // 20 gives y + 6. Alpha is scaled to 0 to 255 and placed in the colour's top byte.
        font.drawStyledSequence(matrices, this.message, (float) (this.x + (this.width - font.getWidth(this.message)) / 2), (float) (this.y + (this.height - 8) / 2), color | MathHelper.ceil(this.alpha * 255.0F) << 24);
    }

    protected void renderBg(MatrixStack matrices, Minecraft minecraft, int mouseX, int mouseY) {
    }

    /** The row of the button texture: 0 inactive, 1 plain, 2 hovered or focused. */
    protected int getYImage(boolean hovered) {
        if (!this.active) {
            return 0;
        }

        return hovered ? 2 : 1;
    }

    public boolean isHovered() {
        // Focus is drawn with the hovered texture row, so keyboard users see which widget is
        // selected.
        return this.hovered || this.focused;
    }

    public void renderToolTip(MatrixStack matrices, int mouseX, int mouseY) {
    }

    public void renderTooltip(MatrixStack matrices, int mouseX, int mouseY) {
        this.renderToolTip(matrices, mouseX, mouseY);
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public void onRelease(double mouseX, double mouseY) {
    }

    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0, the left button, counts, and a hidden or inactive widget returns false so
        // the event can go to other listeners.
        if (this.active && this.visible && button == 0 && this.isMouseOver(mouseX, mouseY)) {
            this.playDownSound(Minecraft.getInstance().getSoundManager());
            this.onClick(mouseX, mouseY);
            return true;
        }

        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // This checks neither the pointer position nor the active state, so any left release
        // reaches onRelease and returns true.
        if (button == 0) {
            this.onRelease(mouseX, mouseY);
            return true;
        }

        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0) {
            this.onDrag(mouseX, mouseY, dragX, dragY);
            return true;
        }

        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // This is false for an inactive or hidden widget whatever the pointer position is.
        return this.active && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    /** Takes or passes on the keyboard focus; true when the widget holds it afterwards. */
    @Override
    public boolean changeFocus(boolean forward) {
        if (this.active && this.visible) {
            // Each call flips the focus, so a second call gives it up. The direction argument does
            // not change the result.
            this.focused = !this.focused;
            return this.focused;
        }

        return false;
    }

    public boolean isFocused() {
        return this.focused;
    }

    protected void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** Plays the click of the widget; a widget that clicks otherwise overrides onRelease(InputEvent). */
    public void playDownSound(InputEvent soundManager) {
        // The InputEvent argument selects the onRelease(InputEvent) overload, not
        // onRelease(double, double).
        this.onRelease(soundManager);
    }

    public void onRelease(InputEvent soundManager) {
        soundManager.play(Sound.client(SoundEvents.UI_BUTTON_CLICK, 1.0F, 1.0F));
    }

    public TextComponent getMessage() {
        return this.message;
    }

    /** setMessage under the name that the options screen calls it by. */
    public void setOption(TextComponent message) {
        this.setMessage(message);
    }

    public void setMessage(TextComponent message) {
        this.message = message;
    }

    /** What a screen reader says of the widget. */
    protected StyleModifier getNarrationMessage() {
        // The narration wraps the current message in the "gui.narrate.button" translation.
        return new TranslatableText("gui.narrate.button", this.getMessage());
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}

/*
 * Keeps a slider position in value, a fraction from 0 to 1, set by clicks, drags and arrow keys.
 * Every change goes through setSliderValue, which clamps, calls applyValue only when the value
 * differs and always calls updateMessage.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class AbstractSliderWidget extends BaseWidget {
    /** The handle is drawn from the widgets texture. */
    private static final ResourceLocation texture = WIDGETS_LOCATION;
    /**
     * The constructor stores its argument without clamping, so only later changes are held to 0 to
     * 1.
     */
    protected double value;

    @Override
    protected int getYImage(boolean isHovered) {
        return 0;
    }

    @Override
    protected StyleModifier getNarrationMessage() {
        return new TranslatableText("gui.narrate.slider", this.getMessage());
    }

    protected abstract void applyValue();

    public AbstractSliderWidget(int x, int y, int width, int height, TextComponent message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    private void setValueFromMouse(double mouseX) {
        // The track is inset 4 pixels per side: with x 10 and width 108, mouseX 64 gives (64 - 14)
        // / 100 = 0.5, and points outside the track clamp to 0 or 1.
        this.setSliderValue((mouseX - (double)(this.x + 4)) / (double)(this.width - 8));
    }

    @Override
    public void onRelease(InputEvent event) {

    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        super.onRelease(Minecraft.getInstance().getInputEvent());
    }

    private void setSliderValue(double value) {
        double oldValue = this.value;
        this.value = MathHelper.clamp(value, 0.0, 1.0);
        if (oldValue != this.value) {
            this.applyValue();
        }

        this.updateMessage();
    }

    @Override
    protected void renderBg(MatrixStack matrices, Minecraft minecraft, int mouseX, int mouseY) {
        minecraft.getTextureManager().bindTexture(texture);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        // A hovered handle reads texture row v 86, otherwise 66; the two 4-pixel blits join the
        // strip's left and right edges into an 8-pixel handle.
        int i = (this.isHovered() ? 2 : 1) * 20;
        this.blit(matrices, this.x + (int)(this.value * (double)(this.width - 8)), this.y, 0, 46 + i, 4, 20);
        this.blit(matrices, this.x + (int)(this.value * (double)(this.width - 8)) + 4, this.y, 196, 46 + i, 4, 20);
    }

    @Override
    public void onRelease(double mouseX, double mouseY) {
        this.setValueFromMouse(mouseX);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 263 = left arrow, 262 = right arrow
        boolean isLeft = keyCode == 263;
        if (isLeft || keyCode == 262) {
            float f = isLeft ? -1.0F : 1.0F;
            // Each press moves one track pixel, 0.01 at width 108; false is returned either way.
            this.setSliderValue(this.value + (double)(f / (float)(this.width - 8)));
        }

        return false;
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double deltaX, double deltaY) {
        this.setValueFromMouse(mouseX);
        super.onDrag(mouseX, mouseY, deltaX, deltaY);
    }

    protected abstract void updateMessage();
}

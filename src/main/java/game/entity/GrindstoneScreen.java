/*
 * Draws a grindstone-style container screen. render paints the dimmed backdrop, then the centered
 * texture panel, then the superclass content and finally the hover tooltip. drawBackground adds a
 * 28×21 overlay from the texture whenever either input slot allows pickup but the output slot does
 * not.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class GrindstoneScreen extends ItemContainerScreen<AnvilContainer> {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/grindstone.png");

    public GrindstoneScreen(AnvilContainer screenContainer, DataHolder inv, TextComponent titleIn) {
        super(screenContainer, inv, titleIn);
    }

    @Override
    public void render(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(poseStack);
        this.drawBackground(poseStack, partialTicks, mouseX, mouseY);
        super.render(poseStack, mouseX, mouseY, partialTicks);
        this.renderHoveredTooltip(poseStack, mouseX, mouseY);
    }

    @Override
    protected void drawBackground(MatrixStack poseStack, float partialTicks, int mouseX, int mouseY) {
        // Resets the tint to opaque white so a color left by earlier drawing does not tint the
        // panel.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bind(texture);
        // Centers the panel: a width of 400 and an imageWidth of 176 give a left edge of 112.
        int i = (this.width - this.imageWidth) / 2;
        int j = (this.height - this.imageHeight) / 2;
        this.blit(poseStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
        if ((this.container.getSlot(0).mayPickup() || this.container.getSlot(1).mayPickup()) && !this.container.getSlot(2).mayPickup()) {
            // The overlay is taken from the texture just right of the panel, since u starts at
            // imageWidth.
            this.blit(poseStack, i + 92, j + 31, this.imageWidth, 0, 28, 21);
        }
    }
}

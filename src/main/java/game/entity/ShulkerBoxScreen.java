/*
 * Screen for the shulker box menu: render draws the dimmed background, then the default container
 * rendering, and then the tooltip for the hovered item. drawBackground binds the shulker box
 * texture and draws it centered in the window.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ShulkerBoxScreen extends ItemContainerScreen<ShulkerBoxMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/shulker_box.png");

    @Override
    public void render(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(poseStack);
        super.render(poseStack, mouseX, mouseY, partialTicks);
        this.renderHoveredTooltip(poseStack, mouseX, mouseY);
    }

    public ShulkerBoxScreen(ShulkerBoxMenu menu, DataHolder inventory, TextComponent title) {
        super(menu, inventory, title);
        // Adds one pixel to the image height, which changes both the drawn texture region and the
        // vertical centering.
        this.imageHeight++;
    }

    @Override
    protected void drawBackground(MatrixStack poseStack, float partialTicks, int mouseX, int mouseY) {
        // Resets the color to opaque white so that an earlier color setting does not tint the
        // texture.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bindTexture(TEXTURE);
        // Centers the image; for example, a width of 320 and an imageWidth of 176 place it at x =
        // 72.
        this.blit(poseStack, (this.width - this.imageWidth) / 2, (this.height - this.imageHeight) / 2, 0, 0, this.imageWidth, this.imageHeight);
    }
}

/*
 * Wraps a container screen around a recipe book panel and gives the panel the first chance at
 * clicks, typed characters and keys before the screen handles them. init decides whether the
 * screen is narrow, lets the recipe book compute guiLeft, and adds a toggle button that computes
 * it again. The narrow flag then decides how render and mouseClicked treat an open panel. Ticks,
 * slot clicks, lifecycle ticks and closing are each passed on to the recipe book, and
 * drawBackground draws the image plus a fuel gauge and an arrow sized from the container's values.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class AbstractRecipeBookScreen<T extends AbstractInventoryMenu>
extends ItemContainerScreen<T>
implements Lifecycle2 {
    public final RotatingEntityPreview recipeBook;
    private static final ResourceLocation RECIPE_BUTTON_TEXTURE = new ResourceLocation("textures/gui/recipe_button.png");
    private final ResourceLocation buttonTexture;
    /**
     * Set by init when the screen is narrower than 379 pixels; while it holds and the panel is
     * visible, the panel covers the container.
     */
    private boolean narrow;

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (this.recipeBook.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // In a narrow layout an open panel swallows every click it did not handle, so no click
        // reaches the slots beneath it.
        return this.narrow && this.recipeBook.isVisible() ? true : super.mouseClicked(mouseX, mouseY, button);
    }

    public AbstractRecipeBookScreen(T menu, RotatingEntityPreview recipeBook, DataHolder inventory, TextComponent title, ResourceLocation buttonTexture) {
        super(menu, inventory, title);
        this.recipeBook = recipeBook;
        this.buttonTexture = buttonTexture;
    }

    @Override
    protected void drawBackground(MatrixStack matrices, float delta, int mouseX, int mouseY) {
        int k;
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        this.minecraft.getTextureManager().bindTexture(this.buttonTexture);
        int i = this.guiLeft;
        int j = this.guiTop;
        this.blit(matrices, i, j, 0, 0, this.imageWidth, this.imageHeight);
        if (this.container.isBurning()) {
            k = this.container.getFuelProgress();
            // The gauge fills upward: k = 12 starts at j + 36, reads from v = 0 and is 13 pixels
            // tall, while k = 0 draws only one row at j + 48.
            this.blit(matrices, i + 56, j + 36 + 12 - k, 176, 12 - k, 14, k + 1);
        }
        k = this.container.getCookProgress();
        // The arrow grows to the right, k + 1 pixels wide and 16 pixels tall.
        this.blit(matrices, i + 79, j + 34, 176, 14, k + 1, 16);
    }

    @Override
    public void slotClicked(Slot slot, int slotId, int mouseButton, ContainerClickType clickType) {
        super.slotClicked(slot, slotId, mouseButton, clickType);
        // The recipe book is told about the slot after the click has been handled.
        this.recipeBook.slotChanged(slot);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return this.recipeBook.charTyped(codePoint, modifiers) ? true : super.charTyped(codePoint, modifiers);
    }

    @Override
    public RecipeBookGui getOwner() {
        return this.recipeBook;
    }

    @Override
    public void tick() {
        super.tick();
        this.recipeBook.tick();
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float delta) {
        this.renderBackground(matrices);
        // When narrow with the panel open, only the background and the panel are drawn; otherwise
        // the panel goes under the container and the ghost recipe over it.
        if (this.recipeBook.isVisible() && this.narrow) {
            this.drawBackground(matrices, delta, mouseX, mouseY);
            this.recipeBook.render(matrices, mouseX, mouseY, delta);
        } else {
            this.recipeBook.render(matrices, mouseX, mouseY, delta);
            super.render(matrices, mouseX, mouseY, delta);
            this.recipeBook.renderGhostRecipe(matrices, this.guiLeft, this.guiTop, true, delta);
        }
        this.renderHoveredTooltip(matrices, mouseX, mouseY);
        this.recipeBook.renderOverlay(matrices, this.guiLeft, this.guiTop, mouseX, mouseY);
    }

    @Override
    public void init() {
        super.init();
        this.narrow = this.width < 379;
        this.recipeBook.init(this.width, this.height, this.minecraft, this.narrow, this.container);
        // guiLeft must be known before the button is placed, since the button sits 20 pixels to
        // its right.
        this.guiLeft = this.recipeBook.calculateGuiLeft(this.narrow, this.width, this.imageWidth);
        this.addButton(new TexturedButton(this.guiLeft + 20, this.height / 2 - 49, 20, 18, 0, 0, 19, RECIPE_BUTTON_TEXTURE, button -> {
            this.recipeBook.updateLayout(this.narrow);
            this.recipeBook.toggleVisibility();
            // Toggling can move the container, so guiLeft and the button position are computed
            // again.
            this.guiLeft = this.recipeBook.calculateGuiLeft(this.narrow, this.width, this.imageWidth);
            ((TexturedButton)button).setPosition(this.guiLeft + 20, this.height / 2 - 49);
        }));
        // Centres the title: a 176-wide image and a 50-wide title give titleX = 63.
        this.titleX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    public void tickLifecycle() {
        this.recipeBook.refresh();
    }

    @Override
    public void onClose() {
        this.recipeBook.close();
        super.onClose();
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
        boolean bl = mouseX < (double)guiLeft || mouseY < (double)guiTop || mouseX >= (double)(guiLeft + this.imageWidth) || mouseY >= (double)(guiTop + this.imageHeight);
        // A click counts as outside only when it misses the container rectangle and the recipe
        // book also reports it outside its own bounds.
        return this.recipeBook.isClickOutsideBounds(mouseX, mouseY, guiLeft, guiTop, this.imageWidth, this.imageHeight, mouseButton) && bl;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // When the recipe book takes the key, the screen's own key handling is skipped.
        return this.recipeBook.keyPressed(keyCode, scanCode, modifiers) ? false : super.keyPressed(keyCode, scanCode, modifiers);
    }
}

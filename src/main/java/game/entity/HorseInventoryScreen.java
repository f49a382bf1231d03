package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class HorseInventoryScreen extends ItemContainerScreen<ContainerPlayerInventory> {
	/** The GUI texture for the horse. */
	private static final ResourceLocation BACKGROUND_TEXTURE2 = new ResourceLocation("textures/gui/container/horse.png");
	/** The mouse x-position recorded during the last rendered frame. */
	private float mouseX;
	/** The mouse y-position recorded during the last rendered frame. */
	private float mouseY;
	/** The entity for the horse. */
	private final AbstractTameableRideable horse;

	public HorseInventoryScreen(ContainerPlayerInventory horseInventoryIn, DataHolder playerInventoryIn, AbstractTameableRideable horseIn) {
		super(horseInventoryIn, playerInventoryIn, horseIn.getDisplayName());
		this.horse = horseIn;
		this.passEvents = false;
	}

	/**
	 * Draws the background layer of this container.
	 */
	@Override
	protected void drawBackground(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.minecraft.getTextureManager().bind(BACKGROUND_TEXTURE2);
		// Centres the background image on the screen.
		int i = (this.width - this.imageWidth) / 2;
		int j = (this.height - this.imageHeight) / 2;
		this.blit(matrixStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
		if (this.horse instanceof AbstractChestedHorse) {
			AbstractChestedHorse abstracthorseentity = (AbstractChestedHorse)this.horse;
			if (abstracthorseentity.hasChest()) {
				// When hasChest() is true, a strip is copied from just below the main image.
				// It is 54 px tall and playHurtSound() × 18 px wide, so a value of 5 gives 90 px.
				this.blit(matrixStack, i + 79, j + 17, 0, this.imageHeight, abstracthorseentity.playHurtSound() * 18, 54);
			}
		}

		if (this.horse.isActive()) {
			// This 18 px slot sprite sits 18 px above the saddle slot and is taken from u = 18 in
			// the row below the strip.
			this.blit(matrixStack, i + 7, j + 35 - 18, 18, this.imageHeight + 54, 18, 18);
		}

		if (this.horse.canSaddle()) {
			if (this.horse instanceof Llama) {
				// Llamas use the sprite at u = 36 and every other horse uses u = 0.
				this.blit(matrixStack, i + 7, j + 35, 36, this.imageHeight + 54, 18, 18);
			} else {
				this.blit(matrixStack, i + 7, j + 35, 0, this.imageHeight + 54, 18, 18);
			}
		}

		// The model is anchored at (i + 51, j + 60) at scale 17. It looks toward the mouse
		// position stored by render().
		InventoryCraftingScreen.drawPlayerModel(i + 51, j + 60, 17, (float)(i + 51) - this.mouseX, (float)(j + 75 - 50) - this.mouseY, this.horse);
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	@Override
	public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
		this.renderBackground(matrixStack);
		// The mouse position is stored before super.render, so drawBackground reads this frame's
		// values rather than the last frame's.
		this.mouseX = (float)mouseX;
		this.mouseY = (float)mouseY;
		super.render(matrixStack, mouseX, mouseY, partialTicks);
		this.renderHoveredTooltip(matrixStack, mouseX, mouseY);
	}
}

/*
 * Survival inventory screen that combines a recipe book panel, a player model that turns toward
 * the mouse, and a drop-all button. In creative mode both init and tick swap it for
 * CreativeInventoryScreen, so the book and the button may never be set up, which is why onClose
 * checks recipeBookInitialized and tick checks for a null dropAllButton. When the layout is narrow
 * and the book is visible, the book covers the inventory, so rendering, hit tests and clicks skip
 * the inventory part. The drop-all button runs updateDragSplit, which walks the slots and sends
 * throw clicks, DROP_ALL_ITEMS actions and selected-slot changes through the controller and the
 * network handler.
 */
package game.entity;

import baritone.api.utils.BetterBlockPos;

import com.mojang.blaze3d.systems.RenderSystem;

public class InventoryCraftingScreen extends EffectListScreen<PlayerInventoryMenu> implements Lifecycle2
{
    private float lastMouseX;
    /**
     * Set by the recipe toggle so that the release of that same click is consumed in mouseReleased
     * and does not reach the slots.
     */
    private boolean ignoreNextRelease;
    private TooltipButton dropAllButton;
    private final RecipeBookGui recipeBook = new RecipeBookGui();
    private boolean narrow;
    private static final ResourceLocation recipeButtonTexture = new ResourceLocation("textures/gui/recipe_button.png");
    private boolean recipeBookInitialized;
    private float lastMouseY;

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton)
    {
        boolean flag = mouseX < (double) guiLeft || mouseY < (double) guiTop || mouseX >= (double) (guiLeft + this.imageWidth) || mouseY >= (double) (guiTop + this.imageHeight);
        // True only when the point is outside both the recipe book's area and the main image, so a
        // click on the open book does not count as outside.
        return this.recipeBook.isClickOutsideBounds(mouseX, mouseY, this.guiLeft, this.guiTop, this.imageWidth, this.imageHeight, mouseButton) && flag;
    }

    @Override
    public void slotClicked(Slot slotIn, int slotId, int mouseButton, ContainerClickType type)
    {
        super.slotClicked(slotIn, slotId, mouseButton, type);
        // The recipe book is told about every slot click after the container has handled it.
        this.recipeBook.slotChanged(slotIn);
    }

    private void updateDragSplit()
    {
        for (int i = 0; i < this.container.slots.size(); ++i)
        {
            // Stops as soon as the Screen held in fields[10] is no longer this one, which ends the
            // sweep early.
            if ((Screen) ((Minecraft) Notifier.slots[2]).fields[10] != this)
            {
                break;
            }

            Slot s = ((PlayerInventoryMenu) ((LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]).containers[22]).getSlot(i);
            if (!s.mayPickup())
            {
                continue;
            }

            // Indices below 9 get a THROW click with button 1. Every other index sends
            // DROP_ALL_ITEMS and then selects a slot through tryHotbarSwapButton.
            if (i < 9)
            {
                ((PlayerInteractionController) ((Minecraft) Notifier.slots[2]).fields[83]).placeBlock(this.container.containerId, i, 1, ContainerClickType.THROW, (LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]);
            }
            else
            {
                dropCraftingItems();
                tryHotbarSwapButton(i);
            }
        }

        // After the loop, one more drop is sent with index 36, which tryHotbarSwapButton maps to
        // selected slot 0.
        dropCraftingItems();
        tryHotbarSwapButton(36);

        // Outside instabuild, the held item is swapped with the offhand, another drop is sent, and
        // slot 45 receives a THROW click.
        if (!((LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]).getAbilities().instabuild)
        {
            ((ClientPlayNetHandler) ((LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]).networkData[43]).sendPacket(new PlayerActionPacket(PlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND, BetterBlockPos.ORIGIN, Direction2.DOWN));
            dropCraftingItems();
            ((PlayerInteractionController) ((Minecraft) Notifier.slots[2]).fields[83]).placeBlock(this.container.containerId, 45, 1, ContainerClickType.THROW, (LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]);
        }
    }

    @Override
    protected boolean isPointInRegion(int x, int y, int width, int height, double mouseX, double mouseY)
    {
        // Hides every slot region from hover and click tests while the narrow layout shows the
        // book.
        return (!this.narrow || !this.recipeBook.isVisible()) && super.isPointInRegion(x, y, width, height, mouseX, mouseY);
    }

    @Override
    public RecipeBookGui getOwner()
    {
        return this.recipeBook;
    }

    @Override
    protected void init()
    {
        if (((PlayerInteractionController) this.minecraft.fields[83]).isCreativeModeEnabled())
        {
            this.minecraft.setScreen(new CreativeInventoryScreen((LocalPlayer) this.minecraft.fields[24]));
        }
        else
        {
            super.init();
            // When the screen is narrower than 379 pixels, the recipe book uses the narrow layout.
            this.narrow = this.width < 379;
            this.recipeBook.init(this.width, this.height, this.minecraft, this.narrow, this.container);
            this.recipeBookInitialized = true;
            this.guiLeft = this.recipeBook.calculateGuiLeft(this.narrow, this.width, this.imageWidth);
            this.children.add(this.recipeBook);
            this.setInitialFocus(this.recipeBook);
            this.addButton(new TexturedButton(this.guiLeft + 104, this.height / 2 - 22, 20, 18, 0, 0, 19, recipeButtonTexture, (button) ->
            {
                this.recipeBook.toggleVisibility();
                this.recipeBook.refresh();
                // guiLeft depends on whether the book is shown, so after each toggle it is taken
                // from the book again and the button is moved to match.
                this.guiLeft = this.recipeBook.calculateGuiLeft(this.narrow, this.width, this.imageWidth);
                ((TexturedButton) button).setPosition(this.guiLeft + 104, this.height / 2 - 22);
                this.ignoreNextRelease = true;
            }));

            this.addDropAllButton(85, 20);
        }
    }

    private void addDropAllButton(int w, int h)
    {
        // Centered with integer halves: for w 85 and a screen width of 400, x is 200 − 42 = 158,
        // and y sits 105 above the vertical middle.
        this.addButton(this.dropAllButton = new TooltipButton(this.width / 2 - w / 2, this.height / 2 - 105, w, h, new TranslatableText("inventory.dropall"), (s) ->
        {
            this.updateDragSplit();
        }));
        // Whether the button is active is recomputed every tick as well.
        this.dropAllButton.active = ArgumentHelper.getSlotsOfKind(this.container.playerInventory, false);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks)
    {
        this.renderBackground(matrices);
        // Status effects are shown only while the book is hidden.
        this.hasEffects = !this.recipeBook.isVisible();
        if (this.recipeBook.isVisible() && this.narrow)
        {
            // In the narrow visible case super.render is skipped, so only the background and the
            // book are drawn, with no slots and no ghost recipe.
            this.drawBackground(matrices, partialTicks, mouseX, mouseY);
            this.recipeBook.render(matrices, mouseX, mouseY, partialTicks);
        }
        else
        {
            this.recipeBook.render(matrices, mouseX, mouseY, partialTicks);
            super.render(matrices, mouseX, mouseY, partialTicks);
            this.recipeBook.renderGhostRecipe(matrices, this.guiLeft, this.guiTop, false, partialTicks);
        }

        this.renderHoveredTooltip(matrices, mouseX, mouseY);
        this.recipeBook.renderOverlay(matrices, this.guiLeft, this.guiTop, mouseX, mouseY);
        // Kept for drawBackground, which aims the player model at these coordinates.
        this.lastMouseX = (float) mouseX;
        this.lastMouseY = (float) mouseY;
    }

    @Override
    public void tickLifecycle()
    {
        this.recipeBook.tick();
    }

    public InventoryCraftingScreen(LocalPlayer player)
    {
        // The menu comes from containers[22], the same index updateDragSplit reads its slots from.
        super((PlayerInventoryMenu) player.containers[22], (DataHolder) player.containers[21], new TranslatableText("container.crafting"));
        this.passEvents = true;
        this.titleX = 97;
    }

    @Override
    public void onClose()
    {
        // The creative branch of init never sets up the book, so the book is closed only if init's
        // survival branch ran.
        if (this.recipeBookInitialized)
        {
            this.recipeBook.close();
        }

        super.onClose();
    }

    @Override
    protected void drawForeground(MatrixStack matrices, int mouseX, int mouseY)
    {
        this.font.draw(matrices, this.title, (float) this.titleX, (float) this.titleY, 4210752);
    }

    private void dropCraftingItems()
    {
        ((ClientPlayNetHandler) ((LocalPlayer) ((Minecraft) Notifier.slots[2]).fields[24]).networkData[43]).sendPacket(new PlayerActionPacket(PlayerActionPacket.Action.DROP_ALL_ITEMS, BetterBlockPos.ORIGIN, Direction2.DOWN));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button)
    {
        // The recipe book sees the click first and, if it takes the click, becomes the focused
        // listener.
        if (this.recipeBook.mouseClicked(mouseX, mouseY, button))
        {
            this.setListener(this.recipeBook);
            return true;
        }
        else
        {
            // With the book open in the narrow layout, any click the book does not take is
            // dropped.
            return (!this.narrow || !this.recipeBook.isVisible()) && super.mouseClicked(mouseX, mouseY, button);
        }
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button)
    {
        if (this.ignoreNextRelease)
        {
            this.ignoreNextRelease = false;
            return true;
        }
        else
        {
            return super.mouseReleased(mouseX, mouseY, button);
        }
    }

    /**
     * Indices 36 to 45 map to 0 to 9, so 40 becomes 4. Any other index passes through unchanged,
     * so 20 stays 20.
     */
    private void tryHotbarSwapButton(int slotIndex)
    {
        ((PlayerInteractionController) ((Minecraft) Notifier.slots[2]).fields[83]).setSelectedSlot(slotIndex > 35 && slotIndex <= 45 ? slotIndex - 36 : slotIndex);
    }

    @Override
    protected void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY)
    {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bindTexture(BACKGROUND_TEXTURE);
        int i = this.guiLeft;
        int j = this.guiTop;
        this.blit(matrices, i, j, 0, 0, this.imageWidth, this.imageHeight);
        // The model stands at (guiLeft + 51, guiTop + 75). The mouse offsets are measured from
        // that point, with the vertical one taken from 50 above it, so the model faces the
        // pointer.
        drawPlayerModel(i + 51, j + 75, 30, (float) (i + 51) - this.lastMouseX, (float) (j + 75 - 50) - this.lastMouseY, (LocalPlayer) this.minecraft.fields[24]);
    }

    public static void drawPlayerModel(int x, int y, int scale, float mouseX, float mouseY, Entity2 entity)
    {
        // atan keeps each angle within about ±1.57 radians however far away the mouse is. A mouseX
        // of 40 gives atan(1) ≈ 0.785, so doubleData[64] becomes about 195.7 and entityData[69]
        // about 211.4.
        float f = (float) Math.atan((double) (mouseX / 40.0F));
        float f1 = (float) Math.atan((double) (mouseY / 40.0F));
        RenderSystem.pushMatrix();
        RenderSystem.translatef((float) x, (float) y, 1050.0F);
        RenderSystem.scalef(1.0F, 1.0F, -1.0F);
        MatrixStack matrixstack = new MatrixStack();
        matrixstack.translate(0.0D, 0.0D, 1000.0D);
        matrixstack.scale(scale, scale, scale);
        Quat4f quaternion = Vector3f.ZP.rotationDegrees(180.0F);
        Quat4f quaternion1 = Vector3f.XP.rotationDegrees(f1 * 20.0F);
        quaternion.mul(quaternion1);
        matrixstack.mulPose(quaternion);
        // Five values are saved here and written back after rendering, so the entity keeps its own
        // state. doubleData[52] is not saved but is recomputed from the restored entityData[68].
        float f2 = (Float) entity.doubleData[64];
        float f3 = (Float) entity.entityData[69];
        float f4 = (Float) entity.entityData[68];
        float f5 = (Float) entity.doubleData[26];
        float f6 = (Float) entity.doubleData[20];
        entity.doubleData[64] = 180.0F + f * 20.0F;
        entity.entityData[69] = 180.0F + f * 40.0F;
        entity.entityData[68] = -f1 * 20.0F;
        entity.doubleData[52] = (Float) entity.entityData[68];
        entity.doubleData[20] = (Float) entity.entityData[69];
        entity.doubleData[26] = (Float) entity.entityData[69];
        EntityShadowRenderer entityrenderermanager = Minecraft.getInstance().getEntityRenderDispatcher();
        // conj inverts the X-axis rotation before it is handed to setShadowSize.
        quaternion1.conj();
        entityrenderermanager.setShadowSize(quaternion1);
        // Shadows are turned off only for this draw and turned back on after releaseUnused.
        entityrenderermanager.setShadowsEnabled(false);
        BufferSupplier.SingleBufferSupplier irendertypebuffer$impl = Minecraft.getInstance().getRenderBuffers().getBufferSource();
        RenderSystem.runAsFancy(() ->
        {
            entityrenderermanager.renderEntity(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, matrixstack, irendertypebuffer$impl, 15728880);
        });
        irendertypebuffer$impl.releaseUnused();
        entityrenderermanager.setShadowsEnabled(true);
        entity.doubleData[64] = f2;
        entity.entityData[69] = f3;
        entity.entityData[68] = f4;
        entity.doubleData[52] = (Float) entity.entityData[68];
        entity.doubleData[26] = f5;
        entity.doubleData[20] = f6;
        RenderSystem.popMatrix();
    }

    @Override
    public void tick()
    {
        if (((PlayerInteractionController) this.minecraft.fields[83]).isCreativeModeEnabled())
        {
            this.minecraft.setScreen(new CreativeInventoryScreen((LocalPlayer) this.minecraft.fields[24]));
        }
        else
        {
            this.recipeBook.tick();
        }

        // dropAllButton stays null when init took the creative branch.
        if (this.dropAllButton != null)
        {
            this.dropAllButton.active = ArgumentHelper.getSlotsOfKind(this.container.playerInventory, false);
        }
    }
}

/*
 * Draws item stacks in screen slots and in the world, along with the durability bar, stack count
 * and cooldown shade drawn over a slot. A render picks a model with getModel, applies the model's
 * transform for the view, chooses a vertex buffer (adding a glint buffer when the stack asks for
 * foil), and writes each tinted quad. Many public methods only forward under other names into
 * renderItem, renderGuiItemModel or renderItemModelInternal. Two pieces of state are shared:
 * blitOffset, which sets GUI depth, and the static ChainedSelector.lastKey, which getModel clears
 * before it selects a model and the render paths read and clear again. A resource reload rebuilds
 * the model registry.
 */
package game.entity;

import com.google.common.collect.Sets;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ItemRenderer implements ResourceReloadListener
{
    /**
     * Gives the tint colour for a stack and a quad's tint index; both quad loops ask it only for
     * quads that carry a tint.
     */
    private final ItemColors itemColors;

    /**
     * Global switch read by all three foil-buffer methods; while false they never pair a glint
     * buffer, whatever the stack says.
     */
    public static boolean enabled = true;
    /**
     * Used by both GUI paths to bind the block atlas and set its filter before any model is drawn.
     */
    private final ModelBaker textureManager;
    /**
     * Maps each item to its model; filled in the constructor, rebuilt on reload, and asked by
     * getModel and by the trident swaps.
     */
    private final ModelRegistry itemModelShaper;
    // Items that get no inventory model location registered
    private static final Set<Item> excludedItems = Sets.newHashSet(Items.EXCLUDED_ITEM);
    /**
     * Passed to the model registry when the constructor builds it.
     */
    public SectionRenderer modelManager;
    public static final ResourceLocation ENCHANTED_GLINT_TEXTURE = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    /**
     * Depth offset for GUI items: the model is drawn at z = 100 + blitOffset and the count text at
     * blitOffset + 200. renderItem raises it by 50 for the length of one draw.
     */
    public float blitOffset;

    /**
     * Takes the entity in slot 24 of the game's entity slots as the holder, so the model selector
     * can tell models apart by who holds the stack.
     */
    public void renderHeldItem(ItemStack stack, int x, int y)
    {
        this.renderItem((LocalPlayer)Minecraft.getGame().entitySlots[24], stack, x, y);
    }

    @Override
    public void onResourceManagerReload(Lookup resourceManager)
    {
        // Rebuilds the item-to-model map after resources change, so the registry's models come
        // from the current resources.
        this.itemModelShaper.rebuild();
    }

    /**
     * Writes the four corners of an axis-aligned rectangle, in the order top-left, bottom-left,
     * bottom-right, top-right, then ends through the shared Tessellator. Each call is therefore a
     * separate draw with no matrix applied, so x and y are plain screen units.
     */
    private void fillRect(BufferBuilder builder, float x, float y, int width, int height, int red, int green, int blue, int alpha)
    {
        builder.begin(7, CurveConstants.POSITION_COLOR);
        builder.vertex((double)x, (double)y, 0.0D).createColorInt(red, green, blue, alpha).initialize();
        builder.vertex((double)x, (double)(y + height), 0.0D).createColorInt(red, green, blue, alpha).initialize();
        builder.vertex((double)(x + width), (double)(y + height), 0.0D).createColorInt(red, green, blue, alpha).initialize();
        builder.vertex((double)(x + width), (double)y, 0.0D).createColorInt(red, green, blue, alpha).initialize();
        Tessellator.getInstance().end();
    }

    public void renderGuiItemOverlay(TextRenderer font, ItemStack stack, float x, float y, String text)
    {
        // An empty stack gets no bar, count or cooldown shade.
        if (!stack.isEmpty3())
        {
            // Starts from the identity and is used only to lift the count text in depth.
            MatrixStack poseStack = new MatrixStack();

            if (stack.isDamaged())
            {
                RenderSystem.disableDepthTest();
                RenderSystem.disableTexture();
                RenderSystem.disableAlphaTest();
                RenderSystem.disableBlend();
                BufferBuilder builder = Tessellator.getInstance().getBuilder();
                float damage = (float)stack.getDamageValue();
                float maxDamage = (float)stack.getMaxDamage();
                // The fraction of durability left, floored at 0. Example: maxDamage 100 and damage
                // 25 give max = 0.75.
                float max = Math.max(0.0F, (maxDamage - damage) / maxDamage);
                // The bar is up to 13 pixels wide and shrinks with damage. With the numbers above,
                // round(13 - 25 * 13 / 100) = round(9.75) = 10.
                int barWidth = Math.round(13.0F - damage * 13.0F / maxDamage);
                // The hue is max / 3, so it starts at 1/3 for a fresh stack and falls toward 0 as
                // damage grows; 0.75 left gives a hue of 0.25.
                int barColor = MathHelper.hsvToRgb(max / 3.0F, 1.0F, 1.0F);

                // The item's own width and colour are used only when both hooks are present. A
                // fraction of 0.25 gives round(13 - 3.25) = 10, and the colour replaces the
                // hue-based one outright.
                if (ReflectorHelper.barFractionHook.isPresent() && ReflectorHelper.barColorHook.isPresent())
                {
                    double barFraction = ReflectorHelper.invokeDouble(stack.getItem(), ReflectorHelper.barFractionHook, stack);
                    int colorValue = ReflectorHelper.invokeInt(stack.getItem(), ReflectorHelper.barColorHook, stack);
                    barWidth = Math.round(13.0F - (float)barFraction * 13.0F);
                    barColor = colorValue;
                }

                // The colour adjuster gets the remaining fraction as well, so it can change the
                // colour by wear.
                if (Config.isEnabled())
                {
                    barColor = SkyFogColors.adjustColor(max, barColor);
                }

                // A 13 by 2 black strip goes down first, then the coloured 1-pixel line over its
                // top row; the order matters because each fillRect is its own draw.
                this.fillRect(builder, x + 2.0F, y + 13.0F, 13, 2, 0, 0, 0, 255);
                // Splits the packed RGB into 0 to 255 channels, with full alpha.
                this.fillRect(builder, x + 2.0F, y + 13.0F, barWidth, 1, barColor >> 16 & 255, barColor >> 8 & 255, barColor & 255, 255);
                RenderSystem.enableBlend();
                RenderSystem.enableAlphaTest();
                RenderSystem.enableTexture();
                RenderSystem.enableDepthTest();
            }

            LocalPlayer player = (LocalPlayer)Minecraft.getGame().entitySlots[24];
            // With no player in that slot, the cooldown is 0 and no shade is drawn.
            float cooldown = player == null ? 0.0F : player.getCooldowns().getCooldownProgress(stack.getItem(), Minecraft.getGame().getPartialTick());

            // A count of exactly 1 with no text draws nothing, while any non-null text, even for
            // one item, replaces the count.
            if (stack.getCount() != 1 || text != null)
            {
                String label = text == null ? String.valueOf(stack.getCount()) : text;
                // Lifts the text to blitOffset + 200, above the model, which is drawn at 100 +
                // blitOffset.
                poseStack.translate(0.0D, 0.0D, (double)(this.blitOffset + 200.0F));
                BufferSupplier.SingleBufferSupplier buffers = BufferSupplier.of(Tessellator.getInstance().getBuilder());
                // Right-aligned so the text ends at x + 17, with its top at y + 9. Example: a
                // label 12 wide starts at x + 5.
                font.drawStringWithSeedAndOpacity(label, x + 19.0F - 2.0F - font.getStringWidth(label), y + 6.0F + 3.0F, 16777215, true, poseStack.last().pose(), buffers, false, 0, 15728880);
                buffers.releaseUnused();
            }

            // cooldown is the fraction still to wait; the shade grows up from the slot's bottom
            // edge.
            if (cooldown > 0.0F)
            {
                RenderSystem.disableDepthTest();
                RenderSystem.disableTexture();
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Top is ceil(16 * (1 - c)) and height is floor(16 * c). Example: c = 0.3 gives
                // top y + 12 and height 4, so the bottom 4 of the 16 rows are shaded at half
                // alpha.
                this.fillRect(Tessellator.getInstance().getBuilder(), x, y + MathHelper.ceil(16.0F * (1.0F - cooldown)), 16, MathHelper.floor(16.0F * cooldown), 255, 255, 255, 127);
                RenderSystem.enableTexture();
                RenderSystem.enableDepthTest();
            }
        }
    }

    /**
     * Shared by every slot-drawing entry point. It raises blitOffset around the draw so nested or
     * later GUI items stack in depth, and turns any failure into a crash report.
     */
    private void renderItem(Entity2 entity, ItemStack stack, float x, float y)
    {
        if (!stack.isEmpty3())
        {
            this.blitOffset += 50.0F;

            try
            {
                // No level is passed, so the selector sees a null level and only the stack and the
                // entity.
                this.renderGuiItemModel(stack, x, y, this.getModel(stack, null, entity));
            }
            catch (Throwable throwable)
            {
                // The details are given as suppliers, so each value is read from the stack only
                // when the report asks for it.
                CrashReport crashReport = CrashReport.forThrowable(throwable, "Rendering item");
                CrashReportCategory category = crashReport.addCategory("Item being rendered");
                category.setDetail("Item Type", () ->
                {
                    return String.valueOf(stack.getItem());
                });
                category.setDetail("Registry Name", () -> String.valueOf(ReflectorHelper.invoke(stack.getItem(), ReflectorHelper.registryNameHook)));
                category.setDetail("Item Damage", () ->
                {
                    return String.valueOf(stack.getDamageValue());
                });
                category.setDetail("Item NBT", () ->
                {
                    return String.valueOf(stack.getTag());
                });
                category.setDetail("Item Foil", () ->
                {
                    return String.valueOf(stack.isEnabled());
                });
                // Rethrown wrapped, carrying the report with the item's details.
                throw new WrappedException(crashReport);
            }

            this.blitOffset -= 50.0F;
        }
    }

    /**
     * Draws with the caller's pose stack and an explicit scale and tint multiplier, choosing the
     * model with neither level nor entity.
     */
    public void renderGuiItemAt(MatrixStack poseStack, ItemStack stack, float x, float y, float scale, float tintMult)
    {
        this.renderItemInGui(poseStack, stack, x, y, scale, tintMult, this.getModel(stack, null, null));
    }

    /**
     * Draws a model with its transform for the view, but without the half-unit centring that
     * renderItemModelInternal adds. partial travels on to the quad writer as its tint multiplier.
     * Every push here is matched by a pop, so the caller's stack comes back unchanged.
     */
    public void renderModel(ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, int combinedLight, int combinedOverlay, float partial, Layer model)
    {
        if (!stack.isEmpty3())
        {
            poseStack.push();
            // The GUI, ground and fixed views all count as showing the item flat, as in an
            // inventory.
            boolean inventoryView = transformType == Decoration.ItemTransformType.GUI || transformType == Decoration.ItemTransformType.GROUND || transformType == Decoration.ItemTransformType.FIXED;

            // In those views the trident takes its inventory model in place of the in-hand model
            // that getModel returns.
            if (stack.getItem() == Items.TRIDENT && inventoryView)
            {
                model = this.itemModelShaper.getFactory().getModel(new ResourceLocationWithFragment("minecraft:trident#inventory"));
            }

            // When the hook is present, it both applies the transform and may hand back a
            // different model; otherwise the model's own transform for this view is applied to the
            // top pose.
            if (ReflectorHelper.modelHook.isPresent())
            {
                model = (Layer)ReflectorHelper.modelHook.invokeRender(poseStack, model, transformType, leftHand);
            }
            else
            {
                model.getModel().transformFor(transformType).applyTransform(leftHand, poseStack);
            }

            // Quads are drawn only for a non-empty model, and a trident only in an inventory view;
            // every other case goes to a built-in renderer.
            if (!model.isEmpty() && (stack.getItem() != Items.TRIDENT || inventoryView))
            {
                boolean direct;

                // direct is false only for a block item outside the GUI and first-person views
                // whose block is a SpawnRule or a DyeableMob; every other case is direct.
                if (transformType != Decoration.ItemTransformType.GUI && !transformType.isFirstPerson() && stack.getItem() instanceof BlockItem)
                {
                    Block block = ((BlockItem)stack.getItem()).getBlock();
                    direct = !(block instanceof SpawnRule) && !(block instanceof DyeableMob);
                }
                else
                {
                    direct = true;
                }

                // A model with a custom render gets the whole draw through the render hook, and
                // none of the buffer or lighting steps below run.
                if (model.usesCustomRender())
                {
                    ReflectorHelper.renderHook.invokeRender(this, model, stack, poseStack, buffers, combinedLight, combinedOverlay, direct);
                }
                else
                {
                    // The render type depends on the stack and on direct.
                    BufferKeys renderType = PermissionResolver.resolveCommandPermission(stack, direct);
                    Buffer buffer;

                    // For this item with its flag set, a glint consumer is built on a scaled copy
                    // of the pose: half size in the GUI, three quarters in first person, unscaled
                    // otherwise.
                    if (stack.getItem() == Items.SPECIAL_ITEM && stack.isEnabled())
                    {
                        // The scale goes on a pushed entry and is popped right after the buffer is
                        // built, so the quads themselves are not scaled.
                        poseStack.push();
                        MatrixStack.Entry pose = poseStack.last();

                        if (transformType == Decoration.ItemTransformType.GUI)
                        {
                            pose.pose().scale(0.5F);
                        }
                        else if (transformType.isFirstPerson())
                        {
                            pose.pose().scale(0.75F);
                        }

                        if (direct)
                        {
                            buffer = getEntityGlintBuffer(buffers, renderType, pose);
                        }
                        else
                        {
                            buffer = getGlintBuffer(buffers, renderType, pose);
                        }

                        poseStack.pop();
                    }
                    else if (direct)
                    {
                        // Direct draws use the direct glint buffers; indirect ones use
                        // getFoilBufferIndirect, which also handles the translucent case.
                        buffer = getFoilBuffer(buffers, renderType, true, stack.isEnabled());
                    }
                    else
                    {
                        buffer = getFoilBufferIndirect(buffers, renderType, true, stack.isEnabled());
                    }

                    // Lighting is applied with the key that the last getModel left behind, and the
                    // key is then cleared so a later render cannot reuse it.
                    if (Config.isItemLightingEnabled())
                    {
                        model = Lighting.applyLighting(stack, model, ChainedSelector.lastKey, false);
                        ChainedSelector.lastKey = null;
                    }

                    // With render passes active, the quads are drawn inside a pass, which may
                    // filter them; a second pass may follow at full brightness.
                    if (RenderPasses.isActive())
                    {
                        RenderPasses.beginPass();
                    }

                    // The passed-in partial value becomes the tint multiplier of every quad.
                    this.renderModelQuads(model, stack, partial, combinedLight, combinedOverlay, poseStack, buffer);

                    if (RenderPasses.isActive())
                    {
                        if (RenderPasses.needsSecondPass())
                        {
                            RenderPasses.beginSecondPass();
                            // The second pass draws into the inner buffer of a forwarding builder,
                            // bypassing the wrapper, and at full brightness.
                            Buffer vc2 = buffer instanceof ForwardingVertexBuilder ? ((ForwardingVertexBuilder)buffer).getDelegate() : buffer;
                            this.renderModelQuads(model, stack, partial, LightMapper.FULL_BRIGHT, combinedOverlay, poseStack, vc2);
                            RenderPasses.endSecondPass();
                        }

                        RenderPasses.endPass();
                    }
                }
            }
            else if (ReflectorHelper.builtinHook.isPresent())
            {
                ((BuiltinItemRenderer)ReflectorHelper.invoke(stack.getItem(), ReflectorHelper.builtinHook)).renderItemWithTrace(stack, transformType, poseStack, buffers, combinedLight, combinedOverlay);
            }
            else
            {
                // With no builtin hook, the shared built-in renderer draws the stack.
                BuiltinItemRenderer.INSTANCE.renderItemWithTrace(stack, transformType, poseStack, buffers, combinedLight, combinedOverlay);
            }

            // Pops the push at the top of the method.
            poseStack.pop();
        }
    }

    /**
     * Writes each quad at the current top pose. A quad without a tint, or an empty stack, uses
     * colour -1, whose bits are all set, so all three channels come out as 1.0 and the texture
     * stays unchanged.
     */
    private void renderQuads(MatrixStack poseStack, Buffer buffer, List < QuadData > quads, ItemStack stack, int combinedLight, int combinedOverlay)
    {
        boolean hasStack = !stack.isEmpty3();
        MatrixStack.Entry pose = poseStack.last();
        boolean useRP = RenderPasses.isActive();

        for (QuadData quad : quads)
        {
            if (useRP)
            {
                // The active pass can swap a quad or return null to skip it.
                quad = RenderPasses.filterQuad(quad);

                if (quad == null)
                {
                    continue;
                }
            }

            int color = -1;

            if (hasStack && quad.hasTint())
            {
                color = this.itemColors.getColor(stack, quad.getTint());

                if (Config.isEnabled())
                {
                    // The tint from the item colours can be adjusted again for this stack and tint
                    // index.
                    color = SkyFogColors.adjustTint(stack, quad.getTint(), color);
                }
            }

            // Channels are unpacked from bits 16, 8 and 0 and scaled to 0 to 1. Example: 0x8040FF
            // gives about 0.50, 0.25 and 1.0.
            float red = (float)(color >> 16 & 255) / 255.0F;
            float green = (float)(color >> 8 & 255) / 255.0F;
            float blue = (float)(color & 255) / 255.0F;
            buffer.renderQuadSimple(pose, quad, red, green, blue, combinedLight, combinedOverlay);
        }
    }

    /** The model of the stack as held by the entity in the level, under the name the particles ask for it. */
    public Layer getItemModel(ItemStack stack, WorldBase level, Entity2 entity)
    {
        return this.getModel(stack, level, entity);
    }

    /**
     * The trident always starts from its in-hand model, and every other item from its registry
     * entry. The base model's selector then picks a variant for the stack, level and holder. A
     * null result falls back to the factory's default model, so callers always get a model back.
     */
    public Layer getModel(ItemStack stack, WorldBase level, Entity2 entity)
    {
        Layer baseModel = stack.getItem() == Items.TRIDENT ? this.itemModelShaper.getFactory().getModel(new ResourceLocationWithFragment("minecraft:trident_in_hand#inventory")) : this.itemModelShaper.getEntry(stack);
        // Only a client level reaches the selector; any other level, or null, is passed on as
        // null.
        ClientLevel clientLevel = level instanceof ClientLevel ? (ClientLevel)level : null;
        // Cleared first, so any key that lighting or a later render reads was set during this
        // selection and not left over from an earlier one.
        ChainedSelector.lastKey = null;
        Layer resolvedModel = baseModel.getSelector().select(baseModel, stack, clientLevel, entity);

        if (Config.isItemLightingEnabled())
        {
            // Here lighting is applied with true, while the render paths use false with the same
            // key.
            resolvedModel = Lighting.applyLighting(stack, resolvedModel, ChainedSelector.lastKey, true);
        }

        return resolvedModel == null ? this.itemModelShaper.getFactory().getDefaultModel() : resolvedModel;
    }

    /**
     * Draws into a builder the caller has already begun: fillRectWithColor only adds vertices, and
     * nothing here ends the batch. The black strip is 1.5 high and the bar 1.0 high, at any width.
     * Example: width 20 with 25 of 100 damage gives round(20 - 5) = 15.
     */
    public void renderDurabilityBar(MatrixStack poseStack, BufferBuilder builder, ItemStack stack, float x, float y, float width)
    {
        if (!stack.isEmpty3() && stack.isDamaged())
        {
            RenderSystem.disableDepthTest();
            RenderSystem.disableTexture();
            RenderSystem.disableAlphaTest();
            RenderSystem.disableBlend();

            float damage = (float)stack.getDamageValue();
            float maxDamage = (float)stack.getMaxDamage();
            float max = Math.max(0.0F, (maxDamage - damage) / maxDamage);
            int barWidth = Math.round(width - damage * width / maxDamage);
            int rgbColor = MathHelper.hsvToRgb(max / 3.0F, 1.0F, 1.0F);
            // The hue colour is given full alpha, because fillRectWithColor passes the packed
            // value through, alpha included.
            rgbColor = ColorMath.setAlpha(rgbColor, 255);

            if (Config.isEnabled())
            {
                rgbColor = SkyFogColors.adjustColor(max, rgbColor);
            }

            this.fillRectWithColor(poseStack, builder, x, y, width, 1.5F, Color.BLACK.getRGB());
            this.fillRectWithColor(poseStack, builder, x, y, barWidth, 1.0F, rgbColor);
            RenderSystem.enableBlend();
            RenderSystem.enableAlphaTest();
            RenderSystem.enableTexture();
            RenderSystem.enableDepthTest();
        }
    }

    /**
     * Reports the models asset type.
     */
    public Tagged getRenderType()
    {
        return AssetType.MODELS;
    }

    /**
     * Draws with no entity and no level, right-handed.
     */
    public void renderItemWithDisplay(ItemStack stack, Decoration.ItemTransformType transformType, int combinedLight, int combinedOverlay, MatrixStack poseStack, BufferSupplier buffers)
    {
        this.renderItemWith((Entity2)null, stack, transformType, false, poseStack, buffers, null, combinedLight, combinedOverlay);
    }

    /**
     * Any of the three switches turns foil off. With foil, the translucent glint (for items) or
     * the item glint is paired ahead of the base buffer; without it, only the base buffer is
     * returned.
     */
    public static Buffer getFoilBufferDirect(BufferSupplier buffers, BufferKeys renderType, boolean isItem, boolean hasFoil)
    {
        if (!enabled)
        {
            hasFoil = false;
        }

        if (TextureSettings.disableShading)
        {
            hasFoil = false;
        }

        if (RenderPasses.isDisabled())
        {
            hasFoil = false;
        }

        return hasFoil ? VertexConsumers.pair(buffers.getBuffer(isItem ? BufferKeys.glintTranslucent() : BufferKeys.itemGlint()), buffers.getBuffer(renderType)) : buffers.getBuffer(renderType);
    }

    /**
     * Adds four corners through the top pose's matrix with the packed colour. It neither begins
     * nor ends the builder, so the caller owns both.
     */
    private void fillRectWithColor(MatrixStack poseStack, BufferBuilder builder, float x, float y, float width, float height, int color)
    {
        Matrix4f matrix4f = poseStack.last().pose();
        builder.fromMatrixPosition(matrix4f, x, y, 0.0F).fromPacked(color).initialize();
        builder.fromMatrixPosition(matrix4f, x, y + height, 0.0F).fromPacked(color).initialize();
        builder.fromMatrixPosition(matrix4f, x + width, y + height, 0.0F).fromPacked(color).initialize();
        builder.fromMatrixPosition(matrix4f, x + width, y, 0.0F).fromPacked(color).initialize();
    }

    /**
     * Wraps the direct glint buffer in a GlintVertexConsumer using the pose's matrix and normal,
     * and pairs it with the base buffer.
     */
    public static Buffer getEntityGlintBuffer(BufferSupplier buffers, BufferKeys renderType, MatrixStack.Entry pose)
    {
        return VertexConsumers.pair(new GlintVertexConsumer(buffers.getBuffer(BufferKeys.glintDirect()), pose.pose(), pose.normal()), buffers.getBuffer(renderType));
    }

    /**
     * Slot drawing with no holder.
     */
    public void renderItemIntoGUI(ItemStack stack, int x, int y)
    {
        this.renderItem((Entity2)null, stack, x, y);
    }

    /**
     * The float-position entry to renderItem with an explicit holder.
     */
    public void renderItemFor(Entity2 entity, ItemStack stack, float x, float y)
    {
        this.renderItem(entity, stack, x, y);
    }

    /** Draws a stack in a screen as the given entity holds it; renderItemFor under the name that the recipe book screens use. */
    public void renderItemIntoGui(Entity2 entity, ItemStack stack, int x, int y)
    {
        this.renderItemFor(entity, stack, x, y);
    }

    /**
     * Draws the model without touching blitOffset and without the crash-report wrapping that
     * renderItem adds.
     */
    public void renderItemNoEntity(ItemStack stack, int x, int y)
    {
        this.renderGuiItemModel(stack, x, y, this.getModel(stack, (WorldBase)null, (Entity2)null));
    }

    /**
     * Like renderDurabilityBar, but it draws through GuiDrawUtil with a 2-high background, and the
     * bar takes the given alpha, truncated to int.
     */
    public void renderGuiItemDurabilityBar(MatrixStack poseStack, ItemStack stack, float x, float y, float width, float alpha)
    {
        if (!stack.isEmpty3() && stack.isDamaged())
        {
            RenderSystem.disableDepthTest();
            RenderSystem.disableTexture();
            RenderSystem.disableAlphaTest();
            RenderSystem.disableBlend();

            float damage = (float)stack.getDamageValue();
            float maxDamage = (float)stack.getMaxDamage();
            float max = Math.max(0.0F, (maxDamage - damage) / maxDamage);
            int barWidth = Math.round(width - damage * width / maxDamage);
            int rgbColor = MathHelper.hsvToRgb(max / 3.0F, 1.0F, 1.0F);

            if (Config.isEnabled())
            {
                rgbColor = SkyFogColors.adjustColor(max, rgbColor);
            }

            GuiDrawUtil.fillRect(poseStack, x, y, width, 2.0F, Color.BLACK.getRGB());
            GuiDrawUtil.fillRect(poseStack, x, y, barWidth, 1.0F, ColorMath.setAlpha(rgbColor, (int)alpha));
            RenderSystem.enableBlend();
            RenderSystem.enableAlphaTest();
            RenderSystem.enableTexture();
            RenderSystem.enableDepthTest();
        }
    }

    /**
     * Draws a model's quads face by face with a tint multiplier, and sets the buffer's render flag
     * first when that option is on.
     */
    public void renderModelQuads(Layer model, ItemStack stack, float tintMult, int combinedLight, int combinedOverlay, MatrixStack poseStack, Buffer buffer)
    {
        if (Config.isRenderFlagEnabled())
        {
            buffer.setRenderFlag(true);
        }

        Random random = new Random();

        // Every face is fetched with the same fixed seed
        for (Direction2 direction : Direction2.VALUES)
        {
            // The seed is reset to 42 before every query, so each face, and each call, sees the
            // same random sequence and the same quad choice from frame to frame.
            random.setSeed(42L);
            this.renderQuadsWithTint(poseStack, buffer, model.getQuads(null, direction, random), stack, combinedLight, combinedOverlay, tintMult);
        }

        random.setSeed(42L);
        // Last come the quads with no direction, fetched with the same seed.
        this.renderQuadsWithTint(poseStack, buffer, model.getQuads(null, null, random), stack, combinedLight, combinedOverlay, tintMult);
    }

    /**
     * Same as getEntityGlintBuffer, but built on the entity glint buffer.
     */
    public static Buffer getGlintBuffer(BufferSupplier buffers, BufferKeys renderType, MatrixStack.Entry pose)
    {
        return VertexConsumers.pair(new GlintVertexConsumer(buffers.getBuffer(BufferKeys.entityGlint()), pose.pose(), pose.normal()), buffers.getBuffer(renderType));
    }

    /**
     * itemColors is assigned last, after every item has been registered.
     */
    public ItemRenderer(ModelBaker textureManager, SectionRenderer modelManager, ItemColors itemColors)
    {
        this.textureManager = textureManager;
        this.modelManager = modelManager;

        // A reflectively found constructor for the registry is used when one exists; otherwise the
        // plain registry is built on the model manager.
        if (ReflectorHelper.itemModelShaperConstructor.exists())
        {
            this.itemModelShaper = (ModelRegistry)ReflectorHelper.newInstance(ReflectorHelper.itemModelShaperConstructor, this.modelManager);
        }
        else
        {
            this.itemModelShaper = new ModelRegistry(modelManager);
        }

        // Every item in the item registry except the excluded set is mapped to its own key with
        // the "inventory" fragment.
        for (Item item : (Iterable<Item>)Registry.ITEM)
        {
            if (!excludedItems.contains(item))
            {
                this.itemModelShaper.register(item, new ResourceLocationWithFragment(Registry.ITEM.getKey(item), "inventory"));
            }
        }

        this.itemColors = itemColors;
    }

    /**
     * The same seeded walk as renderModelQuads, but through renderQuads, so no tint multiplier is
     * passed.
     */
    public void renderModelQuadsAll(Layer model, ItemStack stack, int combinedLight, int combinedOverlay, MatrixStack poseStack, Buffer buffer)
    {
        if (Config.isRenderFlagEnabled())
        {
            buffer.setRenderFlag(true);
        }

        Random random = new Random();

        for (Direction2 direction : Direction2.VALUES)
        {
            random.setSeed(42L);
            this.renderQuads(poseStack, buffer, model.getQuads(null, direction, random), stack, combinedLight, combinedOverlay);
        }

        random.setSeed(42L);
        this.renderQuads(poseStack, buffer, model.getQuads(null, null, random), stack, combinedLight, combinedOverlay);
    }

    /**
     * Any of the three switches turns foil off. With foil, the direct glint (for items) or the
     * direct entity glint is paired ahead of the base buffer.
     */
    public static Buffer getFoilBuffer(BufferSupplier buffers, BufferKeys renderType, boolean isItem, boolean hasFoil)
    {
        if (!enabled)
        {
            hasFoil = false;
        }

        if (TextureSettings.disableShading)
        {
            hasFoil = false;
        }

        if (RenderPasses.isDisabled())
        {
            hasFoil = false;
        }

        return hasFoil ? VertexConsumers.pair(buffers.getBuffer(isItem ? BufferKeys.glintDirect() : BufferKeys.entityGlintDirect()), buffers.getBuffer(renderType)) : buffers.getBuffer(renderType);
    }
    /**
     * Follows renderModel step by step, but centres the model by half a unit after its transform
     * and draws with renderModelQuadsAll, which takes no tint multiplier. renderGuiItemModel and
     * renderItemWith both draw through it.
     */
    public void renderItemModelInternal(ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, int combinedLight, int combinedOverlay, Layer model)
    {
        if (!stack.isEmpty3())
        {
            poseStack.push();
            boolean inventoryView = transformType == Decoration.ItemTransformType.GUI || transformType == Decoration.ItemTransformType.GROUND || transformType == Decoration.ItemTransformType.FIXED;

            if (stack.getItem() == Items.TRIDENT && inventoryView)
            {
                model = this.itemModelShaper.getFactory().getModel(new ResourceLocationWithFragment("minecraft:trident#inventory"));
            }

            if (ReflectorHelper.modelHook.isPresent())
            {
                model = (Layer)ReflectorHelper.modelHook.invokeRender(poseStack, model, transformType, leftHand);
            }
            else
            {
                model.getModel().transformFor(transformType).applyTransform(leftHand, poseStack);
            }

            // Moves the model by half a unit on each axis after the view transform, so the model's
            // 0 to 1 box is centred on the origin.
            poseStack.translate(-0.5D, -0.5D, -0.5D);

            if (!model.isEmpty() && (stack.getItem() != Items.TRIDENT || inventoryView))
            {
                boolean direct;

                if (transformType != Decoration.ItemTransformType.GUI && !transformType.isFirstPerson() && stack.getItem() instanceof BlockItem)
                {
                    Block block = ((BlockItem)stack.getItem()).getBlock();
                    direct = !(block instanceof SpawnRule) && !(block instanceof DyeableMob);
                }
                else
                {
                    direct = true;
                }

                if (model.usesCustomRender())
                {
                    ReflectorHelper.renderHook.invokeRender(this, model, stack, poseStack, buffers, combinedLight, combinedOverlay, direct);
                }
                else
                {
                    BufferKeys renderType = PermissionResolver.resolveCommandPermission(stack, direct);
                    Buffer buffer;

                    if (stack.getItem() == Items.SPECIAL_ITEM && stack.isEnabled())
                    {
                        poseStack.push();
                        MatrixStack.Entry pose = poseStack.last();

                        if (transformType == Decoration.ItemTransformType.GUI)
                        {
                            pose.pose().scale(0.5F);
                        }
                        else if (transformType.isFirstPerson())
                        {
                            pose.pose().scale(0.75F);
                        }

                        if (direct)
                        {
                            buffer = getEntityGlintBuffer(buffers, renderType, pose);
                        }
                        else
                        {
                            buffer = getGlintBuffer(buffers, renderType, pose);
                        }

                        poseStack.pop();
                    }
                    else if (direct)
                    {
                        buffer = getFoilBuffer(buffers, renderType, true, stack.isEnabled());
                    }
                    else
                    {
                        buffer = getFoilBufferIndirect(buffers, renderType, true, stack.isEnabled());
                    }

                    if (Config.isItemLightingEnabled())
                    {
                        model = Lighting.applyLighting(stack, model, ChainedSelector.lastKey, false);
                        ChainedSelector.lastKey = null;
                    }

                    if (RenderPasses.isActive())
                    {
                        RenderPasses.beginPass();
                    }

                    this.renderModelQuadsAll(model, stack, combinedLight, combinedOverlay, poseStack, buffer);

                    if (RenderPasses.isActive())
                    {
                        if (RenderPasses.needsSecondPass())
                        {
                            RenderPasses.beginSecondPass();
                            Buffer vc2 = buffer instanceof ForwardingVertexBuilder ? ((ForwardingVertexBuilder)buffer).getDelegate() : buffer;
                            this.renderModelQuadsAll(model, stack, LightMapper.FULL_BRIGHT, combinedOverlay, poseStack, vc2);
                            RenderPasses.endSecondPass();
                        }

                        RenderPasses.endPass();
                    }
                }
            }
            else if (ReflectorHelper.builtinHook.isPresent())
            {
                ((BuiltinItemRenderer)ReflectorHelper.invoke(stack.getItem(), ReflectorHelper.builtinHook)).renderItemWithTrace(stack, transformType, poseStack, buffers, combinedLight, combinedOverlay);
            }
            else
            {
                // The fallback for a custom model, an empty model, or a trident outside an
                // inventory view.
                BuiltinItemRenderer.INSTANCE.renderItemWithTrace(stack, transformType, poseStack, buffers, combinedLight, combinedOverlay);
            }

            poseStack.pop();
        }
    }

    /**
     * The GUI path driven by a pose stack: it binds the atlas, sets alpha and blend state, draws
     * through renderModel, then restores lighting and state in the reverse order.
     */
    protected void renderItemInGui(MatrixStack poseStack, ItemStack itemstack, float x, float y, float scale, float tintMult, Layer model)
    {
        poseStack.push();
        this.textureManager.bindTexture(BoundTexture.BLOCK_ATLAS);
        this.textureManager.getTexture(BoundTexture.BLOCK_ATLAS).setFilter(false, false);
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableAlphaTest();
        RenderSystem.defaultAlphaFunc();
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlState.SourceFactor.SRC_ALPHA, GlState.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Places the item at (x, y) at depth 100 + blitOffset, flips y, scales it, then shifts it
        // one scaled unit along the flipped y axis.
        poseStack.translate((double)x, (double)y, (double)(100.0F + this.blitOffset));
        poseStack.scale(1.0F, -1.0F, 1.0F);
        poseStack.scale(scale, scale, scale);
        poseStack.translate(0.0D, -1.0D, 0.0D);
        BufferSupplier.SingleBufferSupplier bufferSource = Minecraft.getGame().getRenderBuffers().getBufferSource();
        // A model that is not side-lit gets flat GUI lighting for this draw, and 3D GUI lighting
        // is set back afterwards.
        boolean flatLighting = !model.isSideLit();

        if (flatLighting)
        {
            LightingHelper.setupGuiFlatLighting();
        }

        this.renderModel(itemstack, Decoration.ItemTransformType.GUI, false, poseStack, bufferSource, 15728880, RenderConstants.FULL_BRIGHT, tintMult, model);
        // The buffer source is released before the state below changes, so its batches are handled
        // under the state they were built with.
        bufferSource.releaseUnused();
        RenderSystem.enableDepthTest();

        if (flatLighting)
        {
            LightingHelper.setupGui3DLighting();
        }

        RenderSystem.disableAlphaTest();
        RenderSystem.disableRescaleNormal();
        poseStack.pop();
    }

    /** Draws the stack as the entity holds it, in the entity's level, with no overlay. */
    public void renderItem(Entity2 entity, ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, int combinedLight)
    {
        // Takes its level from the entity, so the entity must not be null here.
        this.renderStatic(entity, stack, transformType, leftHand, poseStack, buffers, entity.getLevel(), combinedLight, RenderConstants.NO_OVERLAY);
    }

    public void renderStatic(Entity2 entity, ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, WorldBase level, int combinedLight, int combinedOverlay)
    {
        this.renderItemWith(entity, stack, transformType, leftHand, poseStack, buffers, level, combinedLight, combinedOverlay);
    }

    /**
     * An empty stack draws nothing. Otherwise the model is chosen for the level and holder, which
     * sets the lighting key the render then reads.
     */
    public void renderItemWith(Entity2 entity, ItemStack stack, Decoration.ItemTransformType transformType, boolean leftHand, MatrixStack poseStack, BufferSupplier buffers, WorldBase level, int combinedLight, int combinedOverlay)
    {
        if (!stack.isEmpty3())
        {
            Layer model = this.getModel(stack, level, entity);
            this.renderItemModelInternal(stack, transformType, leftHand, poseStack, buffers, combinedLight, combinedOverlay, model);
        }
    }

    /**
     * Any of the three switches turns foil off. Under the fabulous setting, a translucent render
     * type is paired with the translucent item buffer in place of a glint; otherwise the entity
     * glint (for items) or the plain glint is paired.
     */
    public static Buffer getFoilBufferIndirect(BufferSupplier buffers, BufferKeys rt, boolean isItem, boolean hasFoil)
    {
        if (!enabled)
        {
            hasFoil = false;
        }

        if (TextureSettings.disableShading)
        {
            hasFoil = false;
        }

        if (RenderPasses.isDisabled())
        {
            hasFoil = false;
        }

        if (!hasFoil)
        {
            return buffers.getBuffer(rt);
        }
        else
        {
            return Minecraft.isFabulous() && rt == ResultType.translucent() ? VertexConsumers.pair(buffers.getBuffer(BufferKeys.translucentItem()), buffers.getBuffer(rt)) : VertexConsumers.pair(buffers.getBuffer(isItem ? BufferKeys.entityGlint() : BufferKeys.glint()), buffers.getBuffer(rt));
        }
    }

    /**
     * An indexed copy of renderQuads that also passes tintMult to each coloured quad.
     */
    private void renderQuadsWithTint(MatrixStack poseStack, Buffer buffer, List < QuadData > quads, ItemStack stack, int combinedLight, int combinedOverlay, float tintMult)
    {
        boolean hasStack = !stack.isEmpty3();
        MatrixStack.Entry pose = poseStack.last();
        boolean useRP = RenderPasses.isActive();
        // The size is read once; each quad is then filtered and tinted the same way as in
        // renderQuads.
        int i = quads.size();

        for (int j = 0; j < i; ++j)
        {
            QuadData quad = quads.get(j);

            if (useRP)
            {
                quad = RenderPasses.filterQuad(quad);

                if (quad == null)
                {
                    continue;
                }
            }

            int k = -1;

            if (hasStack && quad.hasTint())
            {
                k = this.itemColors.getColor(stack, quad.getTint());

                if (Config.isEnabled())
                {
                    k = SkyFogColors.adjustTint(stack, quad.getTint(), k);
                }
            }

            float red = (float)(k >> 16 & 255) / 255.0F;
            float green = (float)(k >> 8 & 255) / 255.0F;
            float blue = (float)(k & 255) / 255.0F;
            buffer.renderColoredQuad(pose, quad, red, green, blue, tintMult, combinedLight, combinedOverlay);
        }
    }

    /**
     * The overlay with the stack count as the label.
     */
    public void renderItemOverlay(TextRenderer font, ItemStack stack, float x, float y)
    {
        this.renderGuiItemOverlay(font, stack, x, y, (String)null);
    }

    /** The count, or the given text in its place, and the durability and cooldown of the stack. */
    public void renderItemOverlay(TextRenderer font, ItemStack stack, float x, float y, String text)
    {
        this.renderGuiItemOverlay(font, stack, x, y, text);
    }

    /** Draws the stack in a slot as the local player holds it. */
    public void renderItem(ItemStack stack, int x, int y)
    {
        this.renderHeldItem(stack, x, y);
    }

    public void renderStatic(ItemStack stack, Decoration.ItemTransformType transformType, int combinedLight, int combinedOverlay, MatrixStack poseStack, BufferSupplier buffers)
    {
        this.renderItemWithDisplay(stack, transformType, combinedLight, combinedOverlay, poseStack, buffers);
    }

    public void renderItemDecorations(TextRenderer font, ItemStack stack, int x, int y)
    {
        this.renderItemOverlay(font, stack, x, y);
    }

    /**
     * Behaves the same as renderItem(stack, x, y): slot drawing as held by the player in slot 24.
     */
    public void renderAndDecorateItem(ItemStack stack, int x, int y)
    {
        this.renderHeldItem(stack, x, y);
    }

    public void renderGuiItem(ItemStack stack, int x, int y)
    {
        this.renderItemIntoGUI(stack, x, y);
    }

    /** The decorations of the stack, with the client's font. */
    public void renderGuiItemDecorations(ItemStack stack, int x, int y)
    {
        // The font is the client instance's field 15, cast to a text renderer.
        this.renderGuiItemDecorations((TextRenderer)Minecraft.getInstance().fields[15], stack, x, y);
    }

    public void renderGuiItemDecorations(TextRenderer font, ItemStack stack, int x, int y)
    {
        this.renderItemOverlay(font, stack, x, y);
    }

    /** The decorations with the given text in place of the count (null draws the count). */
    public void renderGuiItemDecorations(TextRenderer font, ItemStack stack, int x, int y, String text)
    {
        this.renderItemOverlay(font, stack, x, y, text);
    }

    public void renderItemForEntity(Entity2 entity, ItemStack stack, float x, float y)
    {
        this.renderItemFor(entity, stack, x, y);
    }

    /**
     * Another name for getItemModelShaper.
     */
    public ModelRegistry getModelShaper()
    {
        return this.getItemModelShaper();
    }

    public ModelRegistry getItemModelShaper()
    {
        return this.itemModelShaper;
    }

    /**
     * The GUI path driven by the global matrix: it binds the atlas, sets alpha and blend state,
     * and draws the model through renderItemModelInternal with the GUI transform, inside a pushed
     * and popped RenderSystem matrix.
     */
    protected void renderGuiItemModel(ItemStack stack, float x, float y, Layer model)
    {
        RenderSystem.pushMatrix();
        this.textureManager.bindTexture(BoundTexture.BLOCK_ATLAS);
        this.textureManager.getTexture(BoundTexture.BLOCK_ATLAS).setFilter(false, false);
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableAlphaTest();
        RenderSystem.defaultAlphaFunc();
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlState.SourceFactor.SRC_ALPHA, GlState.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The item goes at depth 100 + blitOffset, moves to the centre of a 16-pixel slot, then
        // flips y and scales by 16. Example: a slot at (10, 20) is centred at (18, 28), and one
        // model unit covers 16 pixels.
        RenderSystem.translatef(x, y, 100.0F + this.blitOffset);
        RenderSystem.translatef(8.0F, 8.0F, 0.0F);
        RenderSystem.scalef(1.0F, -1.0F, 1.0F);
        RenderSystem.scalef(16.0F, 16.0F, 16.0F);
        // All placement sits in the RenderSystem matrix, so the pose stack starts as the identity
        // and holds only the model's own transforms.
        MatrixStack poseStack = new MatrixStack();
        BufferSupplier.SingleBufferSupplier bufferSource = Minecraft.getGame().getRenderBuffers().getBufferSource();
        boolean flatLighting = !model.isSideLit();

        if (flatLighting)
        {
            LightingHelper.setupGuiFlatLighting();
        }

        // The GUI transform with light 15728880 and the full-bright overlay constant.
        this.renderItemModelInternal(stack, Decoration.ItemTransformType.GUI, false, poseStack, bufferSource, 15728880, RenderConstants.FULL_BRIGHT, model);
        bufferSource.releaseUnused();
        RenderSystem.enableDepthTest();

        if (flatLighting)
        {
            LightingHelper.setupGui3DLighting();
        }

        RenderSystem.disableAlphaTest();
        RenderSystem.disableRescaleNormal();
        RenderSystem.popMatrix();
    }
}

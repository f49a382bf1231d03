/*
 * HUD panel that shows one entity: a frame, its model, its name, an HP line and a health bar.
 * resolveTarget takes the entity from the registry's hit state, remembers the last one in values,
 * and falls back to the local player while the chat screen is open. renderStatus derives colours,
 * layout and an eased health ratio from that target and calls the draw helpers. The constructor
 * stores the health ScriptHandler and the SpriteRenderer those helpers read, and passes position
 * and size suppliers based on the window framebuffer.
 */
package game.entity;

import ntf.native_.Loader;

public class StatusHud extends ChartNode {
    public Object[] values;
    public static String[] hudStringPool;
    public static int[] hudIntPool;
    public static long[] hudLongPool;
    public static double[] hudDoublePool;
    public static float[] hudFloatPool;

    
    @Override
    public String getLabel() {
        // The label is a fixed pool string, the same for every instance.
        return hudStringPool[0];
    }

    @Override
    public String getTitleKey() {
        // The title key is the same string as the label.
        return getLabel();
    }

    @Override
    public boolean isExpanded() {
        // Follows isVertical, so it changes with the hit state and chat checks.
        return isVertical();
    }

    @Override
    public boolean isStacked() {
        // Follows isHudVisible, which is a fixed pool flag.
        return isHudVisible();
    }

    @Override
    public void renderOverlay(MatrixStack matrices, ClickContext clickContext, int mouseX, int mouseY, boolean selected) {
        // The base overlay is drawn first, so the status content is drawn over it.
        super.renderOverlay(matrices, clickContext, mouseX, mouseY, selected);

        // renderStatus is passed as a callback; renderWrapped decides when it runs with the
        // captured matrices.
        getState().renderWrapped(matrices, () -> renderStatus(matrices), clickContext, mouseX, mouseY, selected);
    }

    private void renderStatus(MatrixStack matrices) {
        initValues();
        Entity2 target = resolveTarget();

        float x = getX();
        float y = getY();
        float width = getWidth();
        float height = getHeight();

        float panelAreaHeight = computeContentHeight();
        // alphaInt is the truncated product. alphaFade caps it at hudIntPool[0], so the
        // backgrounds never exceed that cap while text and sprite use the uncapped value.
        float alpha = hudFloatPool[0] * panelAreaHeight;
        int alphaInt = (int) alpha;
        int alphaFade = Math.min(alphaInt,hudIntPool[0]);

        // Keeps the palette colour and replaces only its alpha with alphaInt.
        int textColor = ColorMath.setAlpha((Integer) Palette.colors[hudIntPool[1]], alphaInt);

        int panelTop = ColorMath.toColorWithAlpha(hudFloatPool[1], alphaFade);
        int panelBottom = ColorMath.toColorWithAlpha(hudFloatPool[2], alphaFade);
        int barTop = ColorMath.toColorWithAlpha(hudFloatPool[3], alphaFade);
        int barBottom = ColorMath.toColorWithAlpha(hudFloatPool[4], alphaFade);

        // Side of the square sprite area. With a height of 40 and a margin of 8, it is 32.
        int infoSize = (int) (height - hudFloatPool[5]);
        // Text and bar both start to the right of the sprite area.
        float textX = x + infoSize + hudFloatPool[6];
        float textY = y + hudFloatPool[7];
        float barX = x + infoSize + hudFloatPool[8];
        // The bar width shrinks by infoSize plus a margin, so the bar ends inside the panel.
        float barWidth = width - infoSize - hudFloatPool[9];

        ((ScriptHandler) values[hudIntPool[2]]).setValue(StatFormatter.computeRatio(target));
        // The handler is written under hudIntPool[2] and read under hudIntPool[3]. With barWidth
        // 100 and getCurrent 0.75, the fill is 75 wide.
        float health = barWidth * ((ScriptHandler) values[hudIntPool[3]]).getCurrent();

        // Draw order matters: frame first, then text, sprite and bar, with each drawn over the
        // earlier ones.
        renderBar(matrices, x, y, width, height, panelTop, panelBottom, barTop, barBottom, alphaFade);
        renderHealthText(matrices, target, textX, textY, width, height, textColor);
        // The sprite sits 2 units in from the left edge in an infoSize square.
        renderSprite(matrices, target, x + 2, y + hudFloatPool[10], infoSize, infoSize, hudFloatPool[11], alphaInt);
        // The bar is drawn near the bottom of the sprite area, with height hudIntPool[4].
        renderIcons(matrices, barX, y + infoSize - hudFloatPool[12], barWidth, health, hudIntPool[4], panelTop, panelBottom, barTop, barBottom, alphaInt);
    }

    private void renderIcons(MatrixStack matrices, float x, float y, float width, float health, int panelHeight, int panelTop, int panelBottom, int barTop, int barBottom, int panelAlpha) {
        // Grey track drawn under the fill, slightly narrower than the bar area.
        GuiDrawUtil.drawPanel(matrices, x, y, width - hudFloatPool[14], panelHeight, 2, ColorMath.grayscale(hudIntPool[5], panelAlpha));

        // Only when the registry config reports disabled is a larger rounded panel drawn around
        // the fill, extended by pool offsets on each side.
        if (!((NativeRegistry) NativeRegistry.objectSlots[hudIntPool[6]]).getEighth().getConfig().isEnabled()) {
            GuiDrawUtil.drawRoundedPanel(matrices, x - hudFloatPool[15], y - 2, health + hudFloatPool[16], panelHeight + hudIntPool[7], 2, hudFloatPool[17], panelTop, panelBottom, barTop, barBottom);
        }

        // The fill is drawn last, so it sits on top of the track and the optional rounded panel.
        GuiDrawUtil.drawGlowPanel(matrices, x, y, health - hudFloatPool[18], panelHeight, 2, panelTop, panelBottom, barTop, barBottom);
    }

    private void renderSprite(MatrixStack matrices, Entity2 target, float x, float y, int height, int width, float alpha, int alphaInt) {
        // The values array must exist before the stored SpriteRenderer is read.
        initValues();
        ((SpriteRenderer) values[hudIntPool[19]]).drawSprite(matrices, target, x, y, height, width, alpha, alphaInt);
    }

    private void renderBar(MatrixStack matrices, float x, float y, float width, float height, int panelTop, int panelBottom, int barTop, int barBottom, int alpha) {
        // The final flag is true when hudIntPool[21] is nonzero.
        GuiDrawUtil.drawWindowFrame(matrices, x, y, width, height, alpha, panelTop, panelBottom, barTop, barBottom, hudIntPool[21]!=0);
    }

    // Draws the target's item slots in a row
    private void renderSlots(MatrixStack matrices, Entity2 target, float x, float y, int alphaInt) {
        for (int index = hudIntPool[30]; index < hudIntPool[31]; index++) {
            float offset = index * hudIntPool[32];
            float itemX = x + offset;
            float itemY = y;
            GuiDrawUtil.drawPanel(matrices, itemX, itemY, hudFloatPool[22], hudFloatPool[23], hudFloatPool[24], ColorMath.grayscale(hudIntPool[33], alphaInt));

            if (target instanceof Animal a) {
                ItemStack itemStack = (ItemStack) ((DefaultValueList) ((ItemStorage) a.inventory[hudIntPool[34]]).items[hudIntPool[35]]).get(hudIntPool[36] - index);

                if (!itemStack.isEmpty3()) {
                    GuiDrawUtil.drawItemSlot(matrices, itemStack, itemX, itemY - hudFloatPool[25], alphaInt, hudFloatPool[26], hudIntPool[37]);
                }
            }
        }
    }

    private void renderHealthText(MatrixStack matrices, Entity2 target, float textX, float textY, float width, float height, int color) {
        initValues();
        // getName returns a component; getString turns it into plain text for drawing.
        String name = target.getName().getString();
        String health = hudStringPool[1];
        Object[] formatArgs = new Object[hudIntPool[42]];
        // The shown HP is the target's health times the same eased factor as the bar, so the
        // number moves together with the fill.
        formatArgs[hudIntPool[43]] = target.getHealth() * ((ScriptHandler) values[hudIntPool[44]]).getCurrent();

        // The format pattern comes from the pool, and the "HP: " prefix is added in front of the
        // result.
        String healthText = "HP: " + String.format(health, formatArgs);

        ((FontPreset) FontPreset.cache[hudIntPool[45]]).getFontPreset110().drawStringWithShaderColor(matrices, name, textX, textY, color, width * hudFloatPool[28], hudFloatPool[29], hudFloatPool[30]);
        ((FontPreset) FontPreset.cache[hudIntPool[46]]).getFontPreset12().drawStringWithDefaults(matrices, healthText, textX, textY + hudFloatPool[31], color);
    }

    public Entity2 resolveTarget() {
        initValues();
        // The target comes from the registry's hit state on every call.
        HitState state = ((NativeRegistry) NativeRegistry.objectSlots[hudIntPool[9]]).getEighth().getHitState();

        Entity2 target = state.getTargetEntity();

        // Remembers the last target; while the chat screen is open the local player is shown
        if (target != null) {
            // Storing the target keeps it shown after the hit state loses it.
            values[hudIntPool[10]] = target;
        }  else if ((Screen) ((Minecraft) Notifier.slots[hudIntPool[11]]).screenState[hudIntPool[12]] instanceof ChatScreen2) {
            // The local player is also stored, so it remains shown after chat closes if no target
            // appears.
            ClientPlayer player = (ClientPlayer) ((Minecraft) Notifier.slots[hudIntPool[13]]).screenState[hudIntPool[14]];
            values[hudIntPool[15]] = player;
            return (ClientPlayer) ((Minecraft) Notifier.slots[hudIntPool[16]]).screenState[hudIntPool[17]];
        }

        // With no current target, returns the last remembered entity, which stays null if none has
        // ever been stored.
        return target == null ? (Entity2) values[hudIntPool[18]] : target;
    }

    @Override
    public boolean isHighlighted() {
        // A fixed flag, true when hudIntPool[22] is nonzero.
        return hudIntPool[22]!=0;
    }

    @Override
    public boolean isHudVisible() {
        // A fixed flag read from hudIntPool[8].
        return hudIntPool[8]!=0;
    }

    @Override
    public boolean isVertical() {
        HitState state = ((NativeRegistry) NativeRegistry.objectSlots[hudIntPool[24]]).getEighth().getHitState();
        // When the hit-state flags are inactive, the answer is a fixed pool flag.
        if (!state.getFlags().isActive()) return hudIntPool[25]!=0;

        // Only the lowest bit is tested, so 2 gives false and 3 gives true.
        if ((Screen) ((Minecraft) Notifier.slots[hudIntPool[26]]).screenState[hudIntPool[27]] instanceof ChatScreen2) return (hudIntPool[28]&1)!=0;

        // Chooses between two pool bits depending on whether a target is present.
        return state.getTargetEntity() == null ? (hudIntPool[29]&1)!=0 : (hudIntPool[28]&1)!=0;
    }

    public StatusHud() {
        // The first two suppliers divide the framebuffer width and height by pool constants. They
        // read the window again on every call rather than once here.
        super(() -> ((GameWindow) Notifier.slots[hudIntPool[23]]).getFramebufferWidth() / hudFloatPool[21], () -> ((GameWindow) Notifier.slots[hudIntPool[20]]).getFramebufferHeight() / hudFloatPool[19], () -> hudFloatPool[13], () -> hudFloatPool[20]);
        // The base constructor has finished, and the array must exist before the two stores below.
        initValues();
        // Built once per HUD; renderStatus and renderHealthText both read this handler.
        ScriptHandler healthDelta = new ScriptHandler((NativeFunctions.Easing) NativeFunctions.Easing.objects[hudIntPool[38]], hudFloatPool[27], hudIntPool[39]!=0);
        values[hudIntPool[40]] = healthDelta;

        SpriteRenderer spriteRenderer = new SpriteRenderer();
        // One renderer per HUD, read back by renderSprite.
        values[hudIntPool[41]] = spriteRenderer;
    }

    public void initValues() {
        if (values == null) {
            // Every slot starts as null until the constructor or resolveTarget fills it.
            values = new Object[hudIntPool[47]];
        }
    }

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native void this__2();

    public static native void interface__2();

    public static native void ntfLoader();

    private static native void ntfClinit();

    public static native String volatile__12(String encryptedStringSample) throws Exception;

    public static native int volatile__14(int encryptedIntegerSample);

    public static native long volatile__13(long encryptedLongSample);

    static {
        // Static setup that must finish before the constructor reads the pools.
        Loader.registerNativesForClass(217, StatusHud.class);
        ntfLoader();
        ntfClinit();
    }
}

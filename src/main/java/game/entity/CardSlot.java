/*
 * A HUD element that draws its base, then action icons, a key, a label and a textured image, all
 * coloured from this element's index in a shared element list. The index times a table step
 * offsets four icon colours, and the visible count caps the number of icons and sets the alpha of
 * the text and image colour.
 */
package game.entity;

import ntf.native_.Loader;

public class CardSlot extends HudElement {

    public static Object[] objectSlots;
    public static String[] stringSlots;
    public static int[] intSlots;
    public static long[] longSlots;
    public static double[] doubleSlots;
    public static float[] floatSlots;

    static {
        Loader.registerNativesForClass(109, CardSlot.class);
        ntfLoader();
        ntfClinit();
    }

    private static native void ntfClinit();
    public static native void ntfLoader();
    public static native void throw__2();
    public static native void void__2();
    public static native void byte__2();
    public static native void this__2();
    public static native void interface__2();
    public static native String volatile__5(String value) throws Exception;
    public static native long volatile__6(long value);
    public static native int volatile__7(int value);

    public CardSlot(String key,
            String actionKey,
            int platformIndex) {
        super((ElementType) ElementType.objectSlots[CardSlot.intSlots[13]], key, actionKey, platformIndex);
    }

    // Colours are derived from this element's position in the element list.
    @Override
    public void render(MatrixStack stack,
            float x,
            float y,
            float width,
            float height) {
        super.render(stack, x, y, width, height);
        // indexOf gives -1 when this element is not in the list, which makes the colour offset a
        // negative step.
        int row = ((HudElementList) HudElementList.objectSlots[CardSlot.intSlots[2]]).getElements().indexOf(this);
        // With a step of 30, the third row (index 2) shifts every colour by 60.
        int colorOffset = row * CardSlot.intSlots[3];
        int fade = this.getVisibleCount();
        // drawn never exceeds a table cap; it is passed as the icon count and as the alpha of all
        // four icon colours, while the text uses the uncapped count.
        int drawn = Math.min(fade, CardSlot.intSlots[4]);
        GuiDrawUtil.drawActionIcons(stack, x, y, width, height, drawn, ColorMath.toColorWithAlpha(colorOffset, drawn),
                ColorMath.toColorWithAlpha(CardSlot.intSlots[5] + colorOffset, drawn),
                ColorMath.toColorWithAlpha(CardSlot.intSlots[6] + colorOffset, drawn),
                ColorMath.toColorWithAlpha(CardSlot.intSlots[7] + colorOffset, drawn), CardSlot.intSlots[8] != 0);
        int textColor = ColorMath.setAlpha((Integer) Palette.slots[CardSlot.intSlots[9]], fade);
        getRenderer().drawText(stack, getKey(), x + CardSlot.floatSlots[0],
                y + CardSlot.floatSlots[1], textColor, CardSlot.intSlots[10] != 0);
        getStyle().drawText(stack, getLabel(),
                x + CardSlot.floatSlots[2], y + CardSlot.floatSlots[3], textColor, CardSlot.intSlots[11] != 0);
        GuiDrawUtil.drawTexturedImage(stack, (ResourceLocation) CardSlot.objectSlots[CardSlot.intSlots[12]], x + CardSlot.floatSlots[4],
                y + CardSlot.floatSlots[5], CardSlot.floatSlots[6], CardSlot.floatSlots[7], textColor);
    }
}

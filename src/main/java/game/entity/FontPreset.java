/*
 * An enum whose three constants each keep an array of ColoredFontRenderer instances.
 * initFontPresets loads a series of fonts by name, size and shadow flag through
 * FontAtlasRenderer.loadFont and stores each resulting renderer at a position given by the ints
 * table. The numbered getters read those renderers back. The static block registers the natives,
 * lets them fill the tables and then sizes every constant's slots; initFontPresets still has to be
 * called on a constant before its getters return anything but null.
 */
package game.entity;

import ntf.native_.Loader;

/**
 * The presets that the code names; the others are reached through the hidden tables. Renderers
 * are stored in instance slots by initFontPresets and read back by the getters.
 */
public enum FontPreset implements Notifier {
    SUB_BOLD, SUB, INSTANCE;

    public static FontPreset[] entries;
    public static Object[] sharedSlots;
    /** The same hidden table under the name that the modules and widgets read it by. */
    public static Object[] cache = sharedSlots;
    /**
     * Each alias copies whatever sharedSlots holds when this initialiser runs, which is before the
     * static block. A later reassignment of sharedSlots does not show up in cache, VALUES or
     * presets.
     */
    public static Object[] VALUES = sharedSlots, presets = sharedSlots;
    // Loaded renderers are kept in slots; the index and value tables are filled in by native code.
    public Object[] slots;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    FontPreset() {
    }

    /**
     * Each getter returns null until initFontPresets has stored a renderer at that position. A
     * slot holding any other type makes the cast throw ClassCastException.
     */
    public ColoredFontRenderer getFontPreset0() {
        return (ColoredFontRenderer) slots[ints[0]];
    }

    public ColoredFontRenderer getFontPreset1() {
        return (ColoredFontRenderer) slots[ints[1]];
    }

    public ColoredFontRenderer getFontPreset2() {
        return (ColoredFontRenderer) slots[ints[2]];
    }

    public ColoredFontRenderer getFontPreset3() {
        return (ColoredFontRenderer) slots[ints[3]];
    }

    public ColoredFontRenderer getFontPreset4() {
        return (ColoredFontRenderer) slots[ints[4]];
    }

    public ColoredFontRenderer getFontPreset5() {
        return (ColoredFontRenderer) slots[ints[5]];
    }

    public ColoredFontRenderer getFontPreset6() {
        return (ColoredFontRenderer) slots[ints[6]];
    }

    public ColoredFontRenderer getFontPreset7() {
        return (ColoredFontRenderer) slots[ints[7]];
    }

    public ColoredFontRenderer getFontPreset11() {
        return (ColoredFontRenderer) slots[ints[11]];
    }

    public ColoredFontRenderer getFontPreset12() {
        return (ColoredFontRenderer) slots[ints[12]];
    }

    public ColoredFontRenderer getFontPreset13() {
        return (ColoredFontRenderer) slots[ints[13]];
    }

    public ColoredFontRenderer getFontPreset98() {
        return (ColoredFontRenderer) slots[ints[98]];
    }

    public ColoredFontRenderer getFontPreset99() {
        return (ColoredFontRenderer) slots[ints[99]];
    }

    public ColoredFontRenderer getFontPreset100() {
        return (ColoredFontRenderer) slots[ints[100]];
    }

    public ColoredFontRenderer getFontPreset103() {
        return (ColoredFontRenderer) slots[ints[103]];
    }

    public ColoredFontRenderer getFontPreset104() {
        return (ColoredFontRenderer) slots[ints[104]];
    }

    public ColoredFontRenderer getFontPreset105() {
        return (ColoredFontRenderer) slots[ints[105]];
    }

    public ColoredFontRenderer getFontPreset106() {
        return (ColoredFontRenderer) slots[ints[106]];
    }

    public ColoredFontRenderer getFontPreset107() {
        return (ColoredFontRenderer) slots[ints[107]];
    }

    public ColoredFontRenderer getFontPreset108() {
        return (ColoredFontRenderer) slots[ints[108]];
    }

    public ColoredFontRenderer getFontPreset109() {
        return (ColoredFontRenderer) slots[ints[109]];
    }

    public ColoredFontRenderer getFontPreset110() {
        return (ColoredFontRenderer) slots[ints[110]];
    }

    public ColoredFontRenderer getFontPreset111() {
        return (ColoredFontRenderer) slots[ints[111]];
    }

    public ColoredFontRenderer getFontPreset112() {
        return (ColoredFontRenderer) slots[ints[112]];
    }

    public ColoredFontRenderer getFontPreset116() {
        return (ColoredFontRenderer) slots[ints[116]];
    }

    public ColoredFontRenderer getFontPreset117() {
        return (ColoredFontRenderer) slots[ints[117]];
    }

    public ColoredFontRenderer getFontPreset118() {
        return (ColoredFontRenderer) slots[ints[118]];
    }

    /** The renderer that the widgets draw an option's label with: the same one as getFontPreset119. */
    public ColoredFontRenderer getFont() {
        return getFontPreset119();
    }

    public ColoredFontRenderer getFontPreset119() {
        return (ColoredFontRenderer) slots[ints[119]];
    }

    /**
     * Every call loads each font again and overwrites the stored renderers. Nothing keeps the
     * earlier instances. slots must already exist, which the static block guarantees through
     * initSlots.
     */
    public void initFontPresets() {
        // Each line takes the next string as the font name and the next three ints as size, shadow
        // flag and target slot. For k = 1 that means strings[1], ints[17] for the size, ints[18]
        // for the shadow flag and ints[19] for the slot. A call overwrites renderers that are
        // already stored.
        slots[ints[16]] = createFontPreset(strings[0], ints[14], ints[15] != 0);
        slots[ints[19]] = createFontPreset(strings[1], ints[17], ints[18] != 0);
        slots[ints[22]] = createFontPreset(strings[2], ints[20], ints[21] != 0);
        slots[ints[25]] = createFontPreset(strings[3], ints[23], ints[24] != 0);
        slots[ints[28]] = createFontPreset(strings[4], ints[26], ints[27] != 0);
        slots[ints[31]] = createFontPreset(strings[5], ints[29], ints[30] != 0);
        slots[ints[34]] = createFontPreset(strings[6], ints[32], ints[33] != 0);
        slots[ints[37]] = createFontPreset(strings[7], ints[35], ints[36] != 0);
        slots[ints[40]] = createFontPreset(strings[8], ints[38], ints[39] != 0);
        slots[ints[43]] = createFontPreset(strings[9], ints[41], ints[42] != 0);
        slots[ints[46]] = createFontPreset(strings[10], ints[44], ints[45] != 0);
        slots[ints[49]] = createFontPreset(strings[11], ints[47], ints[48] != 0);
        slots[ints[52]] = createFontPreset(strings[12], ints[50], ints[51] != 0);
        slots[ints[55]] = createFontPreset(strings[13], ints[53], ints[54] != 0);
        slots[ints[58]] = createFontPreset(strings[14], ints[56], ints[57] != 0);
        slots[ints[61]] = createFontPreset(strings[15], ints[59], ints[60] != 0);
        slots[ints[64]] = createFontPreset(strings[16], ints[62], ints[63] != 0);
        slots[ints[67]] = createFontPreset(strings[17], ints[65], ints[66] != 0);
        slots[ints[70]] = createFontPreset(strings[18], ints[68], ints[69] != 0);
        slots[ints[73]] = createFontPreset(strings[19], ints[71], ints[72] != 0);
        slots[ints[76]] = createFontPreset(strings[20], ints[74], ints[75] != 0);
        slots[ints[79]] = createFontPreset(strings[21], ints[77], ints[78] != 0);
        slots[ints[82]] = createFontPreset(strings[22], ints[80], ints[81] != 0);
        slots[ints[85]] = createFontPreset(strings[23], ints[83], ints[84] != 0);
        slots[ints[88]] = createFontPreset(strings[24], ints[86], ints[87] != 0);
        slots[ints[91]] = createFontPreset(strings[25], ints[89], ints[90] != 0);
        slots[ints[94]] = createFontPreset(strings[26], ints[92], ints[93] != 0);
        // The last of 28 loads, covering strings[0] through strings[27].
        slots[ints[97]] = createFontPreset(strings[27], ints[95], ints[96] != 0);
    }

    private ColoredFontRenderer createFontPreset(String fontName, int size, boolean shadow) {
        // The int size is widened to float by loadFont's parameter. Antialias and fractional
        // metrics are the same table constants for every preset; only the shadow flag varies per
        // call. A font that fails to load reaches the renderer as null.
        return new ColoredFontRenderer(FontAtlasRenderer.loadFont(fontName, size), ints[101] != 0, ints[102] != 0, shadow);
    }

    /**
     * The array is allocated only when missing, so a second call keeps the stored renderers. Its
     * length must exceed every slot index that the getters and initFontPresets use, or those
     * accesses throw ArrayIndexOutOfBoundsException.
     */
    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[120]];
        }
    }

    public static native void final__2();

    public static native void short__2();

    public static native void throws__2();

    public static native void case__2();

    public static native void private__2();

    public static native String class__6(String value) throws Exception;

    public static native long class__7(long value);

    public static native int class__8(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        // As in the other classes, natives are registered before the loaders run, because
        // initSlots below already reads ints.
        Loader.registerNativesForClass(77, FontPreset.class);
        ntfLoader();
        ntfClinit();
        // The constants are built before the tables are filled, so their slots are sized here.
        for (FontPreset preset : values()) {
            // values() yields SUB_BOLD, SUB and INSTANCE, so each of the three gets its array
            // here.
            preset.initSlots();
        }
    }
}

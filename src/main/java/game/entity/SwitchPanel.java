package game.entity;

import java.util.ArrayList;
import java.util.List;

import ntf.native_.Loader;

/**
 * Builds a panel of nine boolean switches in the constructor and keeps them, with an initially
 * empty list, in a per-instance Object array. Each add method sets a stored switch to the given
 * default and appends an entry to the list; two of them append a withCondition result tied to
 * another switch's state. Getters hand back the list or single switches. The is...Active methods
 * check whether a switch is listed and on. Only the constructor calls initValues, so every other
 * method relies on construction having finished.
 */
public class SwitchPanel {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(67, SwitchPanel.class);
        ntfLoader();
        ntfClinit();
    }

    public SwitchPanel() {
        // initValues must run first because each store below writes into values. Each switch takes
        // its label from stringPool and its starting state from an intPool entry compared with
        // zero.
        initValues();
        // The list starts empty and grows only through the add methods. Calling one twice appends
        // the same switch twice, because List.add accepts duplicates.
        ArrayList<BooleanSetting> items = new ArrayList<>();
        values[intPool[94]] = items;
        BooleanSetting setting1 = new BooleanSetting(stringPool[0], intPool[95] != 0);
        values[intPool[96]] = setting1;
        BooleanSetting setting2 = new BooleanSetting(stringPool[1], intPool[97] != 0);
        values[intPool[98]] = setting2;
        BooleanSetting setting3 = new BooleanSetting(stringPool[2], intPool[99] != 0);
        values[intPool[100]] = setting3;
        BooleanSetting setting4 = new BooleanSetting(stringPool[3], intPool[101] != 0);
        values[intPool[102]] = setting4;
        BooleanSetting setting5 = new BooleanSetting(stringPool[4], intPool[103] != 0);
        values[intPool[104]] = setting5;
        BooleanSetting setting6 = new BooleanSetting(stringPool[5], intPool[105] != 0);
        values[intPool[106]] = setting6;
        BooleanSetting setting7 = new BooleanSetting(stringPool[6], intPool[107] != 0);
        values[intPool[108]] = setting7;
        BooleanSetting setting8 = new BooleanSetting(stringPool[7], intPool[109] != 0);
        values[intPool[110]] = setting8;
        BooleanSetting setting9 = new BooleanSetting(stringPool[8], intPool[111] != 0);
        values[intPool[112]] = setting9;
    }

    /**
     * The second setValue argument comes from intPool[1] != 0, not from the caller. Returning this
     * allows chains such as panel.addSwitch(true).addFlag(false).
     */
    public SwitchPanel addSwitch(boolean default_) {
        ((BooleanSetting) values[intPool[0]]).setValue(default_, intPool[1] != 0);
        ((List<BooleanSetting>) values[intPool[2]]).add((BooleanSetting) values[intPool[3]]);
        return this;
    }

    public SwitchPanel addOption(boolean default_) {
        ((BooleanSetting) values[intPool[5]]).setValue(default_, intPool[6] != 0);
        ((List<BooleanSetting>) values[intPool[7]]).add((BooleanSetting) values[intPool[8]]);
        return this;
    }

    public SwitchPanel addChoice(boolean default_) {
        ((BooleanSetting) values[intPool[16]]).setValue(default_, intPool[17] != 0);
        ((List<BooleanSetting>) values[intPool[18]]).add((BooleanSetting) values[intPool[19]]);
        return this;
    }

    public SwitchPanel addFlag(boolean default_) {
        ((BooleanSetting) values[intPool[22]]).setValue(default_, intPool[23] != 0);
        ((List<BooleanSetting>) values[intPool[24]]).add((BooleanSetting) values[intPool[25]]);
        return this;
    }

    public SwitchPanel addMute(boolean default_) {
        ((BooleanSetting) values[intPool[31]]).setValue(default_, intPool[32] != 0);
        ((List<BooleanSetting>) values[intPool[33]]).add((BooleanSetting) values[intPool[34]]);
        return this;
    }

    public SwitchPanel addLinked(boolean default_) {
        ((BooleanSetting) values[intPool[62]]).setValue(default_, intPool[63] != 0);
        ((List<BooleanSetting>) values[intPool[64]]).add((BooleanSetting) values[intPool[65]]);
        return this;
    }

    /**
     * Appends what withCondition returns for a method reference to a stored switch's getState. The
     * receiver is fixed when the reference is made, but getState is called afresh each time the
     * condition is tested. The cast assumes withCondition returns a BooleanSetting.
     */
    public SwitchPanel addNested(boolean default_) {
        ((BooleanSetting) values[intPool[68]]).setValue(default_, intPool[69] != 0);
        ((List<BooleanSetting>) values[intPool[70]])
                .add((BooleanSetting) ((BooleanSetting) values[intPool[71]]).withCondition(((BooleanSetting) values[intPool[72]])::getState));
        return this;
    }

    public SwitchPanel addRequired(boolean default_) {
        ((BooleanSetting) values[intPool[84]]).setValue(default_, intPool[85] != 0);
        ((List<BooleanSetting>) values[intPool[86]]).add((BooleanSetting) values[intPool[87]]);
        return this;
    }

    /**
     * Same gating pattern as addNested, over its own block of slot indices.
     */
    public SwitchPanel addWrapped(boolean default_) {
        ((BooleanSetting) values[intPool[88]]).setValue(default_, intPool[89] != 0);
        ((List<BooleanSetting>) values[intPool[90]])
                .add((BooleanSetting) ((BooleanSetting) values[intPool[91]]).withCondition(((BooleanSetting) values[intPool[92]])::getState));
        return this;
    }

    public List<BooleanSetting> getEntries() {
        // Returns the slot's object directly, with no copy and no check of element type.
        return (List<BooleanSetting>) values[intPool[21]];
    }

    public List<BooleanSetting> getItems() {
        return (List<BooleanSetting>) values[intPool[46]];
    }

    public BooleanSetting getFirst() {
        // Each of the nine single-switch getters returns one slot directly; a slot never written
        // yields null.
        return (BooleanSetting) values[intPool[4]];
    }

    public BooleanSetting getSecond() {
        return (BooleanSetting) values[intPool[14]];
    }

    public BooleanSetting getThird() {
        return (BooleanSetting) values[intPool[15]];
    }

    public BooleanSetting getFourth() {
        return (BooleanSetting) values[intPool[20]];
    }

    public BooleanSetting getFifth() {
        return (BooleanSetting) values[intPool[35]];
    }

    public BooleanSetting getSixth() {
        return (BooleanSetting) values[intPool[66]];
    }

    public BooleanSetting getSeventh() {
        return (BooleanSetting) values[intPool[67]];
    }

    public BooleanSetting getEighth() {
        return (BooleanSetting) values[intPool[78]];
    }

    public BooleanSetting getNinth() {
        return (BooleanSetting) values[intPool[93]];
    }

    public boolean isPrimaryActive() {
        // Since && binds tighter than ?:, this reads as (listed && on) ? a : b, where a and b are
        // the low bits of intPool[12] and intPool[13]. For example, with those two entries at 1
        // and 0 it is true only when the switch is both in the list and on. A null state makes
        // booleanValue throw NullPointerException.
        return ((List<BooleanSetting>) values[intPool[9]]).contains((BooleanSetting) values[intPool[10]])
                && ((BooleanSetting) values[intPool[11]]).getState().booleanValue() ? (intPool[12] & 1) != 0
                : (intPool[13] & 1) != 0;
    }

    public boolean isSecondaryActive() {
        // Same shape as isPrimaryActive with its own indices, and the later is...Active methods
        // repeat it.
        return ((List<BooleanSetting>) values[intPool[26]]).contains((BooleanSetting) values[intPool[27]])
                && ((BooleanSetting) values[intPool[28]]).getState().booleanValue() ? (intPool[29] & 1) != 0
                : (intPool[30] & 1) != 0;
    }

    public boolean isTertiaryActive() {
        return ((List<BooleanSetting>) values[intPool[36]]).contains((BooleanSetting) values[intPool[37]])
                && ((BooleanSetting) values[intPool[38]]).getState().booleanValue() ? (intPool[39] & 1) != 0
                : (intPool[40] & 1) != 0;
    }

    public boolean isQuaternaryActive() {
        return ((List<BooleanSetting>) values[intPool[41]]).contains((BooleanSetting) values[intPool[42]])
                && ((BooleanSetting) values[intPool[43]]).getState().booleanValue() ? (intPool[44] & 1) != 0
                : (intPool[45] & 1) != 0;
    }

    public boolean isQuinaryActive() {
        return ((List<BooleanSetting>) values[intPool[47]]).contains((BooleanSetting) values[intPool[48]])
                && ((BooleanSetting) values[intPool[49]]).getState().booleanValue() ? (intPool[50] & 1) != 0
                : (intPool[51] & 1) != 0;
    }

    public boolean isSenaryActive() {
        return ((List<BooleanSetting>) values[intPool[52]]).contains((BooleanSetting) values[intPool[53]])
                && ((BooleanSetting) values[intPool[54]]).getState().booleanValue() ? (intPool[55] & 1) != 0
                : (intPool[56] & 1) != 0;
    }

    public boolean isSeptenaryActive() {
        return ((List<BooleanSetting>) values[intPool[57]]).contains((BooleanSetting) values[intPool[58]])
                && ((BooleanSetting) values[intPool[59]]).getState().booleanValue() ? (intPool[60] & 1) != 0
                : (intPool[61] & 1) != 0;
    }

    public boolean isOctonaryActive() {
        return ((List<BooleanSetting>) values[intPool[73]]).contains((BooleanSetting) values[intPool[74]])
                && ((BooleanSetting) values[intPool[75]]).getState().booleanValue() ? (intPool[76] & 1) != 0
                : (intPool[77] & 1) != 0;
    }

    public boolean isNonaryActive() {
        return ((List<BooleanSetting>) values[intPool[79]]).contains((BooleanSetting) values[intPool[80]])
                && ((BooleanSetting) values[intPool[81]]).getState().booleanValue() ? (intPool[82] & 1) != 0
                : (intPool[83] & 1) != 0;
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        if (values == null) {
            // The array size comes from intPool[113], and this is the only place values is
            // created.
            values = new Object[intPool[113]];
        }
    }

    public static native void double__2();

    public static native void long__2();

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native String class__5(String input) throws Exception;

    public static native long class__6(long value);

    public static native int class__7(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

package game.entity;

import ntf.native_.Loader;

/**
 * Module with four boolean toggles. Each toggle cancels one kind of trigger event while it is on.
 */
public class CancelEventModule3 extends Tab {

    public Object[] slots42;

    public static String[] ins;
    public static int[] ii;
    public static long[] ls;
    public static double[] doubles;
    public static float[] fs;

    // Registers the native method implementations for this class.
    static {
        Loader.registerNativesForClass(306, CancelEventModule3.class);
        ntfLoader();
        ntfClinit();
    }

    public CancelEventModule3() {
        super(ins[0], ins[1], (Category) Category.cache[ii[0]]);
        ensureSlots();

        BooleanSetting setting1 = new BooleanSetting(ins[2], ii[1] != 0);
        slots42[ii[2]] = setting1;

        BooleanSetting setting2 = new BooleanSetting(ins[3], ii[3] != 0);
        slots42[ii[4]] = setting2;

        BooleanSetting setting3 = new BooleanSetting(ins[4], ii[5] != 0);
        slots42[ii[6]] = setting3;

        BooleanSetting setting4 = new BooleanSetting(ins[5], ii[7] != 0);
        slots42[ii[8]] = setting4;

        String groupName = ins[6];
        // The group holds the same setting objects stored in slots42, so a change made in the
        // group is what onAttach reads.
        BooleanSetting[] toggles = new BooleanSetting[ii[9]];
        toggles[ii[10]] = (BooleanSetting) slots42[ii[11]];
        toggles[ii[12]] = (BooleanSetting) slots42[ii[13]];
        toggles[ii[14]] = (BooleanSetting) slots42[ii[15]];
        toggles[ii[16]] = (BooleanSetting) slots42[ii[17]];

        addSetting(new ToggleGroup(groupName, toggles));
    }

    @Override
    public void onAttach(ModuleBase ev) {
        ensureSlots();
        // This is an else-if chain, so at most one branch runs. An event matching several types is
        // handled only by the first matching branch. The cancel flag comes from the ii table, not
        // a literal.
        if ((ev instanceof ClimbTrigger) && ((BooleanSetting) slots42[ii[18]]).isEnabled()) {
            ((ClimbTrigger) ev).setCancelled(ii[19] != 0);
        } else if ((ev instanceof game.entity.SneakTrigger) && ((BooleanSetting) slots42[ii[20]]).isEnabled()) {
            ((game.entity.SneakTrigger) ev).setCancelled(ii[21] != 0);
        } else if ((ev instanceof JumpTrigger) && ((BooleanSetting) slots42[ii[22]]).isEnabled()) {
            ((JumpTrigger) ev).setCancelled(ii[23] != 0);
        } else if ((ev instanceof game.entity.SprintTrigger) && ((BooleanSetting) slots42[ii[24]]).isEnabled()) {
            ((game.entity.SprintTrigger) ev).setCancelled(ii[25] != 0);
        }

    }


    public void ensureSlots() {
        // Lazy allocation lets the constructor and onAttach both call this safely.
        if (this.slots42 == null) this.slots42 = new Object[ii[26]];
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

package game.entity;

import ntf.native_.Loader;

public class PathingController extends Tab {
    public Object[] entries;
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(350, PathingController.class);
        PathingController.ntfLoader();
        PathingController.ntfClinit();
    }

    public PathingController() {
        super(strings[0], strings[1], (Category) Category.cache[ints[0]]);
        this.ensureEntries();
        final String optionName = strings[2];
        final String optionDescription = strings[3];
        final String[] optionModes = new String[ints[1]];
        optionModes[ints[2]] = strings[4];
        optionModes[ints[3]] = strings[5];
        optionModes[ints[4]] = strings[6];
        optionModes[ints[5]] = strings[7];
        optionModes[ints[6]] = strings[8];
        final StringChoice mode = this.addOption(new StringChoice(optionName, optionDescription, optionModes));
        this.entries[ints[7]] = mode;
        this.entries[ints[8]] = new PacketCancelModule(this);
        this.entries[ints[9]] = new FollowProcess(this);
        this.entries[ints[10]] = new MineProcess(this);
        this.entries[ints[11]] = new CounterModule(this);
        this.entries[ints[12]] = new PathingEventHandler(this);
    }

    @Override
    public void notifyActivated(final boolean b) {
        if (this.getActiveProcess().isEnabled()) {
            super.notifyActivated(b);
        }
    }

    public ModuleMode<PathingController> getActiveProcess() {
        this.ensureEntries();
        final String text = ((StringChoice) this.entries[ints[13]]).getValue();
        int index = ints[14];
        switch (text.hashCode()) {
            case 2320462:
                if (text.equals(strings[12])) {
                    index = ints[18];
                }
                break;
            case 389442895:
                if (text.equals(strings[10])) {
                    index = ints[16];
                }
                break;
            case 389444054:
                if (text.equals(strings[11])) {
                    index = ints[17];
                }
                break;
            case 1897755483:
                if (text.equals(strings[9])) {
                    index = ints[15];
                }
                break;
            case 2029746065:
                if (text.equals(strings[13])) {
                    index = ints[19];
                }
                break;
            default:
                break;
        }
        return switch (index) {
            case 0 ->
                (PacketCancelModule) this.entries[ints[20]];
            case 1 ->
                (PathingEventHandler) this.entries[ints[21]];
            case 2 ->
                (CounterModule) this.entries[ints[22]];
            case 3 ->
                (MineProcess) this.entries[ints[23]];
            case 4 ->
                (FollowProcess) this.entries[ints[24]];
            default ->
                null;
        };
    }

    @Override
    public void onAttach(final ModuleBase bo) {
        this.getActiveProcess().onEvent(bo);
    }

    @Override
    public void fireVisibility(final boolean b) {
        if (this.getActiveProcess().isLocked()) {
            super.fireVisibility(b);
        }
    }

    public void ensureEntries() {
        if (this.entries == null) {
            this.entries = new Object[ints[25]];
        }
    }

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native void this__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

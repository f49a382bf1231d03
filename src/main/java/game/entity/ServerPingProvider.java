package game.entity;

import ntf.native_.Loader;

public class ServerPingProvider implements PingProvider {
    public static Object[] values;
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(371, ServerPingProvider.class);
        ServerPingProvider.ntfLoader();
        ServerPingProvider.ntfClinit();
    }

    @Override
    public int getPing() {
        final LocalPlayer mainPlayer = (LocalPlayer) Minecraft.getWorld().entities[ints[0]];
        if (mainPlayer == null) {
            return ints[1];
        }
        final PlayerSkinCache playerList = ((ClientPlayNetHandler) mainPlayer.extras[ints[2]]).getPlayerInfo(mainPlayer.getUuid());
        return (playerList != null) ? playerList.getLatency() : ints[3];
    }

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native String class__5(String p0) throws Exception;

    public static native long class__6(long p0);

    public static native int class__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

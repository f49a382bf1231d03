package game.entity;

import ntf.native_.Loader;

public class PacketDispatcher implements Notifier {

    public static String[] stringConstants;
    public static int[] intConstants;
    public static long[] longConstants;
    public static double[] doubleConstants;
    public static float[] floatConstants;

    public static void sendPacket(PacketCodec<?> packet) {
        ((ClientPlayNetHandler)((LocalPlayer)((Minecraft)slots[intConstants[0]]).players[intConstants[1]]).components[intConstants[2]]).sendPacket(packet);
    }

    public static native void class__5();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__6(String value) throws Exception;

    public static native long class__7(long value);

    public static native int class__8(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        Loader.registerNativesForClass(337, PacketDispatcher.class);
        PacketDispatcher.ntfLoader();
        PacketDispatcher.ntfClinit();
    }
}

/*
 * An ArrayList whose add(T) inserts at index ints[0] and returns ints[1] != 0 instead of a fixed
 * true. Indexed inserts count the position from the end, so index i lands at size() − i.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collection;

import ntf.native_.Loader;

public class PrependList<T> extends ArrayList<T> {

    @Override
    public boolean add(T element) {
        super.add(ints[0], element);
        return ints[1] != 0;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> arrline) {
        // For a list of 5, index 0 inserts after the last element and index 5 at the front. An
        // index above size gives a negative position, and ArrayList throws
        // IndexOutOfBoundsException.
        return super.addAll(this.size() - index, arrline);
    }

    @Override
    public boolean addAll(Collection<? extends T> arrline) {
        return super.addAll(ints[2], arrline);
    }

    @Override
    public void add(int index, T element) {
        // Same mirroring: with 3 elements, index 1 inserts at position 2.
        super.add(this.size() - index, element);
    }

    public static native void class__3();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(83, PrependList.class);
        ntfLoader();
        ntfClinit();
    }
}

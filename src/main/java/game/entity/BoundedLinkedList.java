/*
 * A LinkedList that drops its head when add(T) finds the size at a limit stored in slots. The
 * constructor records maxSize, setCapacity overwrites a slot, and add, isFull and getCapacity each
 * read a slot whose index comes from ints; which of these are the same slot depends on that array.
 * The static block registers the natives and runs ntfLoader, then ntfClinit.
 */
package game.entity;

import java.util.LinkedList;

import ntf.native_.Loader;

public class BoundedLinkedList<T> extends LinkedList<T> {

    // Values are stored by slot; the slot indices and constants are read from the native-filled arrays.
    public Object[] slots;

    public BoundedLinkedList(int maxSize) {
        initSlots();
        slots[ints[4]] = maxSize;
    }

    @Override
    public boolean add(T element) {
        // At most one element is removed per add, so a list already over the limit keeps its size.
        // Other insertion methods skip this check.
        if (size() >= ((Integer) slots[ints[5]]).intValue()) {
            removeFirst();
        }
        return super.add(element);
    }

    public void setCapacity(int endx) {
        slots[ints[0]] = endx;
    }

    public boolean isFull() {
        // Returns the low bit of ints[2] or of ints[3], picked by the comparison, instead of a
        // literal.
        return size() >= ((Integer) slots[ints[1]]).intValue() ? (ints[2] & 1) != 0 : (ints[3] & 1) != 0;
    }

    public int getCapacity() {
        return (Integer) slots[ints[6]];
    }

    /**
     * Creates the array only once; constructors call it before writing any slot.
     */
    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[7]];
            slots[ints[8]] = ints[9];
        }
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__5(String p0) throws Exception;

    public static native long class__6(long p0);

    public static native int volatile__4(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(214, BoundedLinkedList.class);
        ntfLoader();
        ntfClinit();
    }
}

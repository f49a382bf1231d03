/*
 * Announces three kinds of bind change. Each handler builds one message text, adds a HUD element
 * carrying that text to a HudElementList, and sends the same text through MessageBuilder. The HUD
 * list, the extra strings and the integer arguments are all read from static tables. Those tables
 * are filled during class initialisation by the native calls in the static block.
 */
package game.entity;

import ntf.native_.Loader;

public class BindResetNotifier implements EventListener {
    public static String[] messages;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    @Override
    public void onBindReset(Tab tab) {
        // formatBindName wraps the tab title in single quotes, so a tab titled Speed puts 'Speed'
        // into the sentence. That one string is used for both the card and the chat message.
        String message = "Бинд модуля " + formatBindName(tab) + " сброшен";

        ((HudElementList) HudElementList.objectConstants[ints[0]]).addElement(
                new CardSlot(
                        messages[0],
                        message,
                        ints[1]
                )
        );
        // This is sent after the card is added, so the HUD and the chat show identical text.
        MessageBuilder.sendMessage(message);
    }

    @Override
    public void onBindCleared() {
        String message = messages[1];

        ((HudElementList) HudElementList.objectConstants[ints[2]]).addElement(
                new CardSlot(
                        messages[2],
                        message,
                        ints[3]
                )
        );
        MessageBuilder.sendMessage(message);
    }

    @Override
    public void onBindUnset() {
        // Unlike the other two events, an unset bind is shown as a BarElement rather than a
        // CardSlot.
        String message = messages[3];

        ((HudElementList) HudElementList.objectConstants[ints[4]]).addElement(
                new BarElement(
                        messages[4],
                        message,
                        ints[5]
                )
        );
        MessageBuilder.sendMessage(message);
    }

    private String formatBindName(Tab tab) {
        return "'" + tab.getTitle() + "'";
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__5(String value) throws Exception;

    public static native long class__6(long value);

    public static native int class__7(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        // Natives are registered before ntfLoader and ntfClinit run. The handlers index messages
        // and ints, and nothing in the Java code assigns those arrays, so they depend on this
        // initialisation.
        Loader.registerNativesForClass(333, BindResetNotifier.class);
        ntfLoader();
        ntfClinit();
    }
}

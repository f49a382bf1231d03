/*
 * Disconnects the player and queues a reconnect request. The target is either the typed text or
 * the current grief value from Baritone's world-info behavior. execute first checks ServerCheck
 * and KindMatcher, then applyReconnect chooses between the grief and the message. Any exception
 * along this path is reported in chat and its stack trace printed.
 */
package game.entity;

import baritone.api.BaritoneAPI;
import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.behavior.impl.reconnect.ReconnectRequest;

import java.util.List;
import java.util.stream.Stream;

import ntf.native_.Loader;

public
class ReconnectCommand extends Command {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    public ReconnectCommand(IBaritone baritone) {
        super(baritone, strings[2], strings[3]);
    }

    @Override
    public String getShortDesc() {
        return strings[4];
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        try {
            // When ServerCheck reports disabled, or the kind is not SERVER, only a chat message is
            // sent and no disconnect happens.
            if(ServerCheck.isDisabled()) {
                MessageBuilder.sendMessage(strings[5]);
            } else {
                if(KindMatcher.findMatchingKind() == KindMatcher.Kind.SERVER) {
                    // When an argument is present at ints[7], its text goes through
                    // replaceGriefText; otherwise the message is strings[6].
                    String message = args.has(ints[7]) ? replaceGriefText(args.getString()) : strings[6];
                    applyReconnect(message);
                } else {
                    MessageBuilder.sendMessage(strings[7]);
                }
            }
        } catch (Exception e) {
            // The catch also covers CommandException from argument parsing, so every failure here
            // ends with the chat message strings[8] plus a printed stack trace.
            MessageBuilder.sendMessage(strings[8]);
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                strings[9],
                strings[10],
                strings[11],
                strings[12],
                strings[13],
                strings[14],
                strings[15]
        );
    }

    @Override
    public Stream<String> tabComplete(String prefix, IArgConsumer args) throws CommandException {
        return Stream.empty();
    }

    private String replaceGriefText(String message) {
        // Returns the text unchanged only when the current kind is LOBBY and the text equals
        // strings[16] ignoring case. Otherwise replaceAll treats strings[17] as a regular
        // expression and strings[18] as a replacement string, in which $ and backslash are
        // special.
        if (KindMatcher.findMatchingKind() == KindMatcher.Kind.LOBBY && message.equalsIgnoreCase(strings[16])) {
            return message;
        }
        return message.replaceAll(strings[17], strings[18]);
    }

    private void applyReconnect(String message) {
        String grief = BaritoneAPI.getBaritone().getReallyWorldInfoBehavior().getGrief();
        // mode selects the grief as the target. A non-blank message gives ints[1] != 0, while an
        // empty or blank one gives ints[0] != 0. The isBlank check also covers the empty case.
        boolean mode = !message.isEmpty() && !message.isBlank() ? ints[1] != 0 : ints[0] != 0;
        // If the grief target is selected but the grief value is empty, the method stops here,
        // before disconnecting.
        if (grief.isEmpty() && mode) {
            MessageBuilder.sendMessage(strings[0]);
            return;
        }
        ((LocalPlayer) mc.fields[ints[2]]).disconnect(strings[1]);
        // The request carries the grief when mode is true and the message otherwise. A blank
        // message can therefore become the target only when mode is false.
        BaritoneAPI.getBaritone().getReconnectBehavior().setReconnectRequest(
                new ReconnectRequest(mode ? grief : message)
        );
    }

    public static native void class__3();

    public static native void volatile__4();

    public static native void float__3();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        Loader.registerNativesForClass(313, ReconnectCommand.class);
        ntfLoader();
        ntfClinit();
    }
}

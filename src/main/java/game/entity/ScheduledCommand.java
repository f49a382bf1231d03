/*
 * Defines a delayed command that passes a delay of longs[0] minutes and two names to
 * DelayedCommand. execute joins the arguments into a text and hands it to MacroNotifier, together
 * with NativeRegistry's secondary entry and a chat callback. It then lets DelayedCommand handle
 * the same arguments.
 */
package game.entity;

import baritone.api.IBaritone;
import baritone.api.command.DelayedCommand;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;

import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

import ntf.native_.Loader;

public
class ScheduledCommand extends DelayedCommand {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    public ScheduledCommand(IBaritone baritone) {
        super(baritone, Duration.ofMinutes(longs[0]), strings[3], strings[4]);
    }

    @Override
    public void execute(String label, IArgConsumer arg) throws CommandException {
        // peekJoinedStrings does not consume the arguments, so super.execute below still receives
        // them unchanged.
        String sch = arg.peekJoinedStrings(strings[1], ints[0]);
        // Empty text ends the call with the message strings[2], and super.execute is never
        // reached.
        if (sch.isEmpty()) {
            MessageBuilder.sendMessage(strings[2]);
            return;
        }
        MacroNotifier.
                getInstance().
                notifyWithCallback(NativeRegistry.getInstance().getSecondary(), sch, () -> {
                    // Sends strings[0] whenever MacroNotifier invokes this callback.
                    MessageBuilder.sendMessage(strings[0]);
                });
        // Runs only after the notifier call has returned.
        super.execute(label, arg);
    }

    @Override
    public String getShortDesc() {
        return strings[5];
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                strings[6],
                strings[7],
                strings[8],
                strings[9],
                strings[10]
        );
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer arg) throws CommandException {
        return Stream.empty();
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

    static {
        Loader.registerNativesForClass(268, ScheduledCommand.class);
        ntfLoader();
        ntfClinit();
    }
}

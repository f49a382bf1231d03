/*
 * Implements a command that moves an entity along its facing direction by a distance given as the
 * first argument, keeping the Y coordinate unchanged. The move is placed between two calls to
 * YLevelCommand.applyPendingInputs, and the command offers no tab completions.
 */
package game.entity;

import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.utils.Rotation;
import baritone.api.utils.RotationUtils;

import java.util.List;
import java.util.stream.Stream;

import ntf.native_.Loader;

public class MoveForwardCommand extends Command {
    public MoveForwardCommand(IBaritone baritone) {
        super(baritone, names());
    }

    private static String[] names() {
        String[] names = new String[ints[0]];
        names[ints[1]] = strings[0];
        return names;
    }

    @Override
    public void execute(final String label, final IArgConsumer args) throws CommandException {
        if (args.hasAny()) {
            args.peekString();
        }
        // Called before the move and again after it, even when no distance is given and nothing
        // moves.
        YLevelCommand.applyPendingInputs();
        if (args.hasAny()) {
            // peekAs parses the argument without consuming it, so it stays in args.
            final double dist = args.peekAs(Double.class);
            // The two components of rot scale the distance: with components 0.6 and 0.8 and a dist
            // of 5, X grows by 3 and Z by 4. The new position is written to the entry at ints[3],
            // using coordinates read from the entries at ints[4] to ints[6].
            final Rotation rot = RotationUtils.angleToSinCos(((Animal) mc.volatile__4[ints[2]]).getRotation());
            ((Animal) mc.volatile__4[ints[3]]).setPosition(
                    ((Animal) mc.volatile__4[ints[4]]).getX() + rot.yaw()   * dist,
                    ((Animal) mc.volatile__4[ints[5]]).getY(),
                    ((Animal) mc.volatile__4[ints[6]]).getZ() + rot.pitch() * dist
            );
        }
        YLevelCommand.applyPendingInputs();
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException {
        // The distance argument gets no suggestions.
        return Stream.empty();
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                strings[1],
                strings[2],
                strings[3],
                strings[4],
                strings[5]
        );
    }

    @Override
    public String getShortDesc() {
        return strings[6];
    }


    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    public native static void class__3();
    public native static void volatile__3();
    public native static void float__2();
    public native static void transient__2();
    public native static void instanceof__2();
    public native static String class__4(String value) throws Exception;
    public native static long class__5(long value);
    public native static int class__6(int value);
    private native static void ntfClinit();
    static {
        // Registers natives and runs the loader calls on first use, before names() reads the
        // tables during construction.
        Loader.registerNativesForClass(9, MoveForwardCommand.class);
        ntfLoader();
        ntfClinit();
    }
    public static native void ntfLoader();
}

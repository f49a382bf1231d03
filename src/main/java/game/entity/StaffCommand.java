/*
 * Runs a chat command that manages a list of names kept by WordList. execute consumes the first
 * argument and resolves it through a hash switch and an exact match to an index. It then runs one
 * freshly built handler that adds, removes, clears or lists names. The list handler prints each
 * name as a gray chat line whose click runs the remove sub-command for that name. Each nested
 * handler keeps its own static tables and native registration, separate from the command's.
 */
package game.entity;

import baritone.Baritone;
import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandInvalidTypeException;
import baritone.api.command.helpers.TabCompleteHelper;

import java.util.List;
import java.util.stream.Stream;

import ntf.native_.Loader;

public
class StaffCommand extends Command {
    /**
     * Static tables read by index. strings holds the command name, tab suggestions, sub-command
     * words and descriptions, and ints holds the indices compared in execute. The constructor
     * reads strings[0], so the tables must hold values by then.
     */
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    public StaffCommand(IBaritone baritone) {
        // Registered under a single name, strings[0].
        super(baritone, strings[0]);
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException {
        TabCompleteHelper helper = new TabCompleteHelper();
        // Suggestions appear only while exactly one argument is typed. The four words strings[1]
        // through strings[4] are then filtered by the typed prefix.
        if (args.hasExactlyOne()) {
            helper.append(strings[1],
                    strings[2],
                    strings[3],
                    strings[4]
            );
        }
        return helper.filterPrefix(args.getString()).stream();
    }

    @Override
    public String getShortDesc() {
        return strings[5];
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        CommandHandler action;
        // getString consumes the sub-command word, so the chosen handler sees only the arguments
        // after it.
        String s = args.getString();
        // sub-command lookup: by hash first, then by exact match
        int index = ints[7];
        // The hash cases match those in MacroCommand, but the words and indices come from
        // different slots; for example, strings[8] is paired with ints[10]. An unmatched word, or
        // one with a colliding hash, keeps the default ints[7].
        switch (s.hashCode()) {
            case -1335458389:
                if (s.equals(strings[8])) {
                    index = ints[10];
                }
                break;
            case -934610812:
                if (s.equals(strings[7])) {
                    index = ints[9];
                }
                break;
            case 96417:
                if (s.equals(strings[6])) {
                    index = ints[8];
                }
                break;
            case 3322014:
                if (s.equals(strings[10])) {
                    index = ints[12];
                }
                break;
            case 94746189:
                if (s.equals(strings[9])) {
                    index = ints[11];
                }
                break;
            default:
                break;
        }
        // Index 0 adds, 1 or 2 remove, 3 clears and 4 lists. Any other value throws
        // CommandInvalidTypeException built from args.get() and strings[11].
        switch (index) {
            case 0 -> action = new StaffAddAction();
            case 1, 2 -> action = new StaffRemoveAction();
            case 3 -> action = new StaffClearAction();
            case 4 -> action = new StaffListAction();
            default ->
                    throw new CommandInvalidTypeException(args.get(), strings[11]);
        }
        // A new handler is built for each call, so no handler state carries from one invocation to
        // the next.
        action.execute(args);
    }

    @Override
    public List<String> getLongDesc() {
        // The example line is rebuilt from the current Baritone prefix each time the description
        // is requested.
        return List.of(
                strings[12],
                strings[13],
                strings[14],
                strings[15],
                strings[16],
                strings[17],
                strings[18],
                strings[19],
                strings[20],
                "Пример: " + Baritone.settings().prefix.value + "staff add SampleNick"
        );
    }

    /**
     * Static nested handler: it needs no enclosing command because it only calls WordList.
     */
    static
    class StaffAddAction implements CommandHandler<String> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            // Each nested class registers its natives under its own id and fills its own tables
            // when it is first used.
            Loader.registerNativesForClass(135, StaffAddAction.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer arg) throws CommandException {
            // Adds the next single token as the name, so a name cannot contain spaces. ints[1] !=
            // 0 is passed as the flag.
            WordList.getInstance().addWord(arg.getString(), ints[1] != 0);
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
    }

     static
     class StaffRemoveAction implements CommandHandler<String> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(13, StaffRemoveAction.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer arg) throws CommandException {
            // Removes by the next single token, which follows the sub-command word that
            // StaffCommand.execute has already consumed.
            WordList.getInstance().removeWord(arg.getString());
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
    }

     static
     class StaffClearAction implements CommandHandler<String> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(438, StaffClearAction.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer iArgConsumer) throws CommandException {
            // Clears every name without confirmation and ignores any further arguments.
            WordList.getInstance().clearWords();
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
    }

    /**
     * Inner class, so its constructor can store the enclosing StaffCommand in outer, which execute
     * then uses for logging.
     */
    class StaffListAction implements CommandHandler {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(452, StaffListAction.class);
            ntfLoader();
            ntfClinit();
        }

        /**
         * Builds a chat line: the name in gray, then a red delete hint with hover text. A click on
         * the line runs the staff remove sub-command for this name.
         */
        public BaseComponent buildEntryComponent(String author) {

            BaseComponent deleteHint = new LiteralComponent(strings[0]);
            // The red style is taken from deleteHint's style before the hover event is added to
            // deleteHint.
            deleteHint.append(new LiteralComponent(strings[1])
                    .setStyle(deleteHint.getStyle().withColor(ChatColor.RED))
            );

            BaseComponent hoverComponent = new LiteralComponent(strings[2]);
            hoverComponent.setStyle(hoverComponent.getStyle().withColor(ChatColor.GRAY));
            // String.join receives a single element, so strings[3] is never inserted and join is
            // just the quoted sentence.
            String join = String.join(strings[3], "Нажмите чтобы удалить '" + author + "' из персонала");
            hoverComponent.appendText(join);
            deleteHint.setStyle(deleteHint.getStyle().withHoverEvent(
                    new HoverEvent(HoverEvent.Action.SHOW_TEXT, hoverComponent))
            );

            BaseComponent baseComponent = MessageBuilder.builderOf(author).build();
            baseComponent.setStyle(baseComponent.getStyle().withColor(ChatColor.GRAY));
            baseComponent.append(deleteHint);

            // The click event is set on the outer component, so a click anywhere on the line
            // triggers the remove. The prefix is read each time a line is built.
            baseComponent.setStyle(baseComponent.getStyle().withClickEvent(
                    new ChatClickEvent(ChatClickEvent.Action.RUN_COMMAND,
                            Baritone.settings().prefix.value + "staff remove " + author)));
            return baseComponent;
        }

        @Override
        public StyleModifier getHoverTextComponent(Object o) {
            // Accepts only a String; any other object fails the cast.
            return buildEntryComponent((String) o);
        }
        @Override
        public void execute(IArgConsumer arg) throws CommandException {
            // Logs one line per name through outer. This relies on the constructor having set
            // outer, which happens because execute in StaffCommand builds this handler from an
            // instance.
            WordList.getInstance().forEachWord((name) -> outer.logDirect(buildEntryComponent(name)));
        }


        StaffListAction() {
            // Stores the enclosing command in the field declared just below; a constructor can
            // assign a field regardless of where it is declared.
            StaffCommand.StaffListAction.this.outer = StaffCommand.this;
        }
        public StaffCommand outer;

        public static native void class__4();

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native String volatile__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();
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
        // Registers this class's natives under id 21, then runs ntfLoader and ntfClinit. Class
        // initialization completes before any constructor reads the tables.
        Loader.registerNativesForClass(21, StaffCommand.class);
        ntfLoader();
        ntfClinit();
    }
}

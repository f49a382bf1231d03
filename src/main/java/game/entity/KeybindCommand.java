/*
 * Implements a chat command for key binds on tabs held by an EventDispatcher. execute reads the
 * first argument, maps it through a hash-and-equals dispatch to either a reset handler or a list
 * handler, and passes the remaining arguments on. The list handler prints one chat line per tab,
 * showing its title and its policy description, and clicking a line opens that tab through the
 * dispatcher. Texts, the single alias and all indexes come from per-class static tables, and each
 * static initializer sets these up by registering natives and running its loader calls.
 */
package game.entity;

import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandInvalidTypeException;
import baritone.api.command.helpers.TabCompleteHelper;

import java.util.List;
import java.util.stream.Stream;

import ntf.native_.Loader;

public class KeybindCommand extends Command {

    public KeybindCommand(IBaritone baritone) {
        super(baritone, names());
    }

    private static String[] names() {
        // Only one alias is built here: the array length is ints[0], and strings[0] fills the slot
        // at ints[1].
        String[] names = new String[ints[0]];
        names[ints[1]] = strings[0];
        return names;
    }

    @Override
    public void execute(final String label, final IArgConsumer args) throws CommandException {
        String name = args.getString();
        // Map the subcommand name to a handler index
        int index = ints[5];
        // The constant 3322014 also appears in FriendCommand's dispatch; equals still confirms the
        // word against this class's strings[4].
        switch (name.hashCode()) {
            case -350345742:
                if (name.equals(strings[3])) {
                    index = ints[6];
                }
                break;
            case 3322014:
                if (name.equals(strings[4])) {
                    index = ints[7];
                }
                break;
            default:
                break;
        }
        CommandHandler handler;
        // Index 0 resets and index 1 lists; any other index throws, with strings[5] as the
        // expected-type text.
        switch (index) {
            case 0 -> handler = new ResetSubcommand();
            case 1 -> handler = new ListSubcommand();
            default -> throw new CommandInvalidTypeException(args.get(), strings[5]);
        }

        handler.execute(args);
    }

    @Override
    public Stream<String> tabComplete(final String label, final IArgConsumer args) throws CommandException {
        final TabCompleteHelper helper = new TabCompleteHelper();

        // Two fixed completions are offered, and only for the first word.
        if (args.hasExactlyOne()) {
            String[] completions = new String[ints[2]];
            completions[ints[3]] = strings[1];
            completions[ints[4]] = strings[2];
            helper.append(completions);
        }

        return helper.filterPrefix(args.getString()).stream();
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                strings[6],
                strings[7],
                strings[8],
                strings[9],
                strings[10],
                strings[11]
        );
    }

    /**
     * Inner class with its own static tables, which hide the outer ones, so indexes used inside it
     * refer to ListSubcommand's arrays.
     */
    class ListSubcommand implements CommandHandler {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(146, ListSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        ListSubcommand() {
        }

        @Override
        public StyleModifier getHoverTextComponent(Object data) {
            // Any data that is not a Tab fails the cast with ClassCastException.
            return buildHoverText((Tab) data);
        }

        /**
         * Returns a StyleModifier, and execute stores that same value in a TextComponent array
         * slot.
         */
        public StyleModifier buildHoverText(Tab tab) {
            final BaseComponent front = new LiteralComponent(strings[0]);
            front.append(new LiteralComponent(strings[1]).setStyle(front.getStyle().withColor(ChatColor.RED)));
            final BaseComponent back = new LiteralComponent(strings[2]);
            back.setStyle(back.getStyle().withColor(ChatColor.GRAY));
            String separator = strings[3];
            CharSequence[] parts = new CharSequence[ints[1]];
            parts[ints[2]] = "Нажмите чтобы сбросить бинд у '" + tab.getTitle() + "'";
            back.withText(String.join(separator, parts));
            front.setStyle(front.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, back)));

            // The title line gets a gray suffix that shows the tab policy's description in
            // brackets.
            final StyleModifier mb = MessageBuilder.builderOf(tab.getTitle()).build()
                    .withText(ChatColor.GRAY + " [" + tab.getPolicy().getDescription() + "]");
            mb.setStyle(mb.getStyle().withColor(ChatColor.GRAY));
            mb.append(front);
            // Unlike the friend list, the click runs a lambda instead of a chat command; the
            // dispatcher is looked up from EventDispatcher.objects when the click fires, not when
            // the line is built.
            mb.setStyle(mb.getStyle().withClickEvent(new ChatClickEvent(
                    () -> ((EventDispatcher) EventDispatcher.objects[ints[0]]).openTab(tab)
            )));
            return mb;
        }

        @Override
        public void execute(IArgConsumer args) {
            final EventDispatcher eventDispatcher = (EventDispatcher) EventDispatcher.objects[ints[5]];
            // Each tab produces one chat message, so no tabs means no output.
            eventDispatcher.forEachTab(tab -> {
                StyleModifier mb = buildHoverText(tab);
                TextComponent[] components = new TextComponent[ints[3]];
                components[ints[4]] = mb;
                logDirect(components);
            });
        }

        public native static void class__4();
        public native static void volatile__3();
        public native static void float__2();
        public native static void transient__2();
        public native static void instanceof__2();
        public native static String class__5(String value) throws Exception;
        public native static long class__6(long value);
        public native static int class__7(int value);
        private native static void ntfClinit();
        public static native void ntfLoader();
    }

    /**
     * Reads no arguments; it fetches the dispatcher from the objects table and calls reset on it.
     */
    class ResetSubcommand implements CommandHandler<Tab> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(160, ResetSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        ResetSubcommand() {
        }

        @Override
        public void execute(IArgConsumer args) {
            EventDispatcher instance = (EventDispatcher) EventDispatcher.objects[ints[0]];
            instance.reset();
        }

        public native static void class__3();
        public native static void volatile__3();
        public native static void float__2();
        public native static void transient__2();
        public native static void instanceof__2();
        public native static String class__4(String value) throws Exception;
        public native static long class__5(long value);
        public native static int class__6(int value);
        private native static void ntfClinit();
        public static native void ntfLoader();
    }

    @Override
    public String getShortDesc() {
        return strings[12];
    }


    /**
     * Outer tables; the nested handlers declare their own same-named arrays, which hide these
     * inside them.
     */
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
        // Runs on first use of KeybindCommand, so registration and loader calls finish before the
        // constructor calls names().
        Loader.registerNativesForClass(98, KeybindCommand.class);
        ntfLoader();
        ntfClinit();
    }
    public static native void ntfLoader();
}

/*
 * Implements a chat command that manages a friend list held in a ChatListenerRegistry. execute
 * reads the first argument, maps it through a hash-and-equals dispatch to one of four handler
 * classes, and passes the remaining arguments to that handler. The add, remove and clear handlers
 * change the registry. The list handler prints one clickable chat line per entry, and clicking a
 * line runs the remove form of a friend command for that name. Every text, alias and index comes
 * from per-class static tables, and each class's static initializer registers its natives and runs
 * its loader calls before anything else.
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

public class FriendCommand extends Command {
    public FriendCommand(IBaritone baritone) {
        // names() runs before the superclass constructor, so it can only use static state; class
        // initialization has already run the static block by the time these tables are indexed.
        super(baritone, names());
    }

    private static String[] names() {
        String[] names = new String[ints[0]];
        names[ints[1]] = strings[9];
        names[ints[2]] = strings[10];
        return names;
    }

    @Override
    public void execute(final String label, final IArgConsumer args) throws CommandException {
        // Consumes the subcommand word, so each handler reads its own arguments starting after it.
        String name = args.getString();
        // Map the subcommand name to a handler index
        int index = ints[8];
        // Switching on hashCode first and then calling equals keeps string-switch semantics: a
        // word that only shares a hash with a case fails equals and leaves index unchanged.
        switch (name.hashCode()) {
            case -1335458389:
                if (name.equals(strings[17])) {
                    index = ints[11];
                }
                break;
            case -934610812:
                if (name.equals(strings[16])) {
                    index = ints[10];
                }
                break;
            case 96417:
                if (name.equals(strings[15])) {
                    index = ints[9];
                }
                break;
            case 3322014:
                if (name.equals(strings[19])) {
                    index = ints[13];
                }
                break;
            case 94746189:
                if (name.equals(strings[18])) {
                    index = ints[12];
                }
                break;
            default:
                break;
        }
        CommandHandler handler;
        // Indexes 1 and 2 both lead to RemoveSubcommand, so two different words remove an entry;
        // any index outside 0 to 4 rejects the word, with strings[20] as the expected-type text.
        switch (index) {
            case 0 -> handler = new AddSubcommand();
            case 1, 2 -> handler = new RemoveSubcommand();
            case 3 -> handler = new ClearSubcommand();
            // ListSubcommand is an inner class, so this instance creation takes the current
            // FriendCommand as its enclosing instance; a fresh handler is built on every call.
            case 4 -> handler = new ListSubcommand();
            default -> throw new CommandInvalidTypeException(args.get(), strings[20]);
        }

        // The handler receives the same consumer, already positioned past the subcommand word.
        handler.execute(args);
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException {
        final TabCompleteHelper helper = new TabCompleteHelper();

        // Completions are offered only while the first word is being typed; with more arguments
        // the helper stays empty and the resulting stream is empty.
        if (args.hasExactlyOne()) {
            String[] completions = new String[ints[3]];
            completions[ints[4]] = strings[11];
            completions[ints[5]] = strings[12];
            completions[ints[6]] = strings[13];
            completions[ints[7]] = strings[14];
            helper.append(completions);
        }

        // With exactly one argument, getString returns that partial word and filterPrefix keeps
        // only the fixed choices that start with it.
        return helper.filterPrefix(args.getString()).stream();
    }

    @Override
    public List<String> getLongDesc() {
        // The last usage line reads the prefix setting at call time, so a changed prefix shows up
        // in the next help output.
        return List.of(
                strings[0],
                strings[1],
                strings[2],
                strings[3],
                strings[4],
                strings[5],
                strings[6],
                strings[7],
                strings[8],
                "Пример: " + Baritone.settings().prefix.value + "friend add ExamplePlayer"
        );
    }

    /**
     * Declared without static, so it is bound to the FriendCommand that creates it; its own static
     * tables hide the outer ones, so strings and ints inside it index ListSubcommand's arrays, not
     * FriendCommand's.
     */
    class ListSubcommand implements CommandHandler {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(487, ListSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        ListSubcommand() {
        }

        @Override
        public StyleModifier getHoverTextComponent(Object data) {
            // The cast means any data other than a Friend fails with ClassCastException.
            return buildHoverText((Friend) data);
        }

        /**
         * Builds one chat line: the friend's name in gray, followed by a front piece whose hover
         * shows a gray hint, with a click on the line that removes that name.
         */
        public BaseComponent buildHoverText(Friend friend) {
            final BaseComponent front = new LiteralComponent(strings[0]);
            front.append(new LiteralComponent(strings[1]).setStyle(front.getStyle().withColor(ChatColor.RED)));
            final BaseComponent back = new LiteralComponent(strings[2]);
            back.setStyle(back.getStyle().withColor(ChatColor.GRAY));
            String separator = strings[3];
            // Only the slot at ints[3] receives the hint naming the friend; String.join then joins
            // all slots with the separator from strings[3].
            CharSequence[] parts = new CharSequence[ints[2]];
            parts[ints[3]] = "Нажмите чтобы удалить '" + friend.getName() + "' из друзей";
            back.withText(String.join(separator, parts));
            // The hover event is attached to front only, so the hint appears over that piece and
            // not over the name.
            front.setStyle(front.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, back)));

            final BaseComponent mb = MessageBuilder.builderOf(friend.getName()).build();
            mb.setStyle(mb.getStyle().withColor(ChatColor.GRAY));
            mb.append(front);
            // The click style is set on the whole line after front is appended; it runs a command
            // made of the current prefix, the literal friend remove and the name.
            mb.setStyle(mb.getStyle().withClickEvent(new ChatClickEvent(
                    ChatClickEvent.Action.RUN_COMMAND,
                    Baritone.settings().prefix.value + "friend remove " + friend.getName()
            )));
            return mb;
        }

        @Override
        public void execute(IArgConsumer args) {
            // The registry comes from the shared ChatListenerRegistry.objects array by a table
            // index; an empty registry prints nothing.
            final ChatListenerRegistry registry = (ChatListenerRegistry) ChatListenerRegistry.objects[ints[4]];
            registry.forEachEntry(friend -> {
                BaseComponent mb = buildHoverText(friend);
                TextComponent[] components = new TextComponent[ints[0]];
                components[ints[1]] = mb;
                // Each friend is sent as its own chat message holding the single built component.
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
     * Adds a Friend built from the next argument; the second addEntry argument is true exactly
     * when ints[1] is non-zero.
     */
    static class AddSubcommand implements CommandHandler<Friend> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            // Registration comes first so that ntfLoader and ntfClinit, both native, are bound
            // when they are called; every class here repeats these three steps in this order.
            Loader.registerNativesForClass(274, AddSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer args) throws CommandException {
            ((ChatListenerRegistry) ChatListenerRegistry.objects[ints[0]])
                    .addEntry(new Friend(args.getString()), ints[1] != 0);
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

    static class RemoveSubcommand implements CommandHandler<Friend> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(17, RemoveSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        /**
         * Removal passes the bare name string to notifyRemoved, whereas add wraps the name in a
         * Friend.
         */
        @Override
        public void execute(IArgConsumer args) throws CommandException {
            ((ChatListenerRegistry) ChatListenerRegistry.objects[ints[0]]).notifyRemoved(args.getString());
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

    static class ClearSubcommand implements CommandHandler<Friend> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(106, ClearSubcommand.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer args) {
            // Clear takes no argument and ignores anything left in args.
            final ChatListenerRegistry registry = (ChatListenerRegistry) ChatListenerRegistry.objects[ints[0]];
            registry.clearEntries();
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
        return strings[21];
    }

    /**
     * Tables read by the outer class; the nested handlers declare their own arrays with the same
     * names, which hide these inside them.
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
        // Runs on first use of FriendCommand, before the constructor calls names().
        Loader.registerNativesForClass(261, FriendCommand.class);
        ntfLoader();
        ntfClinit();
    }
    public static native void ntfLoader();
}

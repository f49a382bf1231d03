/*
 * Runs a chat command that manages the macro set held by MacroManager. execute consumes the first
 * argument and turns it into an index through a hash switch followed by an exact string match. It
 * then builds one handler for this call only: add, remove, clear or list. Add parks the new macro
 * in a slot array and stores it only when MacroManager's change listener later supplies an author
 * id, so requestAuthor and the listener callback must both happen before the macro exists. List
 * prints each macro as a clickable chat line whose click runs the remove sub-command for that
 * macro's name.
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
import java.util.Set;
import java.util.stream.Stream;

import ntf.native_.Loader;

public
class MacroCommand extends Command {
    /**
     * Static tables read by index across this class. strings supplies the command names,
     * descriptions and sub-command words, and ints supplies the indices that execute compares. The
     * constructor reads strings[11] and strings[12], so both must hold values before the first
     * instance is made.
     */
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    /**
     * Inner class, so each instance can reach the enclosing command through outer and log entries
     * through it. It keeps its own static tables, which shadow MacroCommand's inside this class.
     */
    class  MacroListAction implements CommandHandler{

        public MacroCommand outer;
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            // Each nested class registers its natives under its own numeric id and then runs
            // ntfLoader and ntfClinit when the class is first used.
            Loader.registerNativesForClass(324, MacroListAction.class);
            ntfLoader();
            ntfClinit();
        }

        MacroListAction() {
            outer = MacroCommand.this;
        }

        /**
         * Builds one chat line for a macro. The line is a gray body with its number, name, author
         * and text, followed by a red delete hint that shows hover text. A click anywhere on the
         * line runs the remove sub-command for this macro's name.
         */
        public BaseComponent buildEntryComponent(Macro macro) {
            // The set is copied into a list on every call so that indexOf can find the macro's
            // position. Listing n macros therefore does n such copies and searches.
            Set<Macro> macros = MacroManager.getInstance().getMacros();
            List<Macro> list = macros.stream().toList();
            int macroIndex = list.indexOf(macro);
            // The displayed number is the list position shifted by ints[4]. For example, position
            // 2 with an offset of 1 shows "#3". If the macro is not in the set, indexOf yields -1
            // and the number is ints[4] minus one.
            int itemIndex = macroIndex + ints[4];
            String mainText = "Макрос #" + itemIndex;
            // The suffix is strings[0] only for the entry whose number equals the macro count.
            // With an offset of 1 and three macros, only "#3" gets it; every other entry gets
            // strings[1].
            String extraText = "\nНажмите чтобы удалить" +
                    (itemIndex == macros.size() ? strings[0] : strings[1]);

            BaseComponent deleteHint = new LiteralComponent(strings[2]);
            LiteralComponent c2 = new LiteralComponent(extraText);
            // The red style is derived from deleteHint's style as it stands here, before the hover
            // event is added to deleteHint.
            deleteHint.append(c2.setStyle(deleteHint.getStyle().withColor(ChatColor.RED)));

            BaseComponent hoverComponent = new LiteralComponent(strings[3]);
            hoverComponent.setStyle(hoverComponent.getStyle().withColor(ChatColor.GRAY));
            // String.join receives a single element, so the separator strings[4] is never inserted
            // and the appended text is just the quoted sentence.
            hoverComponent.appendText(String.join(strings[4], "Нажмите чтобы удалить '" + macro.getName() + "' из макросов"));
            deleteHint.setStyle(deleteHint.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hoverComponent)));

            BaseComponent baseComponent = new LiteralComponent(mainText);
            baseComponent.appendText(strings[5]);
            // Name, author name and text each go through MessageBuilder before being appended,
            // with the fixed separators strings[5], strings[6] and strings[7] placed between them.
            baseComponent.append(MessageBuilder.builderOf(macro.getName()).build());
            baseComponent.appendText(strings[6]);
            baseComponent.append(MessageBuilder.builderOf(macro.getAuthor().getName()).build());
            baseComponent.appendText(strings[7]);
            baseComponent.append(MessageBuilder.builderOf(macro.getText()).build());
            baseComponent.setStyle(baseComponent.getStyle().withColor(ChatColor.GRAY));
            baseComponent.append(deleteHint);

            // The click event is set on the outer component so that it covers the whole line. The
            // command text is rebuilt from the current Baritone prefix on each call, so a changed
            // prefix takes effect on the next listing.
            baseComponent.setStyle(baseComponent.getStyle().withClickEvent(
                    new ChatClickEvent(ChatClickEvent.Action.RUN_COMMAND,
                            Baritone.settings().prefix.value + "macro remove " + macro.getName())));
            return baseComponent;
        }

        @Override
        public void execute(IArgConsumer iArgConsumer) {
            // Logs one line per macro through the enclosing command. The argument consumer is not
            // read, so any extra arguments are ignored.
            MacroManager.getInstance().forEachMacro((logDirect) -> outer.logDirect(buildEntryComponent(logDirect)));
        }

        @Override
        public StyleModifier getHoverTextComponent(Object o) {
            // The object must be a Macro; any other type fails with a ClassCastException.
            return buildEntryComponent((Macro) o);
        }

        public static native void class__4();

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native String class__5(String p0) throws Exception;

        public static native long class__6(long p0);

        public static native int class__7(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }

    /**
     * Static nested handler: it has no enclosing command and reports only through MacroManager.
     */
    static class MacroAddAction implements CommandHandler<Macro> {

        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        /**
         * Holds the macro that is waiting for an author, between execute and the change-listener
         * callback. It is allocated with ints[12] slots when the handler is constructed.
         */
        public Object[] pendingSlots;

        static {
            Loader.registerNativesForClass(408, MacroAddAction.class);
            ntfLoader();
            ntfClinit();
        }

        MacroAddAction() {
            // A new handler is built for every add, so this slot array belongs to a single
            // request.
            ensurePendingSlots();
        }

        /**
         * Allocates the slot array only when it is still null, and leaves an existing array
         * untouched.
         */
        public void ensurePendingSlots() {
            if (pendingSlots == null) {
                pendingSlots = new Object[ints[12]];
            }
        }

        @Override
        public void execute(IArgConsumer iArgConsumer) throws CommandException {
            // peekString reads the name without consuming it. If a macro with that name already
            // exists, MacroManager reports it and nothing is added.
            String peekString = iArgConsumer.peekString();
            if (MacroManager.getInstance().hasMacro(peekString)) {
                MacroManager.getInstance().reportAlreadyExists(peekString);
                return;
            }
            // The macro text comes from peekJoinedStrings with strings[0] and ints[2]. The author
            // stays Registry2.Entry.DEFAULT until the callback replaces it.
            String peekJoinedStrings = iArgConsumer.peekJoinedStrings(strings[0], ints[2]);
            Macro macro = new Macro(peekString, peekJoinedStrings, Registry2.Entry.DEFAULT);
            // Parking the macro here lets the listener below, which runs after execute has
            // returned, still reach it.
            pendingSlots[ints[4]] = macro;
            MacroManager.getInstance().requestAuthor();
            // the pending macro is stored once an author id arrives
            MacroManager.getInstance().setChangeListener((id) -> {
                // The callback acts only while slot ints[7] is non-null. It then reads the macro
                // from slot ints[9], attaches the author that Registry2.findById returns for the
                // id, passes ints[10] != 0 as the flag, and nulls slot ints[11].
                if (pendingSlots[ints[7]] != null) {
                    MacroManager.getInstance().addMacro(((Macro) pendingSlots[ints[9]]).setAuthor(Registry2.findById(id)), ints[10] != 0);
                    pendingSlots[ints[11]] = null;
                }
            });
        }

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native void protected__2();

        public static native String class__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }

    static
      class MacroRemoveAction implements CommandHandler<Macro> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(282, MacroRemoveAction.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer arg) throws CommandException {
            // The sub-command word has already been consumed by MacroCommand.execute, so getString
            // here reads the single token that follows it, which is taken as the macro name.
            MacroManager.getInstance().removeMacro(arg.getString());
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
    class MacroClearAction implements CommandHandler<Macro> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(492, MacroClearAction.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public void execute(IArgConsumer arg) {
            // Clears every macro with no confirmation and ignores any further arguments.
            MacroManager.getInstance().clearMacros();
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

    public MacroCommand(IBaritone baritone) {
        // Registers the command under the two names strings[11] and strings[12]. Class
        // initialization, including the static block at the end, completes before this constructor
        // runs.
        super(baritone, strings[11], strings[12]);
    }

    @Override
    public String getShortDesc() {
        return strings[0];
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                strings[13],
                strings[14],
                strings[15],
                strings[16],
                strings[17],
                strings[18],
                strings[19],
                strings[20],
                strings[21],
                "Пример: " + Baritone.settings().prefix.value + "macro add test /home home",
                strings[22],
                strings[23]
                );
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        // getString consumes the sub-command word, so the handler chosen below sees only the
        // arguments after it.
        String s = args.getString();
        // sub-command lookup: by hash first, then by exact match
        int index = ints[0];
        // Each hash case still checks equals, so a different word with a colliding hash keeps the
        // default ints[0]. Each word is paired with the ints entry of the same position; for
        // example, strings[3] selects ints[3].
        switch (s.hashCode()) {
            case -1335458389:
                if (s.equals(strings[3])) {
                    index = ints[3];
                }
                break;
            case -934610812:
                if (s.equals(strings[2])) {
                    index = ints[2];
                }
                break;
            case 96417:
                if (s.equals(strings[1])) {
                    index = ints[1];
                }
                break;
            case 3322014:
                if (s.equals(strings[5])) {
                    index = ints[5];
                }
                break;
            case 94746189:
                if (s.equals(strings[4])) {
                    index = ints[4];
                }
                break;
            default:
                break;
        }
        CommandHandler action;
        // Index 0 builds an add handler, 1 or 2 a remove handler, 3 a clear handler and 4 a list
        // handler. Any other value throws CommandInvalidTypeException built from args.get() and
        // strings[6]. Whether an unknown word reaches the throw depends on ints[0], the index left
        // when nothing matched.
        switch (index) {
            case 0 -> action = new MacroAddAction();
            case 1, 2 -> action = new MacroRemoveAction();
            case 3 -> action = new MacroClearAction();
            case 4 -> action = new MacroListAction();
            default -> throw new CommandInvalidTypeException(args.get(), strings[6]);
        }
        // The list, remove and clear handlers finish within this call. The add handler stores its
        // macro later, when MacroManager fires the change listener.
        action.execute(args);
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException {
        TabCompleteHelper helper = new TabCompleteHelper();
        // Suggestions appear only while exactly one argument is present. They are the four words
        // strings[7] through strings[10], while execute compares five words.
        if (args.hasExactlyOne()) {
            helper.append(strings[7], strings[8], strings[9], strings[10]);
        }
        // filterPrefix keeps only entries that start with the typed argument. When more than one
        // argument is present the helper is empty, so the stream is empty too.
        return helper.filterPrefix(args.getString()).stream();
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
        // Registers this class's natives under id 459, then runs ntfLoader followed by ntfClinit.
        // Class initialization finishes before any constructor reads the tables.
        Loader.registerNativesForClass(459, MacroCommand.class);
        ntfLoader();
        ntfClinit();
    }
}

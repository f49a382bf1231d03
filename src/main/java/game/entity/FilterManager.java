package game.entity;

import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ntf.native_.Loader;

/**
 * Collects chat filter matches as a tab. Each inventory-item event is classified with
 * ChatCategory.fromMessage and recorded as a FilterMatch, and a connection event drops all
 * matches. The HashSet uses FilterMatch equality, which compares sender names, so a sender keeps
 * only the first match recorded. getSortedMatches returns a copy ordered by category index through
 * CategoryComparator.
 */
public class FilterManager extends Tab {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(370, FilterManager.class);
        ntfLoader();
        ntfClinit();
    }

    private final Set<FilterMatch> matches;
    private final Ordering<FilterMatch> groupingOrdering = Ordering.from(new CategoryComparator());

    public FilterManager() {
        // The tab's two strings and its category come from pools, which their classes' static
        // blocks fill before this constructor runs.
        super(strings[1], strings[2], (Category) Category.constants[ints[12]]);
        this.matches = new HashSet<>();
    }

    /** Whether the module is switched on, so that its filters apply. */
    public boolean hasActiveFilters() {
        return this.isClosed();
    }

    public Set<FilterMatch> getMatches() {
        return matches;
    }

    @Override
    public void onAttach(ModuleBase event) {
        if (event instanceof InventoryItemHolder itemEvent) {
            // Expired matches are pruned first. If any were removed, the current message is not
            // recorded on this call at all.
            if (matches.removeIf(FilterManager::isExpired)) {
                return;
            }

            String originalMessageText = itemEvent.getInventory().getText().trim();
            String messageText = originalMessageText.toLowerCase();
            String fullHoverText = PlayerListHud.formatPrefixed(itemEvent.getItem()).getText();
            // The hover text is split on a pooled separator, and the check below compares the
            // piece at ints[5] with the lowercased message.
            String[] splitHoverText = fullHoverText.split(strings[0]);
            ChatCategory category = ChatCategory.fromMessage(fullHoverText, messageText,
                    ((WordList) WordList.constants[ints[2]]).getWordArray());

            // Unless the category is the pooled constant at ints[3], the event goes on only if the
            // split gave at least ints[4] pieces and the chosen piece equals the message ignoring
            // case.
            if (category != (ChatCategory) ChatCategory.constants[ints[3]] &&
                    (splitHoverText.length < ints[4] || !splitHoverText[ints[5]].equalsIgnoreCase(messageText))) {
                return;
            }

            // fromMessage may return null, so only classified messages become matches. A match for
            // a sender already in the set leaves it unchanged.
            if (category != null) {
                FilterMatch set = new FilterMatch(category, itemEvent.getItem(), originalMessageText);
                matches.add(set);
            }
        } else if (event instanceof ConnectionEvent) {
            // A connection event drops every match, whatever its category.
            matches.clear();
        }
    }

    private static boolean isExpired(FilterMatch filterMatch) {
        // The result depends only on whether the sender's texture provider is null; it takes the
        // low bit of ints[8] or of ints[9].
        if (filterMatch.getSender().getTextureProvider() == null) {
            return (ints[8] & 1) != 0;
        }
        return (ints[9] & 1) != 0;
    }

    public List<FilterMatch> getSortedMatches() {
        // sortedCopy leaves the set untouched. Matches of the same category keep HashSet iteration
        // order, which is not defined.
        return groupingOrdering.sortedCopy(matches);
    }

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native void this__2();

    public static native void interface__2();

    public static native String volatile__5(String p0) throws Exception;

    public static native long volatile__6(long p0);

    public static native int volatile__7(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static class CategoryComparator implements Comparator<FilterMatch> {
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            // Registers the native methods below and fills the constant pools.
            Loader.registerNativesForClass(52, CategoryComparator.class);
            ntfLoader();
            ntfClinit();
        }

        @Override
        public int compare(FilterMatch match1, FilterMatch match2) {
            // Orders matches by ascending category ordinal, the same index ChatCategory.toIndex
            // returns.
            return Integer.compare(ChatCategory.toIndex(match1.getCategory()), ChatCategory.toIndex(match2.getCategory()));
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
}

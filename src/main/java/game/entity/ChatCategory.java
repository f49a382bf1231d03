/*
 * Classifies chat messages into keyword-bearing categories and maps each category to a color and a
 * sort index. fromMessage returns null for the player's own name. It returns a pooled constant
 * when an excluded keyword appears. Otherwise it returns the first category, in declaration order,
 * with a keyword in the filtered text. toColor reads ChatCategoryColorMap.cases, indexed by
 * ordinal, to pick the color.
 */
package game.entity;

import ntf.native_.Loader;

public enum ChatCategory implements Notifier {
    ;

    public static ChatCategory[] entries;
    public static Object[] constants;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(393, ChatCategory.class);
        ntfLoader();
        ntfClinit();
    }

    private final String[] keywords;

    ChatCategory(String... keywords) {
        // The varargs array is stored as given, and getKeywords returns that same array, so
        // changing it changes matching.
        this.keywords = keywords;
    }

    public static ChatColor toColor(ChatCategory category) {
        // An ordinal whose table entry is outside 1 to 5 falls to white; for example, an entry of
        // 4 yields blue, and entries 1 and 2 share dark red.
        return switch (ChatCategoryColorMap.cases[category.ordinal()]) {
            case 1, 2 -> ChatColor.DARK_RED;
            case 3 -> ChatColor.RED;
            case 4 -> ChatColor.BLUE;
            case 5 -> ChatColor.GREEN;
            default -> ChatColor.WHITE;
        };
    }

    public String[] getKeywords() {
        return keywords;
    }

    public static int toIndex(ChatCategory category) {
        // FilterManager's comparator uses this, so matches sort in enum declaration order.
        return category.ordinal();
    }

    public static ChatCategory fromMessage(String rawMessage, String filteredMessage, String... excludedKeywords) {
        String playerName = ((Minecraft) slots[ints[56]]).getSession().getName();
        // A raw message equal to the current session's player name gets no category at all.
        if (rawMessage.equals(playerName)) {
            return null;
        }

        // The exclusion check ignores case and runs before category matching, so an excluded
        // keyword wins even when a category keyword also appears.
        for (int i = ints[57]; i < excludedKeywords.length; i++) {
            String keyword = excludedKeywords[i];
            if (rawMessage.toLowerCase().contains(keyword.toLowerCase())) {
                return (ChatCategory) constants[ints[58]];
            }
        }

        ChatCategory[] categories = ChatCategory.values();
        // Categories are tried in declaration order, and the first keyword hit returns. The check
        // is case-sensitive, and FilterManager passes lowercased text, so only lowercase keywords
        // can match from there.
        for (int i = ints[59]; i < categories.length; i++) {
            ChatCategory category = categories[i];
            String[] categoryKeywords = category.getKeywords();
            for (int j = ints[60]; j < categoryKeywords.length; j++) {
                if (filteredMessage.contains(categoryKeywords[j])) {
                    return category;
                }
            }
        }

        // Null means no category keyword was found in the filtered message.
        return null;
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__7(String p0) throws Exception;

    public static native long class__8(long p0);

    public static native int class__9(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}

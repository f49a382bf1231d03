/*
 * Picks the coordinate rule that fits a chat message and checks whether a rule's name is a known
 * waypoint. parse walks RuleKind in declaration order and tests each keyword against the message,
 * ignoring case. It returns the first rule whose matches accepts the given tab. matches looks the
 * rule's name up in the WaypointManager held in that class's constant pool.
 */
package game.entity;

import ntf.native_.Loader;

public class RuleMatcher {
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(461, RuleMatcher.class);
        ntfLoader();
        ntfClinit();
    }

    public static boolean matches(CoordinateParser rule) {
        // Reading WaypointManager.constants triggers that class's static setup, which fills the
        // pool before the index is used.
        WaypointManager tab = (WaypointManager) WaypointManager.constants[ints[0]];
        return tab.hasWaypoint(rule.getName());
    }

    public static CoordinateParser parse(WaypointAdder tab, String message) {
        RuleKind[] ruleKinds = RuleKind.values();
        // A kind whose keyword occurs but whose rule rejects the tab does not end the search, so
        // later kinds are still tried.
        for (int i = ints[1]; i < ruleKinds.length; i++) {
            RuleKind ruleKind = ruleKinds[i];
            String lowerCase = message.toLowerCase();
            // Both sides are lowercased, so a message containing "Add" matches a keyword "ADD".
            String keyword = ruleKind.getKeyword().toLowerCase();
            if (lowerCase.contains(keyword)) {
                CoordinateParser rule = ruleKind.createRule();
                if (rule.matches(tab)) {
                    return rule;
                }
            }
        }
        // Null means no kind both appeared in the message and accepted the tab.
        return null;
    }

    public static native void class__5();

    public static native void volatile__3();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Pairs a keyword with the single rule instance it selects in RuleMatcher.parse.
     */
    public enum RuleKind {
        ;

        public static RuleKind[] entries;
        public static Object[] constants;
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            // Registers the native methods below and fills the constant pools.
            Loader.registerNativesForClass(499, RuleKind.class);
            ntfLoader();
            ntfClinit();
        }

        private final String keyword;
        private final CoordinateParser ruleSupplier;

        RuleKind(String keyword, CoordinateParser ruleSupplier) {
            this.keyword = keyword;
            this.ruleSupplier = ruleSupplier;
        }

        public String getKeyword() {
            return keyword;
        }

        public CoordinateParser createRule() {
            // Returns the stored instance, not a new one, so every call for a kind yields the same
            // rule object.
            return ruleSupplier;
        }

        public static native void transient__2();

        public static native void instanceof__2();

        public static native void protected__2();

        public static native void super__2();

        public static native void finally__2();

        public static native String class__4(String p0) throws Exception;

        public static native long class__5(long p0);

        public static native int class__6(int p0);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }
}

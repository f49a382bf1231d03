package game.entity;

public class Registry2 {
    /**
     * How a module's bind acts. Its constants beyond FOCUS sit in a hidden constant table, one
     * array under both names its callers use, which the obfuscator's natives would fill; with the
     * stand-in runtime it stays null.
     */
    public enum Variant {
        FOCUS;

        public static Object[] objectConstants;
        public static Object[] VALUES = objectConstants;
    }
}

package game.entity;

public enum ElementType {
    BAR, PANEL, DETAILED_BAR;

    /** The kinds by index, a hidden constant table that the obfuscator's natives would fill; it stays null. */
    public static Object[] objectSlots;
}

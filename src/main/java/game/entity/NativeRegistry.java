package game.entity;

/**
 * The mod layer's own client: its module list, entries, chat and mouse handlers. It is reached
 * only through a hidden constant table, one array under every name its callers use, which the
 * obfuscator's natives would fill; with the stand-in runtime it stays null.
 */
public class NativeRegistry {
    public static Object[] objectSlots;
    public static Object[] instances = objectSlots, fields = objectSlots;

    private final Eighth eighth;

    public NativeRegistry(Eighth eighth) {
        this.eighth = eighth;
    }

    public Eighth getEighth() {
        return this.eighth;
    }
}

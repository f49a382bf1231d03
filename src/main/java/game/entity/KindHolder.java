/*
 * Wraps a single Kind value in a module object. wrap is the only way to build one, since the
 * constructor is private, and getKind returns the wrapped value unchanged.
 */
package game.entity;

/**
 * Sent to the modules when something of a kind happens to the player; the modules react to the
 * kind.
 */
public class KindHolder extends ModuleBase {
    private final Kind kind;

    private KindHolder(Kind kind) {
        this.kind = kind;
    }

    public static KindHolder wrap(Kind kind) {
        return new KindHolder(kind);
    }

    public Kind getKind() {
        return this.kind;
    }

    /**
     * The kinds. The code reaches them only through staticObjects, one of the constant tables
     * that the native runtime fills; without it the table stays null.
     */
    public enum Kind {
        ;

        public static Object[] staticObjects;
    }
}

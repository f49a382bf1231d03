package game.entity;

/**
 * An implementation that never finds anything.
 */
public class NullModelLookup implements ModelLookup {
    @Override
    public Expression findModel(String model) {
        // Callers get null for every model name, so they must handle the not-found case.
        return null;
    }
}

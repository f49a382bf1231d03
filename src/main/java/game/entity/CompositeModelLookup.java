/*
 * Resolves a model name by asking VanillaModelLookup first and falling back to ExtraModelLookup,
 * returning null when neither finds it.
 */
package game.entity;

public class CompositeModelLookup implements ModelLookup {
    @Override
    public Expression findModel(String model) {
        VanillaModelLookup vanillaFound = VanillaModelLookup.findModel(model);

        if (vanillaFound != null) {
            return vanillaFound;
        }

        ExtraModelLookup extraFound = ExtraModelLookup.findModel(model);
        return extraFound != null ? extraFound : null;
    }
}

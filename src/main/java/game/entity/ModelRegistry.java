/*
 * Keeps two identity maps keyed by Item: the location each item was registered under, and the
 * model last fetched for it. register fetches the model at once; rebuild empties the models and
 * fetches each again from the same manager, so models fetched before a reload stay in use until
 * rebuild is called.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The model of each item: the location it was registered under and the model found there, looked
 * up again from the model manager after each reload.
 */
public class ModelRegistry {
    /**
     * Items are matched by reference, so two distinct Item objects are kept apart even if they
     * compare equal.
     */
    private final Map<Item, ResourceLocationWithFragment> locations = Maps.newIdentityHashMap();
    private final Map<Item, Layer> models = Maps.newIdentityHashMap();
    private final SectionRenderer modelManager;

    public ModelRegistry(SectionRenderer modelManager) {
        this.modelManager = modelManager;
    }

    public SectionRenderer getFactory() {
        return this.modelManager;
    }

    /** The stack's item model, or the missing model when the item has none. */
    public Layer getEntry(ItemStack stack) {
        Layer model = this.models.get(stack.getItem());
        // An item never registered falls back to the manager's default model rather than giving
        // null.
        return model == null ? this.modelManager.getDefaultModel() : model;
    }

    /** The particle icon of the item's model, or of the missing model when the item has none. */
    public FloatMapper getParticleIcon(PropertiesSupplier item) {
        Layer model = this.models.get(item.getItem());
        return (model == null ? this.modelManager.getDefaultModel() : model).getParticleIcon();
    }

    public void register(Item item, ResourceLocationWithFragment location) {
        this.locations.put(item, location);
        // Registering an item a second time replaces both its location and its model.
        this.models.put(item, this.modelManager.getModel(location));
    }

    /** Looks every registered model up again, after the models were reloaded. */
    public void rebuild() {
        this.models.clear();
        for (Map.Entry<Item, ResourceLocationWithFragment> entry : this.locations.entrySet()) {
            this.models.put(entry.getKey(), this.modelManager.getModel(entry.getValue()));
        }
    }
}

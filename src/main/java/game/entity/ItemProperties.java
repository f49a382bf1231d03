/*
 * Looks up an item model property by name in two static maps, one shared by all items and one
 * keyed by item. getProperty checks the shared map first, so a shared property shadows an item's
 * own property of the same name.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The properties by which an item model picks an override (how far a bow is drawn, whether a
 * compass points), by item and name; a property kept for no particular item applies to all.
 */
public class ItemProperties {
    private static final Map<ResourceLocation, ValueFunction> GENERIC = Maps.newHashMap();
    private static final Map<Item, Map<ResourceLocation, ValueFunction>> PROPERTIES = Maps.newHashMap();

    private ItemProperties() {
    }

    /** The item's property of that name, or null when the item has none. */
    public static ValueFunction getProperty(Item item, ResourceLocation name) {
        ValueFunction generic = GENERIC.get(name);
        if (generic != null) {
            return generic;
        }

        Map<ResourceLocation, ValueFunction> properties = PROPERTIES.get(item);
        return properties == null ? null : properties.get(name);
    }
}

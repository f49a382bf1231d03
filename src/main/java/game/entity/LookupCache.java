/*
 * Resolves enchantments from the registry; lookupByName memoizes results by the raw name string in
 * a static map, while lookupByLocation queries the registry on every call.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

public class LookupCache {
    private static final Map<String, Enchantment> cache = new HashMap<>();

    public static Enchantment lookupByName(String name) {
        Enchantment enchantment = cache.get(name);
        // An unregistered name is stored as null, which get cannot tell apart from a missing key,
        // so such names are resolved again on each call.
        if (enchantment == null) {
            ResourceLocation rl = new ResourceLocation(name);
            if (Registry3.ENCHANTMENTS.containsKey(rl)) {
                enchantment = Registry3.ENCHANTMENTS.getValue(rl);
            }

            cache.put(name, enchantment);
        }

        return enchantment;
    }

    public static Enchantment lookupByLocation(ResourceLocation eid) {
        return !Registry3.ENCHANTMENTS.containsKey(eid) ? null : Registry3.ENCHANTMENTS.getValue(eid);
    }
}

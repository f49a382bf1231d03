/*
 * Maps a key, read as a ResourceLocation, to its enchantment's registry id, or to defValue when no
 * enchantment is found.
 */
package game.entity;

public class IntOptionReader implements IntOptionSource
{
    public int getInt(String key, int defValue)
    {
        Enchantment enchantment = LookupCache.lookupByLocation(new ResourceLocation(key));
        return enchantment == null ? defValue : Registry3.enchantments.getId(enchantment);
    }
}

/*
 * Builds model ResourceLocations by putting "item/" or "block/" before a path. The Item and Block
 * overloads take the namespace and path from the registry key, so a block keyed ns:stone with
 * suffix "_top" gives ns:block/stone_top. The String overloads always use the "minecraft"
 * namespace and keep the given path unchanged.
 */
package game.entity;

public class ModelLocations {
    public static ResourceLocation itemLocation(String path) {
        return new ResourceLocation("minecraft", "item/" + path);
    }

    public static ResourceLocation itemLocation(Item item, String suffix) {
        ResourceLocation id = Registry3.ITEM.getKey(item);
        return new ResourceLocation(id.getNamespace(), "item/" + id.getPath() + suffix);
    }

    public static ResourceLocation blockLocation(Block block, String suffix) {
        ResourceLocation id = Registry3.BLOCK.getKey(block);
        return new ResourceLocation(id.getNamespace(), "block/" + id.getPath() + suffix);
    }
    


    public static ResourceLocation itemLocation(Item item) {
        ResourceLocation id = Registry3.ITEM.getKey(item);
        return new ResourceLocation(id.getNamespace(), "item/" + id.getPath());
    }

    @Deprecated
    public static ResourceLocation blockLocation(String path) {
        return new ResourceLocation("minecraft", "block/" + path);
    }

    public static ResourceLocation blockLocation(Block block) {
        ResourceLocation id = Registry3.BLOCK.getKey(block);
        return new ResourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}

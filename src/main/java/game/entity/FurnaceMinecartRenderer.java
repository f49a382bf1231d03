/*
 * Reuses the minecart model and part lookup for the furnace minecart, with shadow radius 0.5.
 */
package game.entity;

public class FurnaceMinecartRenderer extends MinecartRenderer {

    public FurnaceMinecartRenderer() {
        super(EntityType.FURNACE_MINECART, "furnace_minecart", 0.5F);
    }

}

/*
 * Reuses the minecart model and part lookup for the hopper minecart, with shadow radius 0.5.
 */
package game.entity;

public class HopperMinecartRenderer extends MinecartRenderer {
    public HopperMinecartRenderer() {
        super(EntityType.HOPPER_MINECART, "hopper_minecart", 0.5F);
    }

}

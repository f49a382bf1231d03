/*
 * Reuses the minecart model and part lookup for the command block minecart, with shadow radius
 * 0.5.
 */
package game.entity;

public class CommandBlockMinecartRenderer extends MinecartRenderer {

    public CommandBlockMinecartRenderer() {
        super(EntityType.COMMAND_BLOCK_MINECART, "command_block_minecart", 0.5F);
    }

}

/*
 * Reuses the minecart model and part lookup for the spawner minecart, with shadow radius 0.5.
 */
package game.entity;

public class SpawnerMinecartRenderer extends MinecartRenderer {
    public SpawnerMinecartRenderer() {
        super(EntityType.SPAWNER_MINECART, "spawner_minecart", 0.5F);
    }
}

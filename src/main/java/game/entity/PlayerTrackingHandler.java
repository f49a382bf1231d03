/*
 * Cooldown tracker for one player; after the base bookkeeping, it informs that player's packet
 * handler of each cooldown. It sends a StatEntry with the item and its tick count when a cooldown
 * is added, and with zero ticks when it expires.
 */
package game.entity;

public class PlayerTrackingHandler extends CooldownTracker
{
    private final Animal player;

    public PlayerTrackingHandler(Animal playerIn)
    {
        this.player = playerIn;
    }

    @Override
    protected void onAdd(Item itemIn, int ticksIn)
    {
        super.onAdd(itemIn, ticksIn);
        // slot 14 holds the player's packet handler
        ((ServerPlayPacketHandler)this.player.components[14]).send(new StatEntry(itemIn, ticksIn));
    }

    @Override
    protected void onExpire(Item itemIn)
    {
        super.onExpire(itemIn);
        ((ServerPlayPacketHandler)this.player.components[14]).send(new StatEntry(itemIn, 0));
    }
}

/*
 * Keeps a server-side boss bar in step with the players watching it. Each setter changes the
 * inherited value only when it differs, then sends one update packet of the matching kind to every
 * player in the set. All sending is gated on visible. Toggling visibility sends ADD or REMOVE to
 * all current players, while adding or removing a player sends ADD or REMOVE only when the set
 * actually changed and the bar is visible.
 */
package game.entity;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ServerBossBar extends AbstractBossBar
{
    /**
     * Players shown the bar; a hash set, so each player appears once.
     */
    private final Set<ServerPlayer> players = Sets.newHashSet();
    /**
     * Read-only live view of players, returned by getPlayers.
     */
    private final Set<ServerPlayer> unmodifiablePlayers = Collections.unmodifiableSet(this.players);
    /**
     * When false, players stay in the set but receive no packets.
     */
    private boolean visible = true;

    public ServerBossBar(TextComponent name, AbstractBossBar.Color color, AbstractBossBar.Overlay overlay)
    {
        // Each bar gets a fresh random id.
        super(MathHelper.randomUuid(), name, color, overlay);
    }

    @Override
    public void setProgress(float progress)
    {
        // Exact float comparison, so any different value is sent, however small the difference.
        if (progress != this.progress)
        {
            super.setProgress(progress);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_PCT);
        }
    }

    @Override
    public void setColor(AbstractBossBar.Color color)
    {
        // Color and overlay share the UPDATE_STYLE packet type.
        if (color != this.color)
        {
            super.setColor(color);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_STYLE);
        }
    }

    @Override
    public void setOverlay(AbstractBossBar.Overlay overlay)
    {
        if (overlay != this.overlay)
        {
            super.setOverlay(overlay);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_STYLE);
        }
    }

    @Override
    public AbstractBossBar setDarkenScreen(boolean darkenScreen)
    {
        // The three flag setters share UPDATE_PROPERTIES and return this for chaining, even when
        // nothing changed.
        if (darkenScreen != this.darkenScreen)
        {
            super.setDarkenScreen(darkenScreen);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_PROPERTIES);
        }

        return this;
    }

    @Override
    public AbstractBossBar setPlayBossMusic(boolean playBossMusic)
    {
        if (playBossMusic != this.playBossMusic)
        {
            super.setPlayBossMusic(playBossMusic);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_PROPERTIES);
        }

        return this;
    }

    @Override
    public AbstractBossBar setCreateWorldFog(boolean createWorldFog)
    {
        if (createWorldFog != this.createWorldFog)
        {
            super.setCreateWorldFog(createWorldFog);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_PROPERTIES);
        }

        return this;
    }

    @Override
    public void setName(TextComponent name)
    {
        if (!Objects.equal(name, this.name))
        {
            super.setName(name);
            this.broadcastUpdate(BossBarUpdate.UpdateType.UPDATE_NAME);
        }
    }

    /**
     * Builds one packet and sends it to every player; nothing is sent while hidden.
     */
    private void broadcastUpdate(BossBarUpdate.UpdateType updateType)
    {
        if (this.visible)
        {
            BossBarUpdate clientboundbosseventpacket = new BossBarUpdate(updateType, this);

            for (ServerPlayer serverplayer : this.players)
            {
                ((ServerPlayPacketHandler)serverplayer.connection[14]).send(clientboundbosseventpacket);
            }
        }
    }

    public void addPlayer(ServerPlayer player)
    {
        // Sends ADD only when the player was newly added and the bar is visible, so re-adding a
        // player sends nothing.
        if (this.players.add(player) && this.visible)
        {
            ((ServerPlayPacketHandler)player.connection[14]).send(new BossBarUpdate(BossBarUpdate.UpdateType.ADD, this));
        }
    }

    public void removePlayer(ServerPlayer player)
    {
        if (this.players.remove(player) && this.visible)
        {
            ((ServerPlayPacketHandler)player.connection[14]).send(new BossBarUpdate(BossBarUpdate.UpdateType.REMOVE, this));
        }
    }

    /** Only a player on the server's side of a connection is shown the bar. */
    public void addPlayer(Animal player)
    {
        if (player instanceof ServerPlayer)
        {
            this.addPlayer((ServerPlayer)player);
        }
    }

    /**
     * Entities that are not ServerPlayer instances are ignored.
     */
    public void removePlayer(Animal player)
    {
        if (player instanceof ServerPlayer)
        {
            this.removePlayer((ServerPlayer)player);
        }
    }

    public void removeAllPlayers()
    {
        if (!this.players.isEmpty())
        {
            // Iterates over a copy because removePlayer shrinks the set during the loop, which
            // would otherwise break iteration over the HashSet.
            for (ServerPlayer serverplayer : Lists.newArrayList(this.players))
            {
                this.removePlayer(serverplayer);
            }
        }
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean visible)
    {
        // Tells each current player ADD or REMOVE for the new state; the player set itself is
        // unchanged.
        if (visible != this.visible)
        {
            this.visible = visible;

            for (ServerPlayer serverplayer : this.players)
            {
                ((ServerPlayPacketHandler)serverplayer.connection[14]).send(new BossBarUpdate(visible ? BossBarUpdate.UpdateType.ADD : BossBarUpdate.UpdateType.REMOVE, this));
            }
        }
    }

    public Collection<ServerPlayer> getPlayers()
    {
        return this.unmodifiablePlayers;
    }
}

/*
 * A spectator page that lists players sorted by profile id, leaving out those in spectator mode.
 * It also implements Controller, so the page can itself be an entry with its own icon. It is built
 * either from a given collection or, with no arguments, from every player of the current
 * connection.
 */
package game.entity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.List;

public class TeleportMenu implements SpectatorMenuView, Controller
{
    private static final TextComponent teleportTitle = new TranslatableText("spectatorMenu.teleport");
    private static final TextComponent teleportPrompt = new TranslatableText("spectatorMenu.teleport.prompt");
    /**
     * Filled once by the constructor and returned as is by getItems.
     */
    private final List<Controller> items = Lists.newArrayList();

    @Override
    public void render(MatrixStack matrices, float f, int i)
    {
        Minecraft.getInstance().getTextureManager().bind(SpectatorGui.SPECTATOR_WIDGETS_LOCATION);
        // Draws a 16×16 icon from the top-left corner of a 256×256 sheet.
        AbstractGui.blit(matrices, 0, 0, 0.0F, 0.0F, 16, 16, 256, 256);
    }

    /**
     * Entries are ordered by profile id, so the list order stays the same each time the menu is
     * built.
     */
    private static final Ordering<PlayerSkinCache> ENTRY_ORDER = Ordering.from((first, second) ->
    {
        // Only the profile id decides the order, so two entries with the same id keep no set order
        // relative to each other.
        return ComparisonChain.start().compare(first.getProfile().getId(), second.getProfile().getId()).result();
    });
    public TeleportMenu(Collection<PlayerSkinCache> players)
    {
        // sortedCopy leaves the caller's collection untouched and iterates a new sorted list.
        for (PlayerSkinCache se1 : ENTRY_ORDER.sortedCopy(players))
        {
            // Players in spectator mode are left out. The menu can therefore be empty even when
            // players are connected.
            if (se1.getGameMode() != GameMode.SPECTATOR)
            {
                this.items.add(new PlayerItem(se1.getProfile()));
            }
        }
    }

    @Override
    public boolean hasEntries()
    {
        // False when no players were given or every one of them is a spectator.
        return !this.items.isEmpty();
    }

    @Override
    public TextComponent getTitle()
    {
        return teleportTitle;
    }

    public TeleportMenu()
    {
        // Takes all players the connection reports, with no team filter.
        this(ENTRY_ORDER.sortedCopy(Minecraft.getInstance().getConnection().getPlayers()));
    }

    @Override
    public TextComponent getPrompt()
    {
        return teleportPrompt;
    }

    @Override
    public void accept(SpectatorMenuListener listener)
    {
        // Selecting this entry hands the menu itself to the listener.
        listener.onSlotSelected(this);
    }

    @Override
    public List<Controller> getItems()
    {
        // The same list on every call, not a copy.
        return this.items;
    }
}

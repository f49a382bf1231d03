package baritone.behavior.impl;

import baritone.Baritone;
import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;
import baritone.behavior.Behavior;

import java.util.UUID;

import org.apache.commons.lang3.tuple.MutablePair;

import game.entity.TitlePacket;
import game.entity.BossBarUpdate;
import game.entity.ModuleManager;
import game.entity.ValueHolderModule;
import game.entity.ConnectionEvent;
import game.entity.TextComponent;
import game.entity.AbstractClientPlayer;
import game.entity.Entity;

public class PVPBehavior extends Behavior {

    /**
     * Left holds the UUID of the last matching boss bar; right is whether that bar is still shown.
     */
    private final MutablePair<UUID, Boolean> pvpPair = new MutablePair<>(null, false);

    /**
     * Set by a matching title packet and cleared only once a qualifying entity is found.
     */
    private boolean wasTitle;

    public PVPBehavior(Baritone baritone) {
        super(baritone);
    }

    public MutablePair<UUID, Boolean> getPvpPair() {
        return pvpPair;
    }

    @Override
    public void onPlayerUpdate(PlayerUpdateEvent event) {
        if (event.getState()==EventState.PRE) {
            if (wasTitle) {
                // Only the first live non-player entity in iteration order is checked; if it fails
                // the test, the flag stays set and the check repeats next tick.
                final Entity entity = ctx.world().getAllEntities().stream().filter(_entity -> _entity != ctx.player() && !_entity.isDead()).findFirst().orElse(null);
                if (entity instanceof AbstractClientPlayer && ((int) entity.dataValues[19]) > 1) {
                    ModuleManager.dispatchModule(ValueHolderModule.withValue((AbstractClientPlayer) entity));
                    wasTitle = false;
                }
            }
        }
    }

    @Override
    public void onConnection(ConnectionEvent event) {
        // The pair is reset on every connection event; wasTitle is left unchanged.
        pvpPair.setLeft(null);
        pvpPair.setRight(false);
    }

    @Override
    public void onReceivePacket(PacketEvent event) {
        if (event.getState()==EventState.PRE) {
            if (event.getPacket() instanceof TitlePacket) {
                TitlePacket titlePacket = (TitlePacket) event.getPacket();
                // Subtitles and other title actions are ignored.
                if (titlePacket.getAction() != TitlePacket.Action.TITLE) return;
                TextComponent text = titlePacket.getText();
                if (text == null) return;
                if (text.getString().toLowerCase().contains("pvp началось")) {
                    wasTitle = true;
                }
            } else if (event.getPacket() instanceof BossBarUpdate) {
                BossBarUpdate packet = (BossBarUpdate) event.getPacket();
                switch (packet.getAction()) {
                    // A later matching bar overwrites the stored UUID.
                    case ADD:
                        if (packet.getName().getString().toLowerCase().contains("pvp")) {
                            pvpPair.setRight(true);
                            pvpPair.setLeft(packet.getUuid());
                        }
                        break;
                    // Removing the bar clears only the flag; the UUID is kept.
                    case REMOVE:
                        if (packet.getUuid().equals(pvpPair.getLeft())) {
                            pvpPair.setRight(false);
                        }
                        break;
                }
            }
        }
    }
}

/*
 * Hooks the event bridge calls on each registered behaviour. Because every hook has an empty
 * default, an implementation overrides only what it needs. Events posted both PRE and POST reach a
 * hook twice, so the hook checks the state.
 */
package baritone.api.behavior;

import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.PlayerUpdateEvent;

import game.entity.ConnectionEvent;
import game.entity.ShotOptions;

/**
 * A part of the bot that the event bridge hands the client's events to. Each hook does nothing
 * unless overridden.
 */
public interface IBehavior {

    default void onPlayerUpdate(PlayerUpdateEvent event) {
    }

    default void onReceivePacket(PacketEvent event) {
    }

    default void onSendPacket(PacketEvent event) {
    }

    default void onConnection(ConnectionEvent event) {
    }

    default void onOpenContainer(ShotOptions container) {
    }

    default void onPlayerDeath() {
    }
}

/*
 * Carries only its state; DelayedCommand, for one, acts on PRE and ignores POST so that it runs
 * once per tick.
 */
package baritone.api.event.events;

import baritone.api.event.events.type.EventState;

import game.entity.ModuleBase;

/**
 * Posted before (PRE) and after (POST) the local player's update each tick. The client's modules
 * receive it as well, so it is one of their events.
 */
public class PlayerUpdateEvent extends ModuleBase {

    private final EventState state;

    public PlayerUpdateEvent(EventState state) {
        this.state = state;
    }

    public EventState getState() {
        return state;
    }
}

/*
 * Fixed carrier of the phase, the item and the hand. Because the constructor is private, it is
 * built only through the static create, and its cancel state comes from CancellableModule.
 */
package game.entity;

import baritone.api.event.events.type.EventState;

/**
 * Sent to the modules before (PRE) and after (POST) the player lets go of the item it uses, with
 * that item and the hand it is in; a module that cancels the PRE event keeps the item in use.
 */
public class MotionUpdateEvent extends CancellableModule {
    private final EventState state;
    private final Item item;
    private final Hand hand;

    private MotionUpdateEvent(EventState state, Item item, Hand hand) {
        this.state = state;
        this.item = item;
        this.hand = hand;
    }

    public static MotionUpdateEvent create(EventState state, Item item, Hand hand) {
        return new MotionUpdateEvent(state, item, hand);
    }
}

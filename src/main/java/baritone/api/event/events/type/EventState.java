/*
 * Two-valued marker; a handler that must act once per occurrence checks for one of them.
 */
package baritone.api.event.events.type;

/**
 * Whether an event is posted before (PRE) or after (POST) the client does the thing it names.
 */
public enum EventState {
    PRE,
    POST
}

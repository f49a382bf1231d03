/*
 * Describes one chunk ticket by type, level, key and force flag, which together fix equality,
 * hashing and ordering. createdTick stays out of all three, so a ticket's timestamp can be moved
 * without disturbing a set that holds it. compareTo sorts the strongest level first, and
 * isTimedOut weighs the ticket's age against its type's timeout.
 */
package game.entity;

import java.util.Objects;

/**
 * A reason to keep a chunk loaded: its type, its level (lower is stronger), the value the type
 * tells tickets apart by, and the tick it was last added at. A forced ticket also keeps the chunk
 * ticking.
 */
public final class Ticket<T> implements Comparable<Ticket<?>> {
    private final TicketType<T> type;
    private final int ticketLevel;
    private final T key;
    private final boolean forceTicks;
    /**
     * The only mutable field; 0 until setCreatedTick is called.
     */
    private long createdTick;

    public Ticket(TicketType<T> type, int ticketLevel, T key) {
        this(type, ticketLevel, key, false);
    }

    public Ticket(TicketType<T> type, int ticketLevel, T key, boolean forceTicks) {
        this.type = type;
        this.ticketLevel = ticketLevel;
        this.key = key;
        this.forceTicks = forceTicks;
    }

    /**
     * Stronger (lower) levels first; equal levels are ordered by type name, then by the type's
     * comparator on the values, then unforced before forced.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Ticket<?> other) {
        // Example: a ticket at level 31 sorts before one at level 33 whatever their types.
        int level = Integer.compare(this.ticketLevel, other.ticketLevel);
        if (level != 0) {
            return level;
        }
        // Types are ordered by their string form here, while equals uses the types' own equals.
        int type = this.type.toString().compareTo(other.type.toString());
        if (type != 0) {
            return type;
        }
        // This ticket's type comparator judges both keys.
        int key = this.type.getComparator().compare(this.key, (T)other.key);
        return key != 0 ? key : Boolean.compare(this.forceTicks, other.forceTicks);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ticket)) {
            return false;
        }
        Ticket<?> ticket = (Ticket<?>)other;
        return this.ticketLevel == ticket.ticketLevel && this.forceTicks == ticket.forceTicks && Objects.equals(this.type, ticket.type) && Objects.equals(this.key, ticket.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.ticketLevel, this.key, this.forceTicks);
    }

    @Override
    public String toString() {
        return "Ticket[" + this.type + " " + this.ticketLevel + " (" + this.key + ")] at " + this.createdTick;
    }

    public TicketType<T> getType() {
        return this.type;
    }

    public int getTicketLevel() {
        return this.ticketLevel;
    }

    public boolean isForceTicks() {
        return this.forceTicks;
    }

    public void setCreatedTick(long createdTick) {
        this.createdTick = createdTick;
    }

    /** A ticket of a type with a timeout runs out once more than that many ticks have passed. */
    public boolean isTimedOut(long currentTick) {
        long timeout = this.type.getTimeout();
        // Example with timeout 300 and createdTick 100: at tick 400 the age is 300, not yet over;
        // at tick 401 it is. A timeout of 0 never runs out.
        return timeout != 0L && currentTick - this.createdTick > timeout;
    }
}

/*
 * Maps transaction ids to waiting callbacks and runs each callback at most once, when the answer
 * carrying its id arrives.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The tag queries of a connection that wait for their answer, by transaction id.
 */
public class TagQueryHandler {
    private final ClientPlayNetHandler handler;
    private final Map<Integer, Consumer<CompoundTag>> pending = new HashMap<>();

    public TagQueryHandler(ClientPlayNetHandler handler) {
        this.handler = handler;
    }

    /** Hands the tag to the query that waits for this id; an answer that nobody waits for is not handled. */
    public boolean handleQueryResponse(int transactionId, CompoundTag tag) {
        // remove finds and drops the callback in one step, so a second answer with the same id
        // finds nothing and returns false.
        Consumer<CompoundTag> callback = this.pending.remove(transactionId);
        if (callback == null) {
            return false;
        }
        callback.accept(tag);
        return true;
    }
}

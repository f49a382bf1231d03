/*
 * Keeps the set of open handles to items supplied by a HandleProvider and does its work on the
 * given executor. openHandle asks the provider for an item and completes its future with a new
 * handle or null. tick advances each item and closes expired ones, and forEachItem and applyItem
 * hand items to callers on the executor. closeAll is the only method that changes the set directly
 * on the caller's thread.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class HandleManager {
    final Executor executor;
    /**
     * This is an identity set, so handles are told apart by reference.
     */
    private final Set<Handle> handles = Sets.newIdentityHashSet();
    final HandleProvider owner;

    public HandleManager(HandleProvider player, Executor executor) {
        this.owner = player;
        this.executor = executor;
    }

    public void closeAll() {
        this.handles.forEach(Handle::close);
        this.handles.clear();
    }

    public void tick() {
        this.executor.execute(() -> {
            Iterator<Handle> iterator = this.handles.iterator();

            while (iterator.hasNext()) {
                Handle handle = iterator.next();
                // Handles closed elsewhere are dropped before their null item would be ticked.
                if (handle.isClosed()) {
                    iterator.remove();
                    continue;
                }
                handle.item.tick();
                if (handle.item.isExpired()) {
                    handle.close();
                    iterator.remove();
                }
            }

        });
    }

    public CompletableFuture<Handle> openHandle(HandleProvider.Key key) {
        CompletableFuture<Handle> future = new CompletableFuture<>();
        this.executor.execute(() -> {
            ManagedItem item = this.owner.openItem(key);
            if (item != null) {
                Handle handle = new Handle(item);
                this.handles.add(handle);
                future.complete(handle);
            } else {
                future.complete(null);
            }

        });
        return future;
    }

    public void forEachItem(Consumer<Stream<ManagedItem>> consumer) {
        // Closed handles have a null item, so they are filtered out before the stream is passed
        // on.
        this.executor.execute(() -> consumer.accept(this.handles.stream().map(h -> h.item).filter(Objects::nonNull)));
    }

    public class Handle {
        ManagedItem item;
        private boolean closed;

        public void applyItem(Consumer<ManagedItem> consumer) {
            HandleManager.this.executor.execute(() -> {
                if (this.item != null) {
                    consumer.accept(this.item);
                }

            });
        }

        /**
         * Marks the handle closed and returns the item to the provider; tick removes the handle
         * from the set on a later run.
         */
        public void close() {
            this.closed = true;
            HandleManager.this.owner.closeItem(this.item);
            this.item = null;
        }

        public boolean isClosed() {
            return this.closed;
        }

        public Handle(ManagedItem item) {
            this.item = item;
        }
    }
}

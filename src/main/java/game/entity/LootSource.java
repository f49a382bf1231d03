package game.entity;

import java.util.function.Consumer;

public interface LootSource {
    int getWeightFor(float f);

    /**
     * Drops go to the consumer one stack at a time instead of being returned.
     */
    void collectDrops(Consumer<ItemStack> consumer, LootContext lootContext);

    /**
     * collectDrops under the name that the container-filling function calls it by.
     */
    default void createEntries(Consumer<ItemStack> consumer, LootContext lootContext) {
        this.collectDrops(consumer, lootContext);
    }
}

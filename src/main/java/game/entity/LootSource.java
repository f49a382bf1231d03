package game.entity;

import java.util.function.Consumer;

public interface LootSource {
    int getWeightFor(float f);

    /**
     * Drops go to the consumer one stack at a time instead of being returned.
     */
    void collectDrops(Consumer<ItemStack> consumer, LootContext lootContext);
}

/*
 * Item transforms driven by a loot context that can also be combined and report a ContainerWrapper
 * result; andConsume turns one into a consumer with the context fixed.
 */
package game.entity;

import java.util.function.BiFunction;
import java.util.function.Consumer;

public interface CombinableBiFunction extends BiFunction<ItemStack, LootContext, ItemStack>, Combinable
{
    static Consumer<ItemStack> andConsume(BiFunction<ItemStack, LootContext, ItemStack> function, Consumer<ItemStack> consumer, LootContext context)
    {
        return (stack) ->
        {
            consumer.accept(function.apply(stack, context));
        };
    }

    ContainerWrapper getResult();

    public interface Factory
    {
        CombinableBiFunction create();
    }
}

/*
 * Base recipe that stores its id, allows swapping and reports ItemStack.EMPTY as its empty stack;
 * subclasses supply matching and assembly.
 */
package game.entity;

public abstract class BaseRule
implements Preparable {
    private final ResourceLocation id;

    @Override
    public ItemStack getEmptyStack() {
        return ItemStack.EMPTY;
    }

    public BaseRule(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public boolean allowsSwapping() {
        return true;
    }

    @Override
    public ResourceLocation getId() {
        return this.id;
    }
}

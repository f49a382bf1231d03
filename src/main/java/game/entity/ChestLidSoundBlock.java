/*
 * An item with zero use duration whose use plays the chest-open sound at the player's position.
 * Volume is 0.5 and pitch is 0.4 divided by a random 0.8–1.2, so roughly 0.33–0.5; it then defers
 * to Item.use.
 */
package game.entity;

public class ChestLidSoundBlock extends Item {

    public ChestLidSoundBlock(Item.Builder builder) {
        super(builder);
    }

    /**
     * How long it takes to use or consume an item
     */
    @Override
    public int getUseDuration(ItemStack stack) {
        return 0;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase world, Animal player, Hand hand) {
        world.playSoundAt((Animal) null, player.getX(), player.getY(), player.getZ(), SoundEvents.CHEST_OPEN, Context.PLAYERS, 0.5F, 0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
        return super.use(world, player, hand);
    }
}

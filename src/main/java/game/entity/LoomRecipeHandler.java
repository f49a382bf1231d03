/*
 * On use, creates a map item for the player's floored X and Z and consumes one of the held items
 * unless the player can build instantly. It awards the use stat and plays the loom take sound,
 * then either hands back the map as the new held item or puts it into the inventory.
 */
package game.entity;

public class LoomRecipeHandler extends ChainMovementGoal {
    public LoomRecipeHandler(Builder properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase level, Animal player, Hand hand) {
        // The map is created before the held stack is checked, so it exists whether or not one
        // item is actually consumed.
        ItemStack map = ItemMap.create(
                level,
                MathHelper.floor(player.getX()),
                MathHelper.floor(player.getZ()),
                (byte) 0,
                true,
                false
        );
        ItemStack held = player.getItemInHand(hand);
        // The flag on data[5] decides whether the held stack is reduced, and when it is set the
        // stack keeps its count.
        if (!((ChangeInfo) player.data[5]).instabuild) {
            held.shrink(1);
        }

        player.awardStat(StatList.used.get(this));
        player.playSound(SoundEvents.UI_LOOM_TAKE_RESULT, 1.0F, 1.0F);
        // If consuming the last item emptied the hand, the map is returned as the result and
        // replaces it directly.
        if (held.isEmpty3()) {
            return InteractionResultHolder.sidedSuccess(map, level.isClientSideLevel());
        } else {
            // Otherwise a copy goes into the inventory held at data[21], and the map itself is
            // dropped when that add fails.
            if (!((DataHolder) player.data[21]).add(map.copy())) {
                player.drop(map, false);
            }

            return InteractionResultHolder.sidedSuccess(held, level.isClientSideLevel());
        }
    }
}

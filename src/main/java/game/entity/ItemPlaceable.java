/*
 * Lets an item place a painting or an item frame on the side of the block it is used on.
 * useOnBlock checks the face and the player's permission, then builds the entity for the
 * configured type and applies any custom entity data from the stack's tag. Only if the entity can
 * survive at that spot does the server spawn it and play its sound, while both sides shrink the
 * stack by one.
 */
package game.entity;

public class ItemPlaceable
extends Item {
    private final EntityType<? extends HangingEntity> type;

    /**
     * Floors and ceilings are refused because a vertical face fails the axis check, even if the
     * player could use the item there.
     */
    protected boolean canUse(final Animal iPlayer, final Direction2 face, final ItemStack stack, final BlockPos pos) {
        return !face.getAxis().isVertical() && iPlayer.mayUseItemAt(pos, face, stack);
    }

    @Override
    public InteractionResult useOnBlock(final ItemUseContext context) {
        final BlockPos clicked = context.getPos();
        final Direction2 face = context.getFace();
        // The entity goes in the block next to the clicked face, not into the clicked block
        // itself.
        final BlockPos currentPos = clicked.offset(face);
        final Animal iPlayer = context.getPlayer();
        final ItemStack item = context.getItem();
        // A null player skips the permission check entirely, so placement without a player only
        // depends on the face and on survival.
        if (iPlayer != null && !canUse(iPlayer, face, item, currentPos)) {
            return InteractionResult.FAIL;
        }
        final WorldBase level = context.getWorld();
        HangingEntity entity;
        if (this.type == EntityType.PAINTING) {
            entity = new PaintingEntity(level, currentPos, face);
        } else {
            if (this.type != EntityType.ITEM_FRAME) {
                // Any type other than painting or item frame places nothing and leaves the stack
                // unchanged.
                return InteractionResult.fromBoolean(level.isClientSide);
            }
            entity = new ItemFrameEntity(level, currentPos, face);
        }
        final CompoundTag tag = item.getTag();
        if (tag != null) {
            EntityType.applyCustomEntityTag(level, iPlayer, entity, tag);
        }
        if (entity.canSurviveHere()) {
            if (!level.isClientSide) {
                entity.playPlacementSound();
                level.addFreshEntity(entity);
            }
            item.shrink(1);
            return InteractionResult.fromBoolean(level.isClientSide);
        }
        // An entity that cannot stay here is discarded and the stack is not shrunk.
        return InteractionResult.CONSUME;
    }

    public ItemPlaceable(final EntityType<? extends HangingEntity> type, final Item.Builder builder) {
        super(builder);
        this.type = type;
    }
}

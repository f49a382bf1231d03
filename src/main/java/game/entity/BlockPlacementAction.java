/*
 * Handles using the held item: it casts a ray from the player and, when that ray hits a block,
 * spawns a BoatEntity at the hit point with this item's wood type. It passes on a miss, when the
 * hit is not a block, or when the player's eye is inside a nearby pickable entity. It fails if the
 * new boat would collide with something. The boat is added and the stack shrunk only on the server
 * side, while the stat is awarded on both sides.
 */
package game.entity;

import java.util.List;
import java.util.function.Predicate;

public class BlockPlacementAction extends Item {
    /**
     * Entities checked for overlap with the player's eye: non-spectators that are pickable. It is
     * assigned in the static block.
     */
    private static final Predicate<Entity> TARGET_FILTER;
    private final BoatEntity.WoodType placedBlock;

    public BlockPlacementAction(BoatEntity.WoodType placedBlock, Builder builder) {
        super(builder);
        this.placedBlock = placedBlock;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase world, Animal player, Hand hand) {
        ItemStack stack = player.getItemInHand(hand);
        HitResult hitResult = createOutlineTransform(world, player, ClipContext.Fluid.ANY);
        if (hitResult.getType() == HitResult.Type2.MISS) {
            return InteractionResultHolder.pass(stack);
        } else {
            Vec3 view = player.getViewVector(1.0F);
            double reach = 5.0D;
            // The search area is the player's box stretched 5 blocks along the view vector, then
            // grown by 1 on every side.
            List entities = world.getEntities(player, player.getBoundingBox().expandTowards(view.scale(5.0D)).inflate(1.0D), TARGET_FILTER);
            if (!entities.isEmpty()) {
                Vec3 eyePosition = player.getEyePosition(1.0F);

                for (Entity entity : (List<Entity>) entities) {
                    // Each box grows by the entity's pick radius. If the eye lies inside any of
                    // them, the use passes instead of placing.
                    AxisAlignedBox box = entity.getBoundingBox().inflate((double) entity.getPickRadius());
                    if (box.contains(eyePosition)) {
                        return InteractionResultHolder.pass(stack);
                    }
                }
            }

            if (hitResult.getType() == HitResult.Type2.BLOCK) {
                BoatEntity boat = new BoatEntity(world, hitResult.getLocation().x, hitResult.getLocation().y, hitResult.getLocation().z);
                boat.setWoodType(this.placedBlock);
                Float yaw = ((Float) player.entityFields[69]).floatValue();
                boat.entityFields[69] = yaw;
                // Shrinking the boat's box by 0.1 means boxes that only touch its faces do not
                // count, while real overlaps still fail the placement.
                if (!world.noCollision(boat, boat.getBoundingBox().inflate(-0.1D))) {
                    return InteractionResultHolder.fail(stack);
                } else {
                    if (!world.isClientSide) {
                        world.addFreshEntity(boat);
                        // Players whose ChangeInfo has instabuild set keep the item.
                        if (!((ChangeInfo)player.playerInfo[5]).instabuild) {
                            stack.shrink(1);
                        }
                    }

                    player.awardStat(StatList.used.get(this));
                    return InteractionResultHolder.success(stack, world.isClientSideLevel());
                }
            } else {
                return InteractionResultHolder.pass(stack);
            }
        }
    }

    static {
        TARGET_FILTER = EntityPredicates.NOT_SPECTATOR.and(Entity::isPickable);
    }
}

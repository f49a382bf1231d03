/*
 * Renders zombie and skeleton horses with a ModelCreature and picks each texture by entity type
 * from TEXTURES.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

public class UndeadHorseRenderer extends MobRenderer<AbstractTameableRideable, ModelCreature<AbstractTameableRideable>> {
    private static final Map<EntityType<?>, ResourceLocation> TEXTURES = Maps.newHashMap(ImmutableMap.of(EntityType.ZOMBIE_HORSE, new ResourceLocation("textures/entity/horse/horse_zombie.png"), EntityType.SKELETON_HORSE, new ResourceLocation("textures/entity/horse/horse_skeleton.png")));

    public UndeadHorseRenderer(EntityShadowRenderer renderManager) {
        super(renderManager, new ModelCreature<>(0.0F), 1.0F);
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    public ResourceLocation getTextureLocation(AbstractTameableRideable entity) {
        // Only ZOMBIE_HORSE and SKELETON_HORSE have entries; any other type gets null from the
        // map.
        return TEXTURES.get(entity.getType());
    }
}

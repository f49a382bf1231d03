/*
 * PlayerRenderer subclass that starts from a tinted model with shadow size 0.5 and adds an armor
 * layer with two tinted models and a model layer named "zombie_villager". It returns one fixed
 * zombie villager texture, casting each entity to VillagerEntity first.
 */
package game.entity;

public class ZombieVillagerRenderer extends PlayerRenderer
{
    private static final ResourceLocation ZOMBIE_VILLAGER_TEXTURE = new ResourceLocation("textures/entity/zombie_villager/zombie_villager.png");
    @Override
    public ResourceLocation getTexture(LivingEntity4 entity)
    {
        // The cast throws ClassCastException for any entity that is not a VillagerEntity, even
        // though the texture does not depend on the entity.
        return this.getVillagerTexture((VillagerEntity)entity);
    }
    public ZombieVillagerRenderer(EntityShadowRenderer renderer, AsyncPipeline pipeline)
    {
        super(renderer, new ColorTint<>(0.0F, false), 0.5F);
        this.addLayer(new HumanoidArmorLayer<>(this, new ColorTint<>(0.5F, true), new ColorTint<>(1.0F, true)));
        this.addLayer(new ModelLayer<>(this, pipeline, "zombie_villager"));
    }

    protected boolean shouldRenderVillager(VillagerEntity villager)
    {
        return villager.isConverting();
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity)
    {
        return this.getVillagerTexture((VillagerEntity)entity);
    }

    @Override
    protected boolean shouldRenderVillager(Entity2 entity)
    {
        // Bridges the Entity2 overload to the typed check, which reports whether the villager is
        // converting.
        return this.shouldRenderVillager((VillagerEntity)entity);
    }

    public ResourceLocation getVillagerTexture(VillagerEntity villager)
    {
        return ZOMBIE_VILLAGER_TEXTURE;
    }
}

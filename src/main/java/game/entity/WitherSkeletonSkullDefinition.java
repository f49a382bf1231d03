/*
 * Supplies the model for wither skeleton skulls: createRenderer stores the model in a shared
 * skull-model map under the wither skeleton variant rather than setting it on a renderer, then
 * returns the dispatcher's skull renderer. getModelPart delegates to getPart, which exposes only
 * the head.
 */
package game.entity;

import java.util.Map;

public class WitherSkeletonSkullDefinition extends ModelDefinition
{
    public WitherSkeletonSkullDefinition()
    {
        super(BlockEntityType.SKULL, "head_wither_skeleton", 0.0F);
    }

    public ArmPoseRenderer createModel()
    {
        return new SkullModel(0, 0, 64, 32);
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityRenderDispatcher erd = EntityRenderDispatcher.instance;
        AbstractRenderer renderer = erd.getRenderer(BlockEntityType.SKULL);

        // A null or non-skull renderer from the dispatcher ends with null before the map is
        // touched.
        if (!(renderer instanceof SkullRenderer))
        {
            return null;
        }
        else
        {
            if (renderer.getModelSupplier() == null)
            {
                renderer = new SkullRenderer(erd);
            }

            // The map is read reflectively; if the read gives null, a warning is logged and no
            // renderer is returned.
            Map models = (Map)ReflectorHelper.SKULL_MODELS_FIELD.get();

            if (models == null)
            {
                Config.warn("Field not found: TileEntitySkullRenderer.MODELS");
                return null;
            }
            else
            {
                // Map.put replaces any model already registered for this variant, so the latest
                // call wins.
                models.put(SkullBlock.SkullVariant.WITHER_SKELETON, model);
                return renderer;
            }
        }
    }

    public ModelPart2 getPart(ArmPoseRenderer model, String name)
    {
        if (!(model instanceof SkullModel))
        {
            return null;
        }
        else
        {
            SkullModel headModel = (SkullModel)model;
            // Any name other than "head" yields null.
            return name.equals("head") ? (ModelPart2)ReflectorHelper.headMethod.invoke(headModel) : null;
        }
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String name)
    {
        return this.getPart(model, name);
    }

    public String[] getPartNames()
    {
        return new String[] {"head"};
    }
}

/*
 * Describes the ender chest block entity for model customization: createModel builds a chest
 * model, createRenderer attaches that model to the dispatcher's ender chest renderer, and
 * getModelPart and getPartNames expose its three parts by name. The names listed by getPartNames
 * are the same ones getModelPart accepts.
 */
package game.entity;

public class EnderChestDefinition extends ModelDefinition
{
    public EnderChestDefinition()
    {
        super(BlockEntityType.ENDER_CHEST, "ender_chest", 0.0F);
    }

    public ArmPoseRenderer createModel()
    {
        return new SimpleChestRenderer();
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityRenderDispatcher erd = EntityRenderDispatcher.instance;
        AbstractRenderer renderer = erd.getRenderer(BlockEntityType.ENDER_CHEST);

        // A missing or non-chest renderer, including null from the dispatcher, makes this
        // definition yield no renderer.
        if (!(renderer instanceof ChestRenderer))
        {
            return null;
        }
        else
        {
            // A renderer with no model supplier is replaced by a fresh ChestRenderer before the
            // model is applied.
            if (renderer.getModelSupplier() == null)
            {
                renderer = new ChestRenderer(erd);
            }

            if (!(model instanceof SimpleChestRenderer))
            {
                Config.warn("Not a chest model: " + model);
                return null;
            }
            else
            {
                SimpleChestRenderer modelChest = (SimpleChestRenderer)model;
                return modelChest.apply(renderer);
            }
        }
    }

    public ModelPart2 getModelPart(ArmPoseRenderer model, String name)
    {
        if (!(model instanceof SimpleChestRenderer))
        {
            return null;
        }
        else
        {
            SimpleChestRenderer chest = (SimpleChestRenderer)model;
            return name.equals("lid") ? chest.lid : (name.equals("base") ? chest.bottom : (name.equals("knob") ? chest.knob : null));
        }
    }

    public String[] getPartNames()
    {
        return new String[] {"lid", "base", "knob"};
    }
}

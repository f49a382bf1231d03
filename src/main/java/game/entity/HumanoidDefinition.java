/*
 * Shared base for humanoid definitions: both constructors pass straight to ModelDefinition, and
 * getModelPart delegates to getPart, which maps part names onto a biped model. getPart reads parts
 * through a reflective method that takes an integer index, and getPartNames lists every name it
 * recognises.
 */
package game.entity;

public abstract class HumanoidDefinition extends ModelDefinition
{
    public HumanoidDefinition(EntityType type, String name, float shadowSize, String[] aliases)
    {
        super(type, name, shadowSize, aliases);
    }

    public HumanoidDefinition(EntityType type, String name, float shadowSize)
    {
        super(type, name, shadowSize);
    }

    /**
     * Returns null for any model that is not a BipedArmsModel and for unknown names.
     */
    public ModelPart2 getPart(ArmPoseRenderer model, String name)
    {
        if (!(model instanceof BipedArmsModel))
        {
            return null;
        }
        else
        {
            BipedArmsModel modelBiped = (BipedArmsModel)model;

            // Names map to the reflective index in this order: head 0, hat 1, body 2, arms 3,
            // right_leg 4, left_leg 5, right_arm 6, left_arm 7.
            if (name.equals("head"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(0)});
            }
            else if (name.equals("hat"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(1)});
            }
            else if (name.equals("body"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(2)});
            }
            else if (name.equals("arms"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(3)});
            }
            else if (name.equals("right_leg"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(4)});
            }
            else if (name.equals("left_leg"))
            {
                return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(5)});
            }
            else if (name.equals("nose"))
            {
                // The nose has no index of its own; it is the first child of the head part,
                // fetched with index 0.
                ModelPart2 headPart = (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(0)});

                // If the head lookup gives null, this branch falls through to the final null
                // return.
                if (headPart != null)
                {
                    return headPart.getChild(0);
                }
            }
            else
            {
                if (name.equals("right_arm"))
                {
                    return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(6)});
                }

                if (name.equals("left_arm"))
                {
                    return (ModelPart2)ReflectorHelper.bipedPartMethod.invoke(modelBiped, new Object[] {Integer.valueOf(7)});
                }
            }

            return null;
        }
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String name)
    {
        return this.getPart(model, name);
    }

    public String[] getPartNames()
    {
        // Keep this list in step with the names getPart tests; nose sits before the arms here even
        // though its lookup goes through the head.
        return new String[] {"head", "hat", "body", "arms", "right_leg", "left_leg", "nose", "right_arm", "left_arm"};
    }
}
